/*
 * Plain holders whose snake_case field names are the JSON keys, except userIdPublisher, which
 * @SerializedName maps. The request classes extend BaseRequest and carry the token, book or
 * comment key and paging a call needs, while the *Data classes are read from answers.
 */
package com.belroto.meb.dataaccess.webservice.comment.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName

/** The request and answer shapes of the "Comment" API that CommentRepository and CommentAPI send and read. */
class GetCommentRequest(val token: String?, val book_id: Int, val limit: Int, val page: Int, val sort: String) : BaseRequest()

class GetCommentData(val comment_list: List<CommentsData>, val count: Int)

class CommentsData(
    val comment_key: String,
    val meb_comment_order: Int,
    val user_id: Int,
    @SerializedName("user_id_publisher") val userIdPublisher: Int,
    val display_name: String?,
    val comment_message: String?,
    val rating: Int,
    val create_date: String?,
    val vote_count: Int,
    val my_vote: Int,
    val is_spoil: Boolean,
    val reply_count: Int
) {
    /**
     * This is not a constructor field, and it is a var so it can be set after the comment is
     * built.
     */
    var profileUrl: String? = null
}

class AddcommentData(val comment_key: String, val meb_comment_order: Int)

/**
 * The reply order is a String here, while ReplyCommentData.reply_comment_order is an Int.
 */
class AddReplyCommentData(val reply_meb_comment_order: String)

class ReplyCommentRequest(val root_comment_order: Int, val comment_key: String, val page_index: Int, val page_size: Int) : BaseRequest()

class ReplyCommentData(val reply_comment_order: Int, val user_id: Int, val display_name: String?, val comment_message: String?, val create_date: String?)

class GetUserRatingRequest(val token: String?, val title_edition_guid: String) : BaseRequest()

/**
 * user_rating is private, so callers read it only through userRating().
 */
class GetUserRatingData(private val user_rating: Int) {
    fun userRating() = user_rating
}

class UserHideCommentRequest(val token: String?, val comment_key: String) : BaseRequest()

class UserVoteCommentData(val comment_key: String, val vote_count: Int, val my_vote: Int)

class PickedCommentData(
    val comment_key: String,
    val book_id: Int,
    val book_name: String?,
    val display_name: String?,
    val comment_message: String?,
    val rating: Int,
    val create_date: String?,
    val vote_count: Int,
    val book_thumbnail_path: String?
)

/**
 * search_value stays nullable, since CommentAPI passes its nullable searchValue through unchanged.
 */
class SearchPickedCommentRequest(val token: String?, val search_field: String, val search_value: Int?, val page: Int, val limit: Int) : BaseRequest()

/**
 * Both fields may be null when the answer omits them, so callers must handle a missing list and
 * count.
 */
class SearchPickedCommentData(val comment_list: List<PickedCommentData>?, val count: Int?)
