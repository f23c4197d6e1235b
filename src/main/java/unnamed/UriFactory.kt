package unnamed

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Navigation URIs are "<prefix>/<param>/<param>...": each param is URL-encoded, so a param may be a
 * whole navigation URI (nested to any depth), and a null param is written as the text "null" and
 * read back as null. A URI with no params is the prefix alone; routes match it by startsWith.
 */
object UriFactory {
    /**
     * For example, createUri("a", "x/y", null) gives "a/x%2Fy/null".
     */
    fun createUri(prefix: String, vararg params: String?): String =
        prefix + params.joinToString("") { "/" + URLEncoder.encode(it ?: "null", "UTF-8") }

    fun build(prefix: String, vararg params: String?): String = createUri(prefix, *params)

    fun buildUri(prefix: String, vararg params: String?): String = createUri(prefix, *params)

    fun getParams(uri: String, prefix: String): List<String?> {
        val rest = uri.removePrefix(prefix)
        // The bare prefix yields no params, not one empty param.
        if (rest.isEmpty()) return emptyList()
        // Decoding after the split keeps an encoded slash inside its own param, and a param whose
        // text is "null" also reads back as null.
        return rest.removePrefix("/").split("/").map { URLDecoder.decode(it, "UTF-8").takeUnless { p -> p == "null" } }
    }

    fun parseUriParameters(uri: String, prefix: String): List<String?> = getParams(uri, prefix)

    /**
     * A missing index or a null param gives null without calling convert.
     */
    fun <T> getParam(params: List<String?>, index: Int, convert: (String) -> T): T? =
        params.getOrNull(index)?.let(convert)

    fun getParameter(params: List<String?>, index: Int): String? = params.getOrNull(index)

    /** The URI that [createUri] wrapped as the first param under [prefix]; "" when there is none. */
    fun getChildUri(uri: String, prefix: String): String = getParameter(getParams(uri, prefix), 0).orEmpty()

    fun getContentUri(uri: String, prefix: String): String = getChildUri(uri, prefix)
}

fun buildUri(prefix: String, vararg params: String?): String = UriFactory.createUri(prefix, *params)

/** The [index]th param of a URI remainder such as "/CODE", or null when it has fewer. */
fun String.getPathSegment(index: Int): String? = UriFactory.getParameter(UriFactory.getParams(this, ""), index)
