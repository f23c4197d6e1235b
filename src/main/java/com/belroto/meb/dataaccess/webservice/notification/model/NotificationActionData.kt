/*
 * Turns a notification's raw action payload (a type string plus a loosely typed value map) into
 * one variant of the sealed ActionType, which can travel in a Parcel. NotificationActionData holds
 * the raw fields. The extension actionType() matches the type string and hands the data to a
 * private builder, which reads typed values out of actionValue with getInt and getString. The two
 * web variants get their URL from urlWebView or urlExternalBrowser, which both go through
 * generateUrl. Each variant writes its fields to a Parcel in a fixed order, and its CREATOR must
 * read them back in that same order.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import unnamed.UrlHelper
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

/**
 * Raw action payload of a notification; actionValue is keyed by the strings in ActionValueKey, and
 * actionType is matched against the strings in ActionTypeKey.
 */
data class NotificationActionData(
    val actionValue: Map<String, Any>?,
    val actionType: String?,
    val actionUrl: String?,
    val isNewsFeed: Boolean = false,
    val isRequireToken: Boolean?
) {
    /**
     * String constants for notification kinds; nothing in this file compares against them.
     */
    object Type {
        const val NEWS = "news"
        const val NEW_COMMENT = "new_comment"
        const val NEW_REPLY = "new_reply"
        const val ADD_BOOK = "add_book"
    }

    /**
     * These values equal the string literals that actionType() matches, so renaming a key here
     * without also changing the literal in that when makes that action resolve to Unknown.
     */
    object ActionTypeKey {
        const val GO_TO_BOOK = "goto_book"
        const val GO_TO_PUBLISHER = "goto_publisher"
        const val GO_TO_CATEGORY = "goto_category"
        const val GO_TO_LIST = "goto_list"
        const val GO_TO_SERIES = "goto_series"
        const val GO_TO_AUTHOR = "goto_author"
        const val GO_TO_COMMENT = "goto_comment"
        const val GO_TO_REPLY_COMMENT = "goto_reply_comment"
        const val GO_TO_CAMPAIGN = "goto_campaign"
        const val GO_TO_PROMOTION = "goto_promotion"
        const val OPEN_WEB_VIEW = "open_web_view"
        const val OPEN_BROWSER = "open_browser"
    }

    /**
     * Keys into actionValue; the builder functions below use literals with these same values, so
     * the two must be kept in step.
     */
    object ActionValueKey {
        const val ID = "id"
        const val NAME = "name"
        const val URL = "url"
        const val BOOK_ID = "book_id"
        const val BOOK_NAME = "book_name"
        const val PUBLISHER_ID = "publisher_id"
        const val PUBLISHER_NAME = "publisher_name"
        const val CATEGORY_ID = "category_id"
        const val CATEGORY_NAME = "category_name"
        const val SERIES_ID = "series_id"
        const val SERIES_NAME = "series_name"
        const val AUTHOR_NAME = "author_name"
        const val CAMPAIGN_ID = "campaign_id"
        const val CAMPAIGN_NAME = "campaign_name"
        const val PROMOTION_TYPE = "promotion_type"
        const val COMMENT_KEY = "comment_key"
        const val COMMENT_ORDER = "comment_order"
        const val REPLY_COMMENT_ORDER = "reply_comment_order"
        const val LIST_ID = "list_id"
        const val LIST_NAME = "list_name"
    }

    /**
     * Each variant writes its Parcelable fields by hand, except Unknown, and the fields must be
     * read back in exactly the order they were written, since a Parcel has no field names.
     */
    sealed class ActionType : Parcelable {
        /**
         * Parcel layout is int bookId, then string bookName; the publisher, category, list, series
         * and campaign variants use the same int-then-string layout.
         */
        data class GoToBook(val bookId: Int, val bookName: String) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(bookId)
                parcel.writeString(bookName)
            }

            companion object CREATOR : Parcelable.Creator<GoToBook> {
                override fun createFromParcel(parcel: Parcel): GoToBook {
                    // The non-null assertion holds because writeToParcel only ever writes the
                    // non-nullable bookName; reading a Parcel laid out any other way would misread
                    // fields or throw.
                    return GoToBook(parcel.readInt(), parcel.readString()!!)
                }

                /**
                 * Required by Parcelable.Creator so that arrays of this type can be unparcelled;
                 * the slots start as null.
                 */
                override fun newArray(size: Int): Array<GoToBook?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToPublisher(val publisherId: Int, val publisherName: String) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(publisherId)
                parcel.writeString(publisherName)
            }

            companion object CREATOR : Parcelable.Creator<GoToPublisher> {
                override fun createFromParcel(parcel: Parcel): GoToPublisher {
                    return GoToPublisher(parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<GoToPublisher?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToCategory(val categoryId: Int, val categoryName: String) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(categoryId)
                parcel.writeString(categoryName)
            }

            companion object CREATOR : Parcelable.Creator<GoToCategory> {
                override fun createFromParcel(parcel: Parcel): GoToCategory {
                    return GoToCategory(parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<GoToCategory?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToList(val listId: Int, val listName: String) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(listId)
                parcel.writeString(listName)
            }

            companion object CREATOR : Parcelable.Creator<GoToList> {
                override fun createFromParcel(parcel: Parcel): GoToList {
                    return GoToList(parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<GoToList?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToSeries(val seriesId: Int, val seriesName: String) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(seriesId)
                parcel.writeString(seriesName)
            }

            companion object CREATOR : Parcelable.Creator<GoToSeries> {
                override fun createFromParcel(parcel: Parcel): GoToSeries {
                    return GoToSeries(parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<GoToSeries?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The only variant without a numeric id, so its Parcel holds a single string.
         */
        data class GoToAuthor(val authorName: String) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(authorName)
            }

            companion object CREATOR : Parcelable.Creator<GoToAuthor> {
                override fun createFromParcel(parcel: Parcel): GoToAuthor {
                    return GoToAuthor(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<GoToAuthor?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToCampaign(val campaignId: Int, val campaignName: String) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(campaignId)
                parcel.writeString(campaignName)
            }

            companion object CREATOR : Parcelable.Creator<GoToCampaign> {
                override fun createFromParcel(parcel: Parcel): GoToCampaign {
                    return GoToCampaign(parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<GoToCampaign?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The Parcel holds promotionId, then promotionName, then promotionType; the two strings
         * are told apart only by their position, so swapping them in either method would silently
         * exchange the values.
         */
        data class GoToPromotion(
            val promotionId: Int,
            val promotionName: String,
            val promotionType: String
        ) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(promotionId)
                parcel.writeString(promotionName)
                parcel.writeString(promotionType)
            }

            companion object CREATOR : Parcelable.Creator<GoToPromotion> {
                override fun createFromParcel(parcel: Parcel): GoToPromotion {
                    return GoToPromotion(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<GoToPromotion?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The Parcel layout is int, string, string, int, and createFromParcel reads it in that
         * same order.
         */
        data class GoToComment(
            val bookId: Int,
            val bookName: String,
            val commentKey: String,
            val commentOrder: Int
        ) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(bookId)
                parcel.writeString(bookName)
                parcel.writeString(commentKey)
                parcel.writeInt(commentOrder)
            }

            companion object CREATOR : Parcelable.Creator<GoToComment> {
                override fun createFromParcel(parcel: Parcel): GoToComment {
                    return GoToComment(parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                            parcel.readInt())
                }

                override fun newArray(size: Int): Array<GoToComment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout as GoToComment with replyCommentOrder appended as a final int, so the first
         * four reads match that variant.
         */
        data class GoToReplyComment(
            val bookId: Int,
            val bookName: String,
            val commentKey: String,
            val commentOrder: Int,
            val replyCommentOrder: Int
        ) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(bookId)
                parcel.writeString(bookName)
                parcel.writeString(commentKey)
                parcel.writeInt(commentOrder)
                parcel.writeInt(replyCommentOrder)
            }

            companion object CREATOR : Parcelable.Creator<GoToReplyComment> {
                override fun createFromParcel(parcel: Parcel): GoToReplyComment {
                    return GoToReplyComment(parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                            parcel.readInt(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<GoToReplyComment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * A Parcel has no plain boolean write here, so isRequireToken is stored as an int, 1 for
         * true and 0 for false.
         */
        data class OpenWebView(val url: String, val isRequireToken: Boolean) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeInt(if (isRequireToken) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<OpenWebView> {
                override fun createFromParcel(parcel: Parcel): OpenWebView {
                    // Any nonzero int reads back as true, so a 1 written by writeToParcel
                    // round-trips to true and a 0 to false.
                    return OpenWebView(parcel.readString()!!, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<OpenWebView?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same fields and Parcel layout as OpenWebView, but kept as a separate type so that a when
         * over ActionType can tell in-app from external opening.
         */
        data class OpenExternalBrowser(val url: String, val isRequireToken: Boolean) : ActionType() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeInt(if (isRequireToken) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<OpenExternalBrowser> {
                override fun createFromParcel(parcel: Parcel): OpenExternalBrowser {
                    return OpenExternalBrowser(parcel.readString()!!, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<OpenExternalBrowser?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @Parcelize
        object Unknown : ActionType()
    }

    // Adds a scheme if missing; for web views also appends the display query flags.
    fun generateUrl(url: String, isWebView: Boolean): String {
        // Uses no instance state; urlWebView and urlExternalBrowser call it with the raw "url"
        // value.
        var newUrl = url
        if (!newUrl.startsWith("http://") && !newUrl.startsWith("https://")) {
            newUrl = "http://$newUrl"
        }
        // The query flags are added only when both conditions hold; if UrlHelper.isValidUrl
        // rejects the prefixed URL, it is returned without them even for a web view.
        return if (isWebView && UrlHelper.isValidUrl(newUrl)) {
            UrlHelper.addQueryParameters(newUrl, mapOf(Pair("is_webview", "1"), Pair("show_header", "0")))
        } else {
            newUrl
        }
    }
}

// Only promotions are resolved without action values; every other type needs them.
fun NotificationActionData.actionType(): ActionType = when {
    // The outer condition lets "goto_promotion" through even when actionValue is null or empty.
    // For example, "goto_book" with an empty map gives Unknown, "goto_promotion" with a null map
    // reaches goToPromotion, and an unmatched type such as "foo" with a non-empty map falls to the
    // inner else and also gives Unknown.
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
 * Each builder below reads only the keys its variant needs, using literals equal to the
 * ActionValueKey constants, and is reached only through actionType().
 */
private fun goToAuthorType(data: NotificationActionData) =
        GoToAuthor(data.actionValue.getString("author_name"))

/**
 * Reads "book_id" as an int and "book_name" as a string, the same two keys that start the comment
 * and reply-comment builders.
 */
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

private fun goToCommentType(data: NotificationActionData) =
        GoToComment(data.actionValue.getInt("book_id"),
                data.actionValue.getString("book_name"),
                data.actionValue.getString("comment_key"),
                data.actionValue.getInt("comment_order"))

private fun goToListType(data: NotificationActionData) =
        GoToList(data.actionValue.getInt("list_id"),
                data.actionValue.getString("list_name"))

/**
 * Unlike the other builders it reads the generic "id" and "name" keys rather than type-prefixed
 * ones, plus "promotion_type".
 */
private fun goToPromotion(data: NotificationActionData) =
        GoToPromotion(data.actionValue.getInt("id"),
                data.actionValue.getString("name"),
                data.actionValue.getString("promotion_type"))

private fun goToPublisherType(data: NotificationActionData) =
        GoToPublisher(data.actionValue.getInt("publisher_id"),
                data.actionValue.getString("publisher_name"))

/**
 * Reads the same four keys as goToCommentType, in the same order, plus "reply_comment_order".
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
 * The nullable isRequireToken is passed through isEnable(true) to get the non-null flag that
 * OpenExternalBrowser requires.
 */
private fun openBrowserType(data: NotificationActionData) =
        OpenExternalBrowser(
                data.urlExternalBrowser(),
                data.isRequireToken.isEnable(true))

/**
 * Same flag handling as openBrowserType; only the URL source differs, since urlWebView may add the
 * web-view query flags.
 */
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

/**
 * Passes isWebView = false, so the result is only the scheme-normalized URL, with no is_webview or
 * show_header parameters.
 */
fun NotificationActionData.urlExternalBrowser(): String =
        generateUrl(actionValue.getString("url"), isWebView = false)
