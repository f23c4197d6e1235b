package unnamed

import android.net.Uri
import android.util.Patterns

object UrlHelper {
    fun isValidUrl(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()

    fun addQueryParameters(url: String, parameters: Map<String, String>): String =
        parameters.entries.fold(Uri.parse(url).buildUpon()) { builder, (key, value) ->
            builder.appendQueryParameter(key, value)
        }.build().toString()
}
