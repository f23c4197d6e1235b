/*
 * Rates a password by running a downloaded JavaScript file inside an off-screen WebView and passes
 * the result to a callback. Construction starts a background coroutine that first fills
 * cachedStrength from the cache file. It then fetches the script from the server and saves it back
 * to the cache. execute builds a page that inlines cachedStrength, calls
 * PasswordStrength.getPasswordStrengthObj and sends its fields to the "android" bridge.
 * JavascriptInterface then turns those fields into a PasswordStrengthResult.
 */
package com.belroto.meb.userAccount

import android.content.Context
import android.webkit.WebView
import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend
import com.belroto.meb.asynctask.webservice.IGenericCallback
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.io.File
import unnamed.AppHelper
import unnamed.Background
import unnamed.ColorParser
import unnamed.DeviceFlags
import unnamed.PasswordStrengthResult
import unnamed.SessionHolder
import unnamed.StringUtils
import unnamed.UiThread
import unnamed.launch

class PasswordStrengthContent(
        private val context: Context?,
        private val userManager: SessionHolder,
        val callback: IGenericCallback<PasswordStrengthResult>) {

    /**
     * Holds the script text inlined by execute; the init coroutine writes it and execute reads it.
     */
    private var cachedStrength: String? = null
    val webView: WebView

    companion object {

        fun getCacheDirectory(): String {
            return DeviceFlags.dataDir + "cache/"
        }

        fun getCacheFilePath(): String {
            return getCacheDirectory() + "password_strength.cache"
        }
    }

    init {
        // Uses the application context when the given context is null.
        webView = WebView(context ?: AppHelper.appContext())

        Background.launch {
            cachedStrength = readPasswordStrengthCache()
            loadPathCheckPassword()
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccessFromFileURLs = true

        // The name "android" must match the object the generated page calls onJsIntResult on.
        webView.addJavascriptInterface(JavascriptInterface(callback), "android")
    }

    fun execute(username: String?, password: String?) {

        Background.launch {
            // The init load is not awaited, so execute inlines whatever script cachedStrength
            // holds after this pause.
            delay(1000)
            // Credentials are embedded as escaped JS string literals.
            val htmlData =
                    """
                                <html>
                                <script>
                                $cachedStrength
                                var username = ${JSONObject.quote(username.toString())}
                                var password = ${JSONObject.quote(password.toString())}
                                var test = PasswordStrength.getPasswordStrengthObj(username, password)
                                android.onJsIntResult(test['strength_level'], test['strength_description'], test['strength_description_th'], test['strength_description_en'], test['strength_html_color'], test['strength_div_width']);
                                </script>
                                </html>
                    """.trimIndent()

            UiThread.launch {
                // Relative references in the page resolve against the app's assets folder.
                webView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", null)
            }
        }
    }

    suspend fun getPasswordStrengthContentFromServer(url: String?): String? {
        return ApiConnectorSuspend.callGetApi(url).success
    }

    suspend fun loadPathCheckPassword() {
        val userId: String? = userManager.fetchUserId().success
        // With no id, or the null literal, nothing is fetched or saved.
        if (userId == null || userId == StringUtils.nullLiteral()) return

        loadScriptCheckPassword(userId)

        // Only a non-null script is written to the cache.
        if (cachedStrength != null) savePasswordStrengthCache(userId, cachedStrength!!)
    }

    suspend fun loadScriptCheckPassword(url: String?) {
        cachedStrength = if (url != null) {
            // The server response is preferred; the cache file is used when the call yields null.
            getPasswordStrengthContentFromServer(url) ?: readPasswordStrengthCache()
        } else {
            readPasswordStrengthCache()
        }
    }

    suspend fun readPasswordStrengthCache() : String{
        // Runs the file read on the background dispatcher and stringifies its result.
        return Background.run { AppHelper.trimmed(getCacheFilePath()).toString() }
    }

    suspend fun savePasswordStrengthCache(userId: String, passwordStrengthCache: String) {
        Background.run {
            val dir = File(getCacheDirectory())
            // mkdir creates only the last directory level.
            if (!dir.isDirectory) dir.mkdir()
            AppHelper.writeText(StringBuilder(passwordStrengthCache), getCacheFilePath())
        }
        StringUtils.markSaved(userId)
    }

    /**
     * 1 = Override function in Javascript class.
     * 2 = Create new object from this class (JavaScriptInterface(callback)).
     * 3 = Paste it to the script in webView.
     */
    class JavascriptInterface constructor(val callback: IGenericCallback<PasswordStrengthResult>) {
        /**
         * Only methods with this annotation are callable from page script on current Android
         * versions.
         */
        @android.webkit.JavascriptInterface
        fun onJsIntResult(level: String?, description: String?, descriptionTh: String?, descriptionEn: String?, htmlColor: String?, divWidth: String?) {
            // A nonzero locale flag prefers English, then Thai; otherwise Thai, then English; an
            // empty string is used when both are null.
            val descriptionText = if (AppHelper.localeFlag() != 0) {
                descriptionEn ?: descriptionTh ?: ""
            } else {
                descriptionTh ?: descriptionEn ?: ""
            }

            val color = if (htmlColor != null) ColorParser.parse(htmlColor) else null

            val divWidthInt = if (divWidth != null) {
                // For example, "45%" becomes "45" and then 45; text that is not numeric gives
                // null.
                val divWidthStr = divWidth.replace("%", "")
                divWidthStr.toIntOrNull()
            } else {
                null
            }

            callback.onSuccess(PasswordStrengthResult(descriptionText, color, divWidthInt))
        }
    }
}
