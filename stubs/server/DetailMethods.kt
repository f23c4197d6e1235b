// Stand-in for the store's book-detail and comment API (see StandInServer.kt): a book's details
// and table of contents, wishlists, free samples on the shelf, and comments with their replies,
// votes, per-user hiding and the picked comments, all kept in the server's state.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

internal fun detailMethods(state: JsonObject, user: (JsonObject) -> JsonObject): Map<String, (JsonObject) -> Any?> {
    val dates = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
    fun list(name: String) = state.getAsJsonArray(name).map { it.asJsonObject }
    fun book(id: Int?) = list("books").firstOrNull { it.int("book_id") == id } ?: throw StandInServer.ApiError(2, "book not found")
    fun details(id: Int) = state.getAsJsonObject("book_details").getAsJsonObject("$id") ?: JsonObject()
    fun guid(request: JsonObject) = request.str("title_edition_guid").removePrefix("ebook_").toIntOrNull()
    /** The user's list under [key] (wishlists), made on first use. */
    fun userList(key: String, u: JsonObject): JsonArray = state.getAsJsonObject(key).let { all ->
        all.getAsJsonArray(u.str("user_id")) ?: JsonArray().also { all.add(u.str("user_id"), it) }
    }
    fun optionalUser(request: JsonObject) = if (request.str("token").isEmpty()) null else user(request)
    /** Comments name their writers by number: the digits of the user id ("mebuser-3" is 3). */
    fun number(userId: String) = userId.filter { it.isDigit() }.toIntOrNull() ?: 0
    fun comment(key: String) = list("comments").firstOrNull { it.str("comment_key") == key } ?: throw StandInServer.ApiError(2, "comment not found")
    fun own(c: JsonObject, u: JsonObject) { if (c.str("user_id") != u.str("user_id")) throw StandInServer.ApiError(3, "COMMENTNotYourComment") }
    fun votes(c: JsonObject) = c.getAsJsonObject("votes").entrySet().sumOf { it.value.asInt }

    fun commentData(c: JsonObject, me: JsonObject?) = mapOf(
        "comment_key" to c["comment_key"], "meb_comment_order" to c["meb_comment_order"], "user_id" to number(c.str("user_id")),
        "user_id_publisher" to book(c.int("book_id")).int("user_id_publisher"), "display_name" to c["display_name"],
        "comment_message" to c["comment_message"], "rating" to c["rating"], "create_date" to c["create_date"],
        "vote_count" to votes(c), "my_vote" to (me?.let { c.getAsJsonObject("votes").get(it.str("user_id")) }?.asInt ?: 0),
        "is_spoil" to c["is_spoil"], "reply_count" to c.getAsJsonArray("replies").size()
    )

    fun bookDetails(request: JsonObject): Any {
        val b = book(request.int("book_id"))
        val id = b.int("book_id")!!
        val more = details(id)
        val me = optionalUser(request)
        fun sameAs(key: String) = list("books").filter { it.int("book_id") != id && it[key] == b[key] && (key != "series_id" || b.has(key)) }
        return b.entrySet().associate { it.key to it.value } + more.entrySet().associate { it.key to it.value } + mapOf(
            "is_owned" to (me != null && state.owns(me.str("user_name"), id)),
            "is_in_wishlist" to (me != null && userList("wishlists", me).any { it.asInt == id }),
            "same_series" to sameAs("series_id"), "same_author" to sameAs("author"),
            "authors" to b.str("author").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        )
    }

    fun setWished(request: JsonObject, wished: Boolean): Any {
        val me = user(request)
        val id = book(request.int("book_id")).int("book_id")!!
        val wishes = userList("wishlists", me)
        wishes.remove(wishes.firstOrNull { it.asInt == id } ?: JsonObject())
        if (wished) wishes.add(id)
        return mapOf("book_id" to id)
    }

    fun addSample(request: JsonObject): Any {
        val me = user(request)
        val b = book(request.int("book_id"))
        if (!details(b.int("book_id")!!).has("sample_file")) throw StandInServer.ApiError(4, "BOOKNoSample")
        val shelf = state.shelf(me.str("user_name"))
        if (shelf.any { it.asJsonObject.int("book_id") == b.int("book_id") }) return mapOf("already_added" to true)
        shelf.add(JsonObject().apply { add("book_id", b["book_id"]); addProperty("is_sample", true) })
        return mapOf("already_added" to false)
    }

    fun addComment(request: JsonObject): Any {
        val me = user(request)
        val b = book(guid(request))
        val all = state.getAsJsonArray("comments")
        val order = all.size() + 1
        all.add(JsonObject().apply {
            addProperty("comment_key", "c-$order"); addProperty("meb_comment_order", order); add("book_id", b["book_id"])
            add("user_id", me["user_id"]); add("display_name", me["name"]); addProperty("comment_message", request.str("comment_message"))
            addProperty("rating", request.int("rating") ?: 0); addProperty("create_date", dates.format(Date()))
            addProperty("is_spoil", false); add("votes", JsonObject()); add("hidden_by", JsonArray()); add("replies", JsonArray())
        })
        return mapOf("comment_key" to "c-$order", "meb_comment_order" to order)
    }

    fun getComments(request: JsonObject): Any {
        val me = optionalUser(request)
        val limit = request.int("limit")?.takeIf { it > 0 } ?: throw StandInServer.ApiError(5, "invalid limit")
        val page = request.int("page")?.takeIf { it > 0 } ?: throw StandInServer.ApiError(6, "invalid page")
        var comments = list("comments").filter { c -> c.int("book_id") == request.int("book_id") && c.getAsJsonArray("hidden_by").none { it.asString == me?.str("user_id") } }
        if (request.str("sort") != "asc") comments = comments.reversed()
        return mapOf("comment_list" to comments.drop((page - 1) * limit).take(limit).map { commentData(it, me) }, "count" to comments.size)
    }

    fun editReply(request: JsonObject): Any? {
        val me = user(request)
        val reply = comment(request.str("comment_key")).getAsJsonArray("replies").map { it.asJsonObject }
            .firstOrNull { it.int("reply_comment_order") == request.int("reply_comment_order") } ?: throw StandInServer.ApiError(2, "reply not found")
        own(reply, me)
        reply.addProperty("comment_message", request.str("comment_message"))
        return null
    }

    fun hide(request: JsonObject, hidden: Boolean): Any? {
        val me = user(request)
        val by = comment(request.str("comment_key")).getAsJsonArray("hidden_by")
        by.remove(me["user_id"])
        if (hidden) by.add(me["user_id"])
        return null
    }

    fun picked(request: JsonObject): Any {
        optionalUser(request)
        val limit = request.int("limit") ?: 30
        val page = request.int("page") ?: 1
        val bookId = request.int("search_value").takeIf { request.str("search_field") == "title_edition_guid" }
        val picked = list("comments").filter { it["picked"]?.asBoolean == true && (bookId == null || it.int("book_id") == bookId) }
        return mapOf("count" to picked.size, "comment_list" to picked.drop((page - 1) * limit).take(limit).map {
            val b = book(it.int("book_id"))
            mapOf("comment_key" to it["comment_key"], "book_id" to b["book_id"], "book_name" to b["book_name"], "display_name" to it["display_name"],
                "comment_message" to it["comment_message"], "rating" to it["rating"], "create_date" to it["create_date"], "vote_count" to votes(it),
                "book_thumbnail_path" to "book/${b.int("book_id")}.png")
        })
    }

    /**
     * What the user follows of a book: its author (by name), publisher and series (by id), kept per
     * user id as follows[user][kind] = [values].
     */
    fun follow(request: JsonObject, change: Boolean): Any {
        val me = user(request)
        val b = book(request.int("book_id"))
        val mine = state.getAsJsonObject("follows").let { all -> all.getAsJsonObject(me.str("user_id")) ?: JsonObject().also { all.add(me.str("user_id"), it) } }
        val values = mapOf("author" to b["author"], "publisher" to b["user_id_publisher"], "series" to (details(b.int("book_id")!!)["series_id"] ?: JsonNull.INSTANCE))
        if (change) {
            val kind = request.str("kind")
            val value = values[kind]?.takeUnless { it.isJsonNull } ?: throw StandInServer.ApiError(3, "nothing to follow")
            val list = mine.getAsJsonArray(kind) ?: JsonArray().also { mine.add(kind, it) }
            list.remove(value)
            if (request["follow"]?.asBoolean == true) list.add(value)
        }
        return values.mapValues { (kind, value) -> mine.getAsJsonArray(kind)?.contains(value) == true }
    }

    fun follows(me: JsonObject) = state.getAsJsonObject("follows").getAsJsonObject(me.str("user_id")) ?: JsonObject()

    /** What the user follows, each with the name the page shows: the author's, the publisher's or the series'. */
    fun followList(request: JsonObject) = follows(user(request)).entrySet().flatMap { (kind, values) ->
        values.asJsonArray.map { v ->
            val name = when (kind) {
                "publisher" -> list("books").firstOrNull { it.int("user_id_publisher") == v.asInt }?.str("publisher_group_name")
                "series" -> state.getAsJsonObject("book_details").entrySet().map { it.value.asJsonObject }.firstOrNull { it.int("series_id") == v.asInt }?.str("series_name")
                else -> v.asString
            }
            mapOf("kind" to kind, "value" to v.asString, "name" to name)
        }
    }

    /** The books on the user's shelf (not samples) that the user has written no comment on. */
    fun shouldReview(request: JsonObject): Any {
        val me = user(request)
        return state.shelf(me.str("user_name")).map { it.asJsonObject }.filter { it["is_sample"]?.asBoolean != true }.map { book(it.int("book_id")) }
            .filter { b -> list("comments").none { it.int("book_id") == b.int("book_id") && it.str("user_id") == me.str("user_id") } }
            .map { mapOf("book_id" to it["book_id"], "book_name" to it["book_name"]) }
    }

    return mapOf<String, (JsonObject) -> Any?>(
        "Follow.userGetFollowList" to ::followList,
        "Follow.userUnfollow" to { r ->
            follows(user(r)).getAsJsonArray(r.str("kind"))?.let { values -> values.remove(values.firstOrNull { it.asString == r.str("value") } ?: JsonNull.INSTANCE) }
            null
        },
        "Comment.userGetShouldReviewBooks" to ::shouldReview,
        "Follow.userGetFollowState" to { r -> follow(r, false) },
        "Follow.userSetFollow" to { r -> follow(r, true) },
        "Books.userGetBookDetails" to ::bookDetails,
        "Books.userGetBookToc" to { r ->
            optionalUser(r)
            val toc = details(book(r.int("book_id")).int("book_id")!!)["toc"] ?: throw StandInServer.ApiError(3, "BOOKNoToc")
            mapOf("toc" to toc.toString(), "toc_ver" to 1)
        },
        "Books.userAddWishlist" to { r -> setWished(r, true) },
        "Books.userDeleteWishlist" to { r -> setWished(r, false) },
        "Books.userAddSampleToShelf" to ::addSample,
        "Comment.userGetComment" to ::getComments,
        "Comment.userAddComment" to ::addComment,
        "Comment.userEditComment" to { r ->
            val c = comment(r.str("comment_key"))
            own(c, user(r))
            c.addProperty("comment_message", r.str("comment_message")); c.addProperty("rating", r.int("rating") ?: 0)
            null
        },
        "Comment.userAddReplyComment" to { r ->
            val me = user(r)
            val c = comment(r.str("comment_key"))
            val replies = c.getAsJsonArray("replies")
            replies.add(JsonObject().apply {
                addProperty("reply_comment_order", replies.size() + 1); add("user_id", me["user_id"]); add("display_name", me["name"])
                addProperty("comment_message", r.str("comment_message")); addProperty("create_date", dates.format(Date()))
            })
            mapOf("reply_meb_comment_order" to "${c.int("meb_comment_order")}#${replies.size()}")
        },
        "Comment.userEditReplyComment" to ::editReply,
        "Comment.userGetReplyComment" to { r ->
            val c = comment(r.str("comment_key"))
            val size = r.int("page_size")?.takeIf { it > 0 } ?: 10
            val replies = c.getAsJsonArray("replies").map { it.asJsonObject }
            mapOf("count" to replies.size, "book_restrict_comment" to 0, "reply_comment_list" to replies.drop((r.int("page_index") ?: 0) * size).take(size).map {
                it.entrySet().associate { e -> e.key to e.value as JsonElement? } + ("user_id" to com.google.gson.JsonPrimitive(number(it.str("user_id"))))
            })
        },
        "Comment.userVoteComment" to { r ->
            val me = user(r)
            val c = comment(r.str("comment_key"))
            val vote = r.int("vote_type") ?: 0
            if (vote !in -1..1) throw StandInServer.ApiError(4, "invalid vote_type")
            c.getAsJsonObject("votes").addProperty(me.str("user_id"), vote)
            mapOf("comment_key" to c["comment_key"], "vote_count" to votes(c), "my_vote" to vote)
        },
        "Comment.userHideComment" to { r -> hide(r, true) },
        "Comment.userUnHideComment" to { r -> hide(r, false) },
        "Comment.userGetUserRating" to { r ->
            val me = user(r)
            mapOf("user_rating" to (list("comments").lastOrNull { it.int("book_id") == guid(r) && it.str("user_id") == me.str("user_id") }?.int("rating") ?: 0))
        },
        "Comment.userSearchPickedComment" to ::picked
    )
}
