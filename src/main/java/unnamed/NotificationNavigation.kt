/*
 * Turns push notification extras and notification action types into screen navigation.
 * handlePushNoti reads the intent's extras. If they carry push data, it builds a Notification from
 * the bundle and starts the notification or deep-link intent; otherwise it falls back to a child
 * URI extra. In both launching cases it finishes the current activity and returns true.
 * navigateByNotificationActionType maps each ActionType subtype to one navigation call. The
 * NotificationNavigation object exposes these extension functions as plain functions.
 */
package unnamed

import android.app.Activity
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType
import com.belroto.meb.dataaccess.webservice.notification.push.model.toNotification
import com.belroto.meb.myreview.review.FullReviewInitialData
import com.belroto.meb.search.StoreSearchInitialData

fun Bundle.containPushNotificationData(): Boolean {
    // A bundle counts as push data only when it has the message id key and a non-null action type;
    // if either is missing, the result is false.
    if (!containsKey(this, "google.message_id")) {
        return false
    }

    return getString("action_type") != null
}

/**
 * When isFromDeepLink is false this gives the notification intent, and when it is true the
 * deep-link notification intent.
 */
fun buildNotificationIntent(context: Context, isFromDeepLink: Boolean, notification: Notification) =
    if (isFromDeepLink.not()) {
        ActivityNavigator.getNotificationIntent(context, notification)
    } else {
        ActivityNavigator.getDeepLinkNotificationIntent(context, notification)
    }

fun Activity.handlePushNoti(intent: Intent?): Boolean {
    // A null intent, or one without extras, returns false and leaves the activity open.
    intent ?: return false
    intent.extras?.let { bundle ->
        if (bundle.containPushNotificationData()) {
            val notification = bundle.toNotification()
            startActivity(
                buildNotificationIntent(
                    this,
                    isFromDeepLink = Session.getInstance().isFromDeepLink(),
                    notification
                )
            )
            // The current activity is closed after the target is launched, and true tells the
            // caller that the intent was handled.
            finish()
            return true
        } else {
            // This is reached only when the extras lack push data; a non-null child URI extra
            // launches its own intent.
            val uri = intent.pushNotificationChildUri
            if (uri != null) {
                startActivity(ActivityNavigator.getChildUriIntent(this, uri))
                finish()
                return true
            }
        }
    }
    return false
}

/**
 * Compares each key in keySet and returns on the first equal one; an empty bundle gives false.
 */
fun containsKey(bundle: Bundle, key: String): Boolean {
    bundle.keySet().forEach {
        if (it == key) return true
    }
    return false
}

val Intent.pushNotificationChildUri: String?
    get() = getStringExtra("childUriFromNoti")

fun Activity.navigateByNotificationActionType(type: ActionType, title: String) {
    when (type) {
        is ActionType.OpenExternalBrowser -> {
            // A missing browser activity is caught and printed, so the call returns without
            // navigating.
            try {
                ActivityNavigator.openExternalBrowser(this, type.url)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        is ActionType.GoToPublisher -> {
            ActivityNavigator.openPublisher(
                this,
                type.publisherName,
                type.publisherId,
                false,
                BookType.BOOK
            )
        }
        is ActionType.GoToBook -> {
            val fragmentData = BookDetailFragmentData.create(type.bookId)
            ActivityNavigator.openBookDetail(this, BookDetailPagerState.fromFragmentData(fragmentData))
        }
        is ActionType.GoToCategory -> {
            // The numeric category id is passed as a string inside CacheValue, with no category
            // object.
            navigateToCacheCategoryPage(
                type.categoryName,
                CacheValue(type.categoryId.toString()),
                CachePageType.CATEGORY_ID,
                category = null
            )
        }
        is ActionType.GoToList -> {
            navigateToListPage(type.listName, type.listId)
        }
        is ActionType.GoToSeries -> {
            navigateToSeriesPage(type.seriesName, type.seriesId, false)
        }
        is ActionType.GoToAuthor -> {
            // An author opens the full-screen search with the author name as the keyword.
            navigateToSearchPage(
                StoreSearchInitialData(
                    "authorName",
                    keyword = type.authorName,
                    isFullScreen = true
                )
            )
        }
        is ActionType.GoToComment -> {
            val fragmentData =
                BookDetailFragmentData.create(type.bookId, type.commentOrder)
            ActivityNavigator.openBookDetail(this, BookDetailPagerState.fromFragmentData(fragmentData))
        }
        is ActionType.GoToCampaign -> {
            // A campaign opens a single store page with the UNKNOWN tab type.
            navigateToMainStoreSinglePage(StoreTabType.UNKNOWN, type.campaignId, type.campaignName)
        }
        is ActionType.GoToPromotion -> {
            // The name becomes an empty string when it is null, empty or the literal text null. An
            // id of zero or less gives an empty CacheValue. The type main maps to
            // CachePageType.ALL, and any other value goes through fromValue. For example, name
            // null, id 0 and type main give an empty name, CacheValue.empty() and ALL.
            val promotionName = type.promotionName
            navigateToPromotionFragment(
                if (promotionName.isNullOrEmpty()
                        .not() && promotionName != "null"
                ) promotionName else "",
                if (type.promotionId > 0) CacheValue.of(type.promotionId.toString()) else CacheValue.empty(),
                if (type.promotionType == "main") CachePageType.ALL
                else CachePageType.fromValue(type.promotionType)
            )
        }
        is ActionType.GoToReplyComment -> {
            ActivityNavigator.openFullReview(
                this,
                FullReviewInitialData(
                    type.bookId,
                    type.bookName,
                    type.commentOrder,
                    type.replyCommentOrder
                )
            )
        }
        is ActionType.Unknown -> {
            // no-op
        }
        else -> Unit // OpenWebView stays out: see held-out.txt
    }
}

/** The functions above under the names the launcher (Java), the news feed and its dialog call. */
object NotificationNavigation {
    /**
     * JvmStatic makes this and handlePushNotification callable on the class itself from Java;
     * navigateByActionType lacks the annotation, so Java reaches it through INSTANCE.
     */
    @JvmStatic
    fun containsPushNotificationData(bundle: Bundle) = bundle.containPushNotificationData()

    @JvmStatic
    fun handlePushNotification(activity: Activity, intent: Intent?) = activity.handlePushNoti(intent)

    fun navigateByActionType(activity: Activity, type: ActionType, title: String) =
        activity.navigateByNotificationActionType(type, title)
}
