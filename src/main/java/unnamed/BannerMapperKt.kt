/*
 * Converts banner data from the web service into Banner objects and page items, turning each
 * banner's action text into a typed action. fromString reads the action into a
 * NotificationActionKind, and mapToNotificationActionType builds the action from desc, name,
 * display name and the token flag.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerData
import unnamed.NotificationActionKind.*

fun List<Banner>.mapToBannerPage(): List<BannerPageItem> =
    map { BannerPageItem(pageId = it.pageId, banner = it) }

fun List<BannerData>.mapToBanners(): List<Banner> = map { it.mapToBanner() }

/**
 * A missing display_name becomes an empty string and a missing is_require_token becomes true;
 * display_name fills two constructor arguments.
 */
fun BannerData.mapToBanner(): Banner {
    return Banner(
        path,
        NotificationActionKind.fromString(action).mapToNotificationActionType(desc, name, display_name ?: "", is_require_token ?: true),
        desc,
        display_name ?: "",
        is_require_token ?: true,
        display_name ?: "")
}

/**
 * Kinds that target an item by id need data to parse as Int, e.g. "42" with OPEN_BOOK gives
 * GoToBook(42, displayName) while "abc" gives Unknown. OPEN_AUTHOR keeps data as text;
 * OPEN_APP_STORE and OPEN_WEBVIEW both give OpenWebView and OPEN_WEBSITE an external browser
 * action, each with the token flag. Only OPEN_PROMOTION also uses name.
 */
fun NotificationActionKind.mapToNotificationActionType(data: String, name: String, displayName: String, is_require_token: Boolean): NotificationActionData.ActionType = when (this) {
        OPEN_APP_STORE -> NotificationActionData.ActionType.OpenWebView(data, is_require_token)
        OPEN_AUTHOR -> NotificationActionData.ActionType.GoToAuthor(data)
        OPEN_BOOK -> data.toIntOrNull()?.let { idBook ->
            NotificationActionData.ActionType.GoToBook(idBook, displayName)
        } ?: NotificationActionData.ActionType.Unknown
        OPEN_BOOK_LIST -> data.toIntOrNull()?.let { idBookList ->
            NotificationActionData.ActionType.GoToList(idBookList, displayName)
        } ?: NotificationActionData.ActionType.Unknown
        OPEN_CAMPAIGN -> data.toIntOrNull()?.let { idCampaign ->
            NotificationActionData.ActionType.GoToCampaign(idCampaign, displayName)
        } ?: NotificationActionData.ActionType.Unknown
        OPEN_CATEGORY -> data.toIntOrNull()?.let { idCategory ->
            NotificationActionData.ActionType.GoToCategory(idCategory, displayName)
        } ?: NotificationActionData.ActionType.Unknown
        OPEN_PROMOTION -> data.toIntOrNull()?.let { idPromotion ->
            NotificationActionData.ActionType.GoToPromotion(idPromotion,  displayName, name)
        } ?: NotificationActionData.ActionType.Unknown
        OPEN_PUBLISHER -> data.toIntOrNull()?.let { idPublisher ->
            NotificationActionData.ActionType.GoToPublisher(idPublisher, displayName)
        } ?: NotificationActionData.ActionType.Unknown
        OPEN_SERIES -> data.toIntOrNull()?.let { idSeries ->
            NotificationActionData.ActionType.GoToSeries(idSeries, displayName)
        } ?: NotificationActionData.ActionType.Unknown
        OPEN_WEBSITE -> NotificationActionData.ActionType.OpenExternalBrowser(data, is_require_token)
        OPEN_WEBVIEW -> NotificationActionData.ActionType.OpenWebView(data, is_require_token)
        NONE -> NotificationActionData.ActionType.Unknown
    }
