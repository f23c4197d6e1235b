/*
 * Calls ThemeAPI.userGetMyThemes and checks that each outcome reaches the right callback: parsed
 * themes, the server's error code with its text, a parse failure coded -2, and an unreachable host
 * coded -1.
 */
package com.belroto.meb.dataaccess.webservice.theme

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesData
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import server.StandInServerRule
import server.waitUntil
import unnamed.DismissResult

@RunWith(RobolectricTestRunner::class)
class ThemeAPITest {
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * A call sets only one of these two; myThemes waits until either is set.
     */
    private var themes: UserGetMyThemesData? = null
    private var failure: Triple<Int, String, Throwable?>? = null

    private fun myThemes(token: String) {
        // Each callback records what it was given and returns DismissResult.
        ThemeAPI.userGetMyThemes(token, { themes = it; DismissResult }, { code, text, e -> failure = Triple(code, text, e); DismissResult })
        waitUntil { themes != null || failure != null }
    }

    @Test
    fun myThemesComeBackParsed() {
        myThemes("token-ann")
        assertNull(failure)
        // For token-ann the server gives default theme 2, and themes 1 and 2 with editions 4 and
        // 2.
        assertEquals(2, themes!!.default_theme!!.theme_id)
        assertEquals(listOf(1 to 4, 2 to 2), themes!!.available_theme_list!!.map { it.theme_id to it.theme_edition })
    }

    @Test
    fun serverFailureReachesOnFailWithItsCode() {
        myThemes("no-such-token")
        assertNull(themes)
        // An unknown token comes back as the server's code 1 and its text, with no throwable.
        assertEquals(1, failure!!.first)
        assertEquals("invalid token", failure!!.second)
        assertNull(failure!!.third)
    }

    @Test
    fun unreadableAnswerReachesParseErrorPath() {
        // Port 0 lets the system pick a free port; the page answers every path with HTML, which
        // cannot be read as the expected JSON.
        val page = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        page.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write("<html>busy</html>".toByteArray()) } }
        page.start()
        // Points the API at this page through the system property, so the request never reaches
        // the rule's server.
        System.setProperty(APIConnector.API_URL_PROPERTY, "http://127.0.0.1:${page.address.port}")
        try {
            myThemes("token-ann")
        } finally {
            // Stopping in finally frees the port even if the wait fails.
            page.stop(0)
        }
        assertEquals(-2, failure!!.first)
        assertTrue(failure!!.third is JsonParseException)
    }

    @Test
    fun unreachableServerReachesOnFail() {
        // With the server stopped the connection fails, and the IOException arrives with code -1.
        serverRule.server.stop()
        myThemes("token-ann")
        assertEquals(-1, failure!!.first)
        assertTrue(failure!!.third is IOException)
    }
}
