package com.belroto.meb.dataaccess.webservice.notification.model

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToAuthor
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToBook
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToCampaign
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToCategory
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToComment
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToList
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToPromotion
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToPublisher
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToReplyComment
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.GoToSeries
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.OpenExternalBrowser
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType.OpenWebView
import unnamed.getInt
import unnamed.getString
import unnamed.isEnable

// Only promotions are resolved without action values; every other type needs them.
fun NotificationActionData.actionType(): ActionType = when {
    // A type string outside this list gives Unknown, and so does any non-promotion type whose
    // action value is null or empty, so the parsers below never see a missing value unless the
    // type is promotion.
    actionType == "goto_promotion" || !actionValue.isNullOrEmpty() -> when (actionType) {
        "goto_promotion" -> goToPromotion(this)
        "goto_campaign" -> goToCampaignType(this)
        "goto_category" -> goToCategoryType(this)
        "goto_publisher" -> goToPublisherType(this)
        "goto_reply_comment" -> goToReplyCommentType(this)
        "goto_author" -> goToAuthorType(this)
        "goto_comment" -> goToCommentType(this)
        "goto_book" -> goToBookType(this)
        "goto_list" -> goToListType(this)
        "goto_series" -> goToSeriesType(this)
        "open_web_view" -> openWebViewType(this)
        "open_browser" -> openBrowserType(this)
        else -> ActionType.Unknown
    }
    else -> ActionType.Unknown
}

/**
 * An author is identified by name only; no numeric id is read, unlike the other targets.
 */
private fun goToAuthorType(data: NotificationActionData) =
        GoToAuthor(data.actionValue.getString("author_name"))

private fun goToBookType(data: NotificationActionData) =
        GoToBook(data.actionValue.getInt("book_id"),
                data.actionValue.getString("book_name"))

private fun goToCampaignType(data: NotificationActionData) =
        GoToCampaign(
                data.actionValue.getInt("campaign_id"),
                data.actionValue.getString("campaign_name"))

private fun goToCategoryType(data: NotificationActionData) =
        GoToCategory(
                data.actionValue.getInt("category_id"),
                data.actionValue.getString("category_name"))

/**
 * A comment target is keyed by both "comment_key" and "comment_order" together with its book.
 */
private fun goToCommentType(data: NotificationActionData) =
        GoToComment(data.actionValue.getInt("book_id"),
                data.actionValue.getString("book_name"),
                data.actionValue.getString("comment_key"),
                data.actionValue.getInt("comment_order"))

private fun goToListType(data: NotificationActionData) =
        GoToList(data.actionValue.getInt("list_id"),
                data.actionValue.getString("list_name"))

/**
 * This is the one parser that can run with a null or empty action value, since promotions skip the
 * emptiness check above. Its keys are the bare "id" and "name", not prefixed like the other types.
 */
private fun goToPromotion(data: NotificationActionData) =
        GoToPromotion(data.actionValue.getInt("id"),
                data.actionValue.getString("name"),
                data.actionValue.getString("promotion_type"))

private fun goToPublisherType(data: NotificationActionData) =
        GoToPublisher(data.actionValue.getInt("publisher_id"),
                data.actionValue.getString("publisher_name"))

/**
 * This takes the same four fields as goToCommentType plus "reply_comment_order". The key names
 * must stay in step between the two.
 */
private fun goToReplyCommentType(data: NotificationActionData) =
        GoToReplyComment(data.actionValue.getInt("book_id"),
                data.actionValue.getString("book_name"),
                data.actionValue.getString("comment_key"),
                data.actionValue.getInt("comment_order"),
                data.actionValue.getInt("reply_comment_order"))


private fun goToSeriesType(data: NotificationActionData) =
        GoToSeries(data.actionValue.getInt("series_id"),
                data.actionValue.getString("series_name"))

/**
 * The browser and web view actions both pass isRequireToken through isEnable(true). Changing the
 * argument in one and not the other would make the two open paths treat the token flag
 * differently.
 */
private fun openBrowserType(data: NotificationActionData) =
        OpenExternalBrowser(
                data.urlExternalBrowser(),
                data.isRequireToken.isEnable(true))

private fun openWebViewType(data: NotificationActionData) =
        OpenWebView(
                data.urlWebView(),
                data.isRequireToken.isEnable(true))

/**
 * This and urlExternalBrowser read the same "url" key and differ only in the isWebView flag
 * passed to generateUrl.
 */
fun NotificationActionData.urlWebView(): String =
        generateUrl(actionValue.getString("url"), isWebView = true)

fun NotificationActionData.urlExternalBrowser(): String =
        generateUrl(actionValue.getString("url"), isWebView = false)
