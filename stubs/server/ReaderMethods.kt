package server

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/** A book on the user's shelf (its entry in `shelves`), by the request's token and book_id. */
internal fun JsonObject.shelfEntry(userName: String, bookId: Int): JsonObject =
    shelf(userName).map { it.asJsonObject }.firstOrNull { it["book_id"].asInt == bookId }
        ?: throw StandInServer.ApiError(3, "the book is not on your shelf")

/**
 * The reader's MyBook method over [state]: userSetCurrentReadingPage keeps the EPUB position (chapter,
 * position 0..10000) and when it was read in the book's shelf entry, where userOpenBook reads it back.
 */
internal fun readerMethods(state: JsonObject, user: (JsonObject) -> JsonObject): Map<String, (JsonObject) -> Any?> = mapOf(
    "MyBook.userSetCurrentReadingPage" to { request ->
        state.shelfEntry(user(request)["user_name"].asString, request["book_id"].asString.toInt()).apply {
            addProperty("current_chapter_epub", request["current_chapter_epub"].asInt)
            addProperty("current_position_epub", request["current_position_epub"].asInt)
            addProperty("reading_epub_date", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date()))
        }
        emptyMap<String, Any>()
    }
)
