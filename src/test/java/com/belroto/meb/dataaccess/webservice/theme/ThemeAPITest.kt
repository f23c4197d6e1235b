package com.belroto.meb.dataaccess.webservice.theme

import android.os.Looper
import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesData
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import unnamed.DismissResult

@RunWith(RobolectricTestRunner::class)
class ThemeAPITest {
    private lateinit var server: StandInServer

    private var themes: UserGetMyThemesData? = null
    private var failure: Triple<Int, String, Throwable?>? = null

    @Before
    fun startServer() {
        server = StandInServer.start()
        System.setProperty(APIConnector.API_URL_PROPERTY, server.url)
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(APIConnector.API_URL_PROPERTY)
    }

    private fun myThemes(token: String) {
        ThemeAPI.userGetMyThemes(token, { themes = it; DismissResult }, { code, text, e -> failure = Triple(code, text, e); DismissResult })
        val deadline = System.currentTimeMillis() + 10_000
        while (themes == null && failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun myThemesComeBackParsed() {
        myThemes("token-ann")
        assertNull(failure)
        assertEquals(2, themes!!.default_theme!!.theme_id)
        assertEquals(listOf(1 to 4, 2 to 2), themes!!.available_theme_list!!.map { it.theme_id to it.theme_edition })
    }

    @Test
    fun serverFailureReachesOnFailWithItsCode() {
        myThemes("no-such-token")
        assertNull(themes)
        assertEquals(1, failure!!.first)
        assertEquals("invalid token", failure!!.second)
        assertNull(failure!!.third)
    }

    @Test
    fun unreadableAnswerReachesParseErrorPath() {
        val page = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        page.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write("<html>busy</html>".toByteArray()) } }
        page.start()
        System.setProperty(APIConnector.API_URL_PROPERTY, "http://127.0.0.1:${page.address.port}")
        try {
            myThemes("token-ann")
        } finally {
            page.stop(0)
        }
        assertEquals(-2, failure!!.first)
        assertTrue(failure!!.third is JsonParseException)
    }

    @Test
    fun unreachableServerReachesOnFail() {
        server.stop()
        myThemes("token-ann")
        assertEquals(-1, failure!!.first)
        assertTrue(failure!!.third is IOException)
    }
}
