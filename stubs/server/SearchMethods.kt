// The stand-in server's store search (API "Search"), on store.json's books: books by keyword in a
// field (all, book_name, author, publisher, narrator; a tag as "id_name" or its name), with the price,
// content type and category filters, in an order (1 newest, 2 best selling), a page of
// search.page_size at a time; suggestions for a keyword (the user's history for none); and the
// history each signed-in user's first-page searches make (search_history, newest first).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal fun searchMethods(state: JsonObject, user: (JsonObject) -> JsonObject): Map<String, (JsonObject) -> Any?> {
    val search = state.getAsJsonObject("search")
    fun books() = state.getAsJsonArray("books").map { it.asJsonObject }
    fun detail(book: JsonObject) = state.getAsJsonObject("book_details").getAsJsonObject(book.int("book_id").toString())
    fun history(request: JsonObject): JsonArray? = runCatching { user(request) }.getOrNull()?.let { me ->
        val all = state.getAsJsonObject("search_history")
        all.getAsJsonArray(me.str("user_name")) ?: JsonArray().also { all.add(me.str("user_name"), it) }
    }

    /** The user's searched words, newest first. */
    fun historyWords(request: JsonObject) = history(request)?.map { it.asString }?.reversed().orEmpty()

    /** The texts of a book that a search of this type looks in. */
    fun texts(book: JsonObject, type: String?): List<String> {
        val writers = book.str("author").orEmpty().split(',').map { it.trim() }
        val narrator = listOfNotNull(detail(book)?.str("narrator"))
        val tags = detail(book)?.getAsJsonArray("tags")?.map { it.asJsonObject }.orEmpty().flatMap { listOf("${it.int("id")}_${it.str("name")}", it.str("name").orEmpty()) }
        return when (type) {
            "book_name" -> listOfNotNull(book.str("book_name"))
            "author" -> writers
            "publisher" -> listOfNotNull(book.str("publisher_group_name"))
            "narrator" -> narrator
            else -> listOfNotNull(book.str("book_name"), book.str("publisher_group_name")) + writers + narrator + tags
        }
    }

    return mapOf(
        "Search.userSearchBookByKeyword" to { request ->
            val keyword = request.str("keyword").orEmpty().trim()
            val exact = request["is_exact_match"]?.asBoolean == true
            val min = request["min_price"]?.takeUnless { it.isJsonNull }?.asDouble
            val max = request["max_price"]?.takeUnless { it.isJsonNull }?.asDouble
            val categories = request.getAsJsonArray("category_id_list")?.map { it.asInt }.orEmpty()
            val contentType = request.str("content_type")
            val found = books().filter { book ->
                val price = book["price_baht"].asDouble
                texts(book, request.str("search_type")).any { if (exact) it.equals(keyword, true) else it.contains(keyword, true) } &&
                    (min == null || price >= min) && (max == null || price <= max) &&
                    (categories.isEmpty() || book.int("category_id") in categories) &&
                    (contentType == null || (book.str("file_type") == "audio") == (contentType == "audio"))
            }.sortedByDescending { if (request.int("sort") == 2) it.int("sold") ?: 0 else it.int("book_id") ?: 0 }
            val size = search["page_size"].asInt
            val page = request.int("page_no") ?: 0
            if (page == 0 && keyword.isNotEmpty()) history(request)?.let { list ->
                list.remove(JsonPrimitive(keyword))
                list.add(JsonPrimitive(keyword))
            }
            mapOf("book_list" to found.drop(page * size).take(size).map { storeBook(state, it) },
                "has_next_page" to (found.size > (page + 1) * size), "count" to found.size)
        },
        "Search.userGetSearchSuggestion" to { request ->
            val keyword = request.str("keyword").orEmpty().trim()
            val words = if (keyword.isEmpty()) historyWords(request)
            else books().flatMap { texts(it, request.str("search_type")) }.filter { it.contains(keyword, true) }.distinct().take(5)
            mapOf("suggestion_list" to words)
        },
        "Search.userGetSearchHistory" to { request -> mapOf("history_list" to historyWords(request)) },
        "Search.userDeleteSearchHistory" to { request ->
            history(request)?.let { while (it.size() > 0) it.remove(0) }
            mapOf("history_list" to emptyList<String>())
        },
        "Search.userGetSearchCategoryList" to { _ ->
            mapOf("category_group_list" to search.getAsJsonArray("category_groups").map { it.asJsonObject }.map { group ->
                mapOf("group_id" to group.int("group_id"), "name" to group.str("name"),
                    "categories" to state.getAsJsonArray("categories").map { it.asJsonObject }.filter { it.int("group_id") == group.int("group_id") }
                        .map { mapOf("id" to it.int("category_id"), "name" to it.str("name")) })
            })
        }
    )
}
