package com.belroto.meb.dataaccess.webservice.notification

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.notification.model.NewsFeedData
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetNewsFeedData
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetNewsFeedRequest
import com.meb.android.lib.gsonx.JsonParseException
import unnamed.BaseAPI
import unnamed.JsonUtils

/**
 * The user's notifications on the web service.
 */
object NotificationAPI : BaseAPI() {
    /**
     * This name goes into every call and into parse-error statuses.
     */
    override fun getAPIName() = "Notification"

    /** The status error code of a call made with a token the server no longer accepts. */
    const val ERROR_INVALID_TOKEN = 1

    /**
     * The user's news feed, newest first; a failed status or an unreadable answer goes to onFail.
     */
    fun userGetNewsFeed(token: String, onSuccess: (List<NewsFeedData>) -> Unit, onFail: (Int, String, Throwable?) -> Unit) {
        val method = "userGetNewsFeed"
        val request = UserGetNewsFeedRequest(token)
        callSecure(method, request, { answer ->
            val body = try {
                parse<ResponseBody<UserGetNewsFeedData>>(answer)
            } catch (e: JsonParseException) {
                // The failure status is built with the whole request written as JSON, and the
                // exception goes with it to onFail.
                val status = Status.getGsonExceptionStatus(getAPIName(), method, JsonUtils.toJson(request), e)
                onFail(status.errorCode, status.description, e)
                // Leaves the callback so that the status check below never sees a missing body.
                return@callSecure
            }
            if (body.status.success) {
                // Unlike a missing-data failure, a success without data or list gives an empty
                // feed.
                onSuccess(body.data?.news_feed_list.orEmpty())
            } else {
                onFail(body.status.errorCode, body.status.description, null)
            }
        }, { code, description, e -> onFail(code, description, e) })
    }
}
