/*
 * Checks a string against the platform's web-URL pattern, and appends query parameters in the
 * map's iteration order, encoding each name and value.
 */
package unnamed

import android.net.Uri
import android.util.Patterns

/**
 * Checks and builds web URLs.
 */
object UrlHelper {
    @JvmStatic
    fun isValidUrl(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()

    @JvmStatic
    fun addQueryParameters(url: String, parameters: Map<String, String>): String =
        Uri.parse(url).buildUpon().apply { parameters.forEach { (name, value) -> appendQueryParameter(name, value) } }
            .build().toString()
}
