/*
 * Turns one call of the "Comment" API on the secure URL into two plain callbacks. The request is
 * built from the arguments, and the answer is read as a ResponseBody of SearchPickedCommentData.
 * Each of the connector's callbacks then ends in one of onFail or onSuccess.
 */
package com.belroto.meb.dataaccess.webservice.comment

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.comment.model.SearchPickedCommentData
import com.belroto.meb.dataaccess.webservice.comment.model.SearchPickedCommentRequest
import unnamed.DismissResult
import unnamed.ResponseTypeToken

/**
 * The "Comment" API's picked-comment search: the featured comments, all or one book's (searchField
 * "title_edition_guid" with the book id as searchValue), a page at a time.
 */
object CommentAPI {
    @JvmStatic
    fun userSearchPickedComment(
        userId: String?, searchField: String, searchValue: Int?, page: Int, limit: Int,
        onFail: (Int, String, Throwable?) -> DismissResult,
        onSuccess: (SearchPickedCommentData) -> DismissResult
    ) = APIConnector.callAPI(
        APIConnector.MEB_SECURE_API_URL, "Comment", "userSearchPickedComment",
        SearchPickedCommentRequest(userId, searchField, searchValue, page, limit),
        object : ResponseTypeToken<ResponseBody<SearchPickedCommentData>>() {}.type,
        OnSuccessCallback<ResponseBody<SearchPickedCommentData>> { response ->
            val data = response.data
            // A successful status with null data still counts as a failure. onFail then gets the
            // status's code and description, with a null Throwable because nothing was thrown.
            if (response.status.success && data != null) onSuccess(data)
            else onFail(response.status.errorCode, response.status.description, null)
        },
        OnFailureCallback { code, message, error -> onFail(code, message, error) }
    )
}
