package unnamed

import android.app.Activity
import android.net.Uri
import com.belroto.meb.business.store.model.cache.CacheValue

/** A web link to a store page: its kind ("promotion", "campaign"), its id and its query parameters. */
class DeepLinkInfo(private val type: String, private val id: Int, private val params: Map<String, String>) {
    fun getType() = type
    fun getId() = id
    fun getParams() = params
}

/** Reads the store's web links (https://<web host>/<kind>/<id>?name=...) to promotions and campaigns. */
object DeepLinkInfoParser {
    private val kinds = setOf("promotion", "campaign")

    fun parse(uri: Uri): DeepLinkInfo? {
        // Links to any other host are not store links.
        if (uri.host != PublisherType.deepLinkHost) return null
        val segments = uri.pathSegments
        // The first path part must be a known kind.
        val kind = segments.getOrNull(0)?.takeIf { it in kinds } ?: return null
        // The second part must read as a number. For example, "/promotion/12?name=A" gives the
        // kind promotion, id 12 and {name=A}.
        val id = NumberParser.toIntOrNull(segments.getOrNull(1)) ?: return null
        // A parameter with no value maps to "".
        return DeepLinkInfo(kind, id, uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() })
    }
}

/** Opens the page a store link names. */
object DeepLinkNavigator {
    fun openTarget(activity: Activity, type: String, id: Int, params: Map<String, String>, fromDeepLink: Boolean) {
        val name = params["name"].orEmpty()
        // Any other type opens nothing.
        when (type) {
            "promotion" -> activity.navigateToPromotionFragment(name, CacheValue.of(id.toString()), CachePageType.fromValue(params["type"].orEmpty()), fromDeepLink)
            "campaign" -> activity.navigateToMainStoreSinglePage(StoreTabType.CAMPAIGN_PAGE, id, name)
        }
    }
}

/** The web links to the store's front page: the web host's root or its /store page. */
object PageLinkMatcher {
    /**
     * Only the root or exactly /store matches; "/store/x" does not.
     */
    fun matches(uri: Uri): Boolean =
        uri.host == PublisherType.deepLinkHost && uri.pathSegments.let { it.isEmpty() || it == listOf("store") }
}
