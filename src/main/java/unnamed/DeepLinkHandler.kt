/*
 * Turns a view intent's URI into navigation by trying, in order, a parsed link info, a page link
 * match and a book link, and opening the first that matches. Non-view intents and a null URI
 * return false without a report; a URI that matches nothing is reported to ErrorReporter with its
 * path.
 */
@file:JvmName("DeepLinkHandler")

package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

fun Activity.handleViewIntent(intent: Intent): Boolean {
    return when (intent.action) {
        Intent.ACTION_VIEW -> {
            val uri = intent.data
            resolveDeepLink(this, uri)
        }
        else -> false
    }
}

fun resolveDeepLink(activity: Activity, uri: Uri?): Boolean {
    if (uri == null) return false

    val promotionLinkInfo = DeepLinkInfoParser.parse(uri)
    if (promotionLinkInfo != null) {
        DeepLinkNavigator.openTarget(activity, promotionLinkInfo.getType(), promotionLinkInfo.getId(), promotionLinkInfo.getParams(), true)
        return true
    }

    if (PageLinkMatcher.matches(uri)) {
        ActivityNavigator.openLinkedPage(activity)
        return true
    }

    val bookId = BookLinkParser.parseBookId(uri)
    // A book id of 0 means the URI is not a book link.
    if (bookId != 0) {
        ActivityNavigator.openBook(activity, bookId)
        return true
    }

    // No match
    val path = uri.path
    ErrorReporter.report(Throwable("DeepLink cannot resolve path: $path"))
    return false
}
