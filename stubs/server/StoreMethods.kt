// The stand-in server's store lists (API "Store") and the user's own store settings (API
// "Personalize"), worked out from store.json: its books, categories, campaigns, banners and each
// user's shortcuts and favourite categories. A call with a token no session holds fails with code 1,
// the client's invalid-token error.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Date

internal fun storeMethods(state: JsonObject, user: (JsonObject) -> JsonObject): Map<String, (JsonObject) -> Any?> {
    val dates = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    fun list(name: String): List<JsonObject> = state.getAsJsonArray(name).map { it.asJsonObject }
    fun JsonObject.ints(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asInt }.orEmpty()
    fun category(id: Int?) = list("categories").firstOrNull { it.int("category_id") == id }
    fun bookOf(id: Int?) = list("books").first { it.int("book_id") == id }
    val store = state.getAsJsonObject("store")

    fun book(it: JsonObject) = storeBook(state, it)

    /** The campaigns running now, with their books at the promotion price. */
    fun runningCampaigns() = list("campaigns").filter {
        val now = Date()
        !now.before(dates.parse(it.str("campaign_start_datetime"))) && !now.after(dates.parse(it.str("campaign_end_datetime")))
    }

    fun promotionBooks(): List<Map<String, Any?>> = runningCampaigns().flatMap { c ->
        c.getAsJsonArray("books").map { it.asJsonObject }.map { entry ->
            book(bookOf(entry.int("book_id"))) + mapOf("promotion_price_baht" to entry["promotion_price_baht"], "promotion_id" to entry.int("promotion_id"),
                "promotion_end_datetime" to c.str("campaign_end_datetime"))
        }
    }.distinctBy { it["book_id"] }

    /**
     * The books a list holds, in its order: page_cache and cache_value choose the books (a category
     * group, a category, or all of them); the condition chooses the kind and the order.
     */
    fun listBooks(request: JsonObject, condition: String): List<JsonObject> {
        val value = request.str("cache_value")?.toIntOrNull()
        val kinds = store.getAsJsonObject("condition_kinds")
        var books = list("books").filter { book ->
            val group = category(book.int("category_id"))?.int("group_id")
            when (request.str("page_cache")) {
                "category_group_id", "category_group" -> value == null || value == 148 || group == value || group == request.int("category_group_id")
                "category_id" -> book.int("category_id") == value
                "series_id" -> (state.getAsJsonObject("book_details").getAsJsonObject("${book.int("book_id")}")?.int("series_id") ?: book.int("series_id")) == value
                else -> true
            }
        }
        kinds.get(condition)?.asString?.let { kind -> books = books.filter { category(it.int("category_id"))?.str("kind") == kind } }
        if (condition.startsWith("audio")) books = books.filter { it.str("file_type") == "audio" }
        if (condition == "free") books = books.filter { it["price_baht"].asDouble == 0.0 }
        if (condition == "series") books = books.filter { it.int("series_id") != null }
        val ids = request.ints("category_id_list").ifEmpty { null }
        if (ids != null) books = books.filter { it.int("category_id") in ids }
        return when (condition) {
            "paid", "bestseller", "month", "audio_fiction_paid", "audio_etc_paid", "popular" -> books.sortedByDescending { it.int("sold") ?: 0 }
            "halloffame", "recommend", "toprating", "award", "you_may_also_like" -> books.sortedByDescending { it["rating"]?.asDouble ?: 0.0 }
            else -> books.sortedByDescending { it.int("book_id") }
        }
    }

    /** One page of a list: the items after last_sort_key (a book id), or the page_no-th page. */
    fun <T> page(items: List<T>, request: JsonObject, perPage: Int, id: (T) -> Int?): Map<String, Any?> {
        val after = request.str("last_sort_key")?.toIntOrNull()
        val start = if (after != null) items.indexOfFirst { id(it) == after } + 1 else ((request.int("page_no") ?: 1) - 1) * perPage
        val page = items.drop(start).take(perPage)
        return mapOf("items" to page, "count" to items.size, "first_sort_key" to page.firstOrNull()?.let(id)?.toString(),
            "last_sort_key" to page.lastOrNull()?.let(id)?.toString())
    }

    fun perPage(request: JsonObject) = request.int("result_per_page")?.takeIf { it > 0 } ?: store["page_size"].asInt

    fun cacheList(request: JsonObject, condition: String, version: String?): Map<String, Any?> {
        val latest = store.getAsJsonObject("versions").get(condition)?.asString ?: "1"
        val size = store["page_size"].asInt
        val base = mapOf("condition" to condition, "version" to latest, "result_per_page" to size)
        if (version == latest) return base
        return if (condition == "promotion") {
            val p = page(promotionBooks(), request, size) { it["book_id"] as Int? }
            base + ("promotion_list" to p["items"]) + pick(p, "first_sort_key", "last_sort_key")
        } else {
            val p = page(listBooks(request, condition), request, size) { it.int("book_id") }
            base + ("book_list" to (p["items"] as List<*>).map { book(it as JsonObject) }) + pick(p, "first_sort_key", "last_sort_key")
        }
    }

    fun campaign(c: JsonObject): Map<String, Any?> {
        val now = Date()
        val status = when {
            now.before(dates.parse(c.str("campaign_start_datetime"))) -> "NOT_START"
            now.after(dates.parse(c.str("campaign_end_datetime"))) -> "ENDED"
            else -> "STARTED"
        }
        return mapOf("campaign_id" to c.int("campaign_id"), "campaign_name" to c.str("campaign_name"), "campaign_type" to c.str("campaign_type"),
            "campaign_start_datetime" to c.str("campaign_start_datetime"), "campaign_end_datetime" to c.str("campaign_end_datetime"),
            "image_path" to c.str("image_path"), "description" to c.str("description"), "version" to c.str("version"), "status" to status,
            "promotion_list" to c.getAsJsonArray("books").map { it.asJsonObject }.map { e ->
                book(bookOf(e.int("book_id"))) + mapOf("promotion_price_baht" to e["promotion_price_baht"], "promotion_id" to e.int("promotion_id"))
            })
    }

    /** The user's favourite categories, with the sub-categories of every group. */
    fun favourites(user: JsonObject): Map<String, Any?> {
        if (!user.has("favorite_category_ids")) user.add("favorite_category_ids", JsonArray())
        val mine = user.ints("favorite_category_ids")
        return mapOf("sub_category_group_list" to list("categories").map {
            mapOf("category_id" to it.int("category_id"), "name" to it.str("name"), "group_id" to it.int("group_id"), "is_favorite" to (it.int("category_id") in mine))
        })
    }

    return mapOf(
        "Store.userGetMultipleCache" to { request ->
            val me = user(request)
            val conditions = request.getAsJsonArray("condition_list")?.map { it.asJsonObject }.orEmpty()
            val campaignId = request.int("campaign_id") ?: -1
            favourites(me) + mapOf(
                "version" to store["version"].asInt,
                "cache_list" to conditions.map { cacheList(request, it.str("condition")!!, it.str("version")) },
                "campaign_list" to runningCampaigns().filter { campaignId <= 0 || it.int("campaign_id") == campaignId }.map(::campaign)
            )
        },
        "Store.userGetCacheBook" to { request ->
            user(request)
            val p = page(listBooks(request, request.str("condition").orEmpty()), request, perPage(request)) { it.int("book_id") }
            pick(p, "count", "first_sort_key", "last_sort_key") + ("book_list" to (p["items"] as List<*>).map { book(it as JsonObject) })
        },
        "Store.userGetCachePromotion" to { request ->
            user(request)
            val p = page(promotionBooks(), request, perPage(request)) { it["book_id"] as Int? }
            pick(p, "count", "first_sort_key", "last_sort_key") + ("promotion_list" to p["items"])
        },
        "Store.userCheckPromotion" to { request ->
            user(request)
            val promotions = promotionBooks().associateBy { it["book_id"] }
            mapOf("promotion_group_list" to request.getAsJsonArray("book_group_list").mapIndexed { index, ids ->
                mapOf("index" to index, "promotion_list" to ids.asJsonArray.mapNotNull { promotions[it.asInt] }.map { pick(it, "book_id", "promotion_price_baht", "promotion_end_datetime") })
            })
        },
        "Store.userGetBanner" to { request ->
            val banners = store.getAsJsonArray("banners").map { it.asJsonObject }.filter { it.str("app_page") == request.str("app_page") }
            mapOf("banner_list" to banners.filter { it["mini"]?.asBoolean != true }, "mini_banner_list" to banners.filter { it["mini"]?.asBoolean == true },
                "count" to banners.size)
        },
        "Store.userSearchBook" to { request ->
            user(request)
            val ids = request.ints("category_id_list")
            mapOf("search_list" to list("books").filter { it.int("category_id") in ids }.map {
                mapOf("book_id" to it.int("book_id"), "book_name" to it.str("book_name"), "category_id" to it.int("category_id"),
                    "file_type" to (it.str("file_type") ?: "epub"), "book_thumbnail_path" to "cover/${it.int("book_id")}", "thumbnail_edition" to 1)
            })
        },
        "Personalize.userManageShortcut" to { request ->
            val me = user(request)
            val group = request.int("category_group_id") ?: -1
            val campaignId = request.int("campaign_id") ?: -1
            val campaign = list("campaigns").firstOrNull { it.int("campaign_id") == campaignId }
            // A shortcut_id_list sets the group's shortcuts; is_default asks for the group's default set.
            if (request.has("shortcut_id_list")) (me.getAsJsonObject("shortcuts") ?: JsonObject().also { me.add("shortcuts", it) })
                .add(group.toString(), request.getAsJsonArray("shortcut_id_list"))
            val mine = if (request.get("is_default")?.asBoolean == true) null
                else me.getAsJsonObject("shortcuts")?.getAsJsonArray(group.toString())?.map { it.asInt }
            val shortcuts = (mine?.mapNotNull(::category) ?: list("categories").filter { group <= 0 || it.int("group_id") == group })
            mapOf("is_default" to (mine == null), "campaign_id" to campaign?.int("campaign_id"),
                "shortcut_list" to shortcuts.map { mapOf("target_id" to it.int("category_id"), "color" to it.str("color"), "enable" to true, "name" to it.str("name"), "shortname" to it.str("shortname")) },
                "shortcut_cache_list" to shortcuts.map { c ->
                    val books = list("books").filter { it.int("category_id") == c.int("category_id") }.sortedByDescending { it.int("book_id") }
                    if (campaign != null) mapOf("id" to c.int("category_id"), "name" to c.str("name"),
                        "promotion_list" to (campaign(campaign)["promotion_list"] as List<*>).filter { (it as Map<*, *>)["category_id"] == c.int("category_id") })
                    else mapOf("id" to c.int("category_id"), "name" to c.str("name"), "book_list" to books.take(store["page_size"].asInt).map(::book))
                })
        },
        "Personalize.userGetYouMayAlsoLike" to { request ->
            val me = user(request)
            val owned = me.ints("shelf")
            val p = page(listBooks(request, "you_may_also_like").filter { it.int("book_id") !in owned }, request, perPage(request)) { it.int("book_id") }
            pick(p, "count", "first_sort_key", "last_sort_key") + ("book_list" to (p["items"] as List<*>).map { book(it as JsonObject) })
        },
        "Personalize.userUpdateFavoriteCategory" to { request ->
            val me = user(request)
            val ids = me.ints("favorite_category_ids").toMutableSet()
            ids.addAll(request.ints("add_category_id_list"))
            ids.removeAll(request.ints("remove_category_id_list").toSet())
            me.add("favorite_category_ids", JsonArray().apply { ids.forEach { add(JsonPrimitive(it)) } })
            favourites(me)
        }
    )
}

private fun pick(from: Map<String, Any?>, vararg names: String): Map<String, Any?> = names.associateWith { from[it] }

/** The text under [name], or null where there is none; the store's and the search's methods read with it. */
internal fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

/** A book of store.json in the fields the app reads. */
internal fun storeBook(state: JsonObject, it: JsonObject): Map<String, Any?> {
    val category = state.getAsJsonArray("categories").map { it.asJsonObject }.firstOrNull { c -> c.int("category_id") == it.int("category_id") }
    return mapOf(
        "book_id" to it.int("book_id"), "book_name" to it.str("book_name"), "author_name" to it.str("author"),
        "category_id" to it.int("category_id"), "category_name" to category?.str("name"),
        "publisher_id" to it.int("user_id_publisher"), "publisher_name" to it.str("publisher_group_name"),
        "price_baht" to it["price_baht"], "series_id" to it.int("series_id"), "is_audio" to (it.str("file_type") == "audio"),
        "book_thumbnail_path" to "cover/${it.int("book_id")}.png",
        "flexible_pricing_enable" to it["flexible_pricing_enable"], "t1c_point" to it["t1c_point"]
    )
}
