package com.belroto.meb.dataaccess.webservice.notification.model

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Field names are the JSON keys of Notification.userGetNewsFeed.
 */
class UserGetNewsFeedRequest(val token: String) : BaseRequest()

/**
 * A null list is read by userGetNewsFeed as an empty feed.
 */
class UserGetNewsFeedData(val news_feed_list: List<NewsFeedData>?)

/**
 * One news-feed notification: its text and the action that opens its page.
 */
class NewsFeedData(
    val notification_id: Int,
    val type: String?,
    val title: String?,
    val message: String?,
    val create_date: String?,
    val action_type: String?,
    val action_value: Map<String, Any>?,
    val action_url: String?,
    val is_require_token: Boolean?
) {
    /**
     * Each call builds a new NotificationActionData from this item's action fields.
     */
    fun actionData() = NotificationActionData(action_value, action_type, action_url, true, is_require_token)
}
