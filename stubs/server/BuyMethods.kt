// Stand-in server methods of the buy flow (API "Order", and the wallet check of "Users"), working on
// store.json: each user's coins, stamps and The 1 points, promo codes, campaigns (a promotion is a
// campaign, named by its id), the orders, and each user's shelf on the server (owned books).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URI
import java.util.Date

internal fun buyMethods(server: StandInServer): Map<String, (JsonObject) -> Any?> = BuyMethods(server).methods

/**
 * The cash checkout page of an order (/checkout?order=N), where the user pays; /checkout/pay?order=N
 * takes the payment and puts the books on the user's shelf. Null for any other address.
 */
internal fun checkoutPage(server: StandInServer, uri: URI): String? {
    val id = uri.query?.removePrefix("order=")?.toIntOrNull() ?: return null
    val order = server.list("orders").firstOrNull { it.int("order_id") == id } ?: return null
    val books = order.getAsJsonArray("book_ids").map { server.find("books", "book_id", it.asInt)!! }
    when (uri.path) {
        "/checkout" -> return "<html><body><h1>Checkout</h1><ul>" + books.joinToString("") { "<li>${it["book_name"].asString}</li>" } +
            "</ul><p>${order["amount"].asDouble} Baht</p><a href=\"/checkout/pay?order=$id\">Pay</a></body></html>"
        "/checkout/pay" -> {
            if (order["paid_with"].asString != "cash") {
                order.addProperty("paid_with", "cash")
                val shelf = server.state.shelf(order["user_name"].asString)
                books.forEach { shelf.add(shelfEntry(it["book_id"].asInt)) }
            }
            return "<html><body><h1>Thank you</h1><p>The books are on your shelf.</p></body></html>"
        }
    }
    return null
}

/** A bought book as the user's shelf on the server keeps it (a sample has "is_sample": true). */
internal fun shelfEntry(bookId: Int) = JsonObject().apply { addProperty("book_id", bookId); addProperty("is_sample", false) }

private class BuyMethods(private val server: StandInServer) {
    private val state = server.state
    private fun fail(code: Int, message: String, data: Any? = null): Nothing = throw StandInServer.ApiError(code, message, data)
    private fun JsonObject.number(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asDouble
    private fun flag(request: JsonObject, name: String) = request[name]?.takeUnless { it.isJsonNull }?.asInt == 1

    /** The user of the request's token; 12 for a token the server did not issue. */
    private fun buyer(request: JsonObject): String = server.list("sessions")
        .firstOrNull { it["token"].asString == server.string(request, "token") }?.get("user_name")?.asString ?: fail(12, "invalid token")

    private fun bookRef(book: JsonObject) = mapOf("book_id" to book["book_id"], "book_name" to book["book_name"], "book_author" to book["author"],
        "book_publisher" to book["publisher_group_name"], "book_thumbnail_path" to null, "thumbnail_edition" to null)

    /** A name without its issue number, so that the issues of one series read alike. */
    private fun stem(name: String) = name.trimEnd { it.isDigit() || it == ' ' }

    private class Line(val book: JsonObject, val price: Double)

    private fun promotion(campaign: JsonObject, promotionId: Int) =
        campaign.getAsJsonArray("books").map { it.asJsonObject }.firstOrNull { it.int("promotion_id") == promotionId }

    /**
     * The books of an order at the prices they sell for, after the checks the client names: a book
     * that does not exist (14), an order line with nothing in it (4), a promotion that ended (35),
     * a book the user has (27), a book like one on the shelf (23), a used promo code (13).
     */
    private fun priced(request: JsonObject, user: String): List<Line> {
        val orders = request.getAsJsonArray("order")?.map { it.asJsonObject }.orEmpty()
        val ended = mutableListOf<Map<String, Any?>>()
        val lines = orders.mapNotNull { order ->
            val promotionId = order.int("promotion_id")
            // a promotion's book: the campaign entry with that promotion id
            val campaign = promotionId?.let { id -> server.list("campaigns").firstOrNull { c -> promotion(c, id) != null } }
            val entry = campaign?.let { promotion(it, promotionId) }
            val id = order.int("book_id") ?: entry?.int("book_id") ?: fail(4, "no book or package in the order")
            val book = server.find("books", "book_id", id) ?: fail(14, "book $id not found")
            val base = book["price_baht"].asDouble
            var price = base
            if (promotionId != null) {
                val over = campaign == null || server.dates.parse(campaign["campaign_end_datetime"].asString).before(Date())
                if (entry == null || over) {
                    if (order.int("ignore_promotion_quota") != 1) {
                        ended += mapOf("book_id" to id, "book_baht_price" to base, "book_dollar_price" to null, "promotion_benefit_type" to null,
                            "subs_package_id" to null, "subs_price_baht" to null)
                    }
                } else price = entry["promotion_price_baht"].asDouble
            }
            if (book["flexible_pricing_enable"]?.asBoolean == true) {
                val chosen = order.number("price") ?: base
                if (chosen < base) fail(40, "the price is under the book's price of $base")
                price = chosen
            }
            if (state.owns(user, id)) {
                if (!flag(request, "ignore_have_some_book_in_package")) fail(27, "the user has some of these books already")
                null
            } else Line(book, price)
        }
        if (ended.isNotEmpty()) fail(35, "the promotion has ended", mapOf("order_fail_similar" to null, "order_fail_out_of_quota" to ended))
        if (!flag(request, "ignore_similar_book")) {
            val shelfBooks = state.shelf(user).mapNotNull { server.find("books", "book_id", it.asJsonObject["book_id"].asInt) }
            val similar = lines.flatMap { line ->
                shelfBooks.filter { stem(it["book_name"].asString) == stem(line.book["book_name"].asString) }
                    .map { mapOf("similar_book" to bookRef(it), "request_book" to bookRef(line.book)) }
            }
            if (similar.isNotEmpty()) fail(23, "similar books on the shelf", mapOf("order_fail_similar" to similar, "order_fail_out_of_quota" to null))
        }
        val code = orders.firstOrNull { it.int("is_promotion_code") == 1 }?.let { server.string(it, "promotion_code") }
        if (code.isNullOrEmpty()) return lines
        val promo = server.list("promo_codes").firstOrNull { it["code"].asString == code } ?: fail(4, "promo code $code not found")
        if (promo.getAsJsonArray("used_by").any { it.asString == user }) fail(13, "promo code $code already used")
        var discount = promo["discount_baht"].asDouble
        return lines.map { line -> minOf(discount, line.price).let { off -> discount -= off; Line(line.book, line.price - off) } }
    }

    private fun account(name: String) = server.list("users").first { it["user_name"].asString == name }
    private fun stamps(user: String) = account(user).int("stamps") ?: 0
    private fun coins(user: String) = state.getAsJsonObject("coins")[user]?.asDouble ?: 0.0

    /** Stamps pay up to stamp_max_percent_use percent of an order, one baht a stamp. */
    private fun stampsUsable(user: String, amount: Double) = minOf(stamps(user), (amount * state["stamp_max_percent_use"].asInt / 100).toInt())

    private fun userRequestPreCheckOutDetail(request: JsonObject): Any {
        val user = buyer(request)
        val lines = priced(request, user)
        val amount = lines.sumOf { it.price }
        val stamps = stamps(user)
        return mapOf(
            "coin_amount_balance" to coins(user), "order_amount" to amount,
            "order_detail_list" to lines.map { mapOf("item_id" to it.book["book_id"], "item_type" to "book", "item_name" to it.book["book_name"], "series_id" to null, "series_name" to null) },
            "stamp_max_percent_use" to state["stamp_max_percent_use"], "stamp_max_amount_use" to stampsUsable(user, amount),
            "stamp_amount_deposit" to 0, "stamp_amount_deposit_publisher" to 0, "stamp_amount_balance" to stamps,
            "stamp_max_amount_all" to stampsUsable(user, amount), "stamp_list" to emptyList<Any>(), "stamp_will_expire_list" to emptyList<Any>(),
            "stamp_max_amount_use_publisher_list" to emptyList<Any>(), "order_fail_similar" to null, "order_fail_out_of_quota" to null
        )
    }

    /** Puts the books on the user's shelf and keeps the order. */
    private fun deliver(user: String, lines: List<Line>, paidWith: String, paid: Double) {
        lines.forEach { state.shelf(user).add(shelfEntry(it.book["book_id"].asInt)) }
        state.getAsJsonArray("orders").add(JsonObject().apply {
            addProperty("user_name", user)
            add("book_ids", JsonArray().apply { lines.forEach { add(it.book["book_id"].asInt) } })
            addProperty("paid_with", paidWith)
            addProperty("amount", paid)
        })
    }

    private fun usePromoCode(request: JsonObject, user: String) {
        val code = request.getAsJsonArray("order")?.map { it.asJsonObject }?.firstOrNull { it.int("is_promotion_code") == 1 }
            ?.let { server.string(it, "promotion_code") }?.takeIf { it.isNotEmpty() } ?: return
        server.list("promo_codes").first { it["code"].asString == code }.getAsJsonArray("used_by").add(user)
    }

    /** A coin order: stamps pay what they may, coins the rest; 15 when the coins are too few. */
    private fun requestBuyBookAndSubscriptionViaMebCoin(request: JsonObject): Any {
        val user = buyer(request)
        val lines = priced(request, user)
        val amount = lines.sumOf { it.price }
        val stamps = minOf(request.int("stamp_amount_withdraw") ?: 0, stampsUsable(user, amount))
        val toPay = amount - stamps
        if (toPay > coins(user)) fail(15, "not enough coins: the order costs $toPay, the user has ${coins(user)}")
        state.getAsJsonObject("coins").addProperty(user, coins(user) - toPay)
        account(user).addProperty("stamps", stamps(user) - stamps)
        usePromoCode(request, user)
        deliver(user, lines, "coin", toPay)
        return mapOf("order_fail_similar" to null, "order_fail_out_of_quota" to null)
    }

    /** Pays with The 1 points (is_redeem 1) at each book's points price; 41 when the points are too few. */
    private fun userBuyBookWithTheOnePoint(request: JsonObject): Any {
        val user = buyer(request)
        val books = request.getAsJsonArray("book_id_list").map { server.find("books", "book_id", it.asInt) ?: fail(14, "book ${it.asInt} not found") }
        val cost = books.sumOf { book -> book["t1c_point"]?.asInt ?: fail(42, "${book["book_name"].asString} cannot be had with The 1 points") }
        val points = state.getAsJsonObject("the1_points")[user]?.asInt ?: 0
        if (cost > points) fail(41, "not enough The 1 points: $cost needed, $points held")
        state.getAsJsonObject("the1_points").addProperty(user, points - cost)
        deliver(user, books.map { Line(it, 0.0) }, "the1", cost.toDouble())
        return mapOf("points" to cost, "book_name" to books.joinToString { it["book_name"].asString })
    }

    /** A cash checkout: the order waits on the checkout page of this server. */
    private fun userRequestCheckOutPage(request: JsonObject): Any {
        val user = buyer(request)
        val lines = priced(request, user)
        val id = state.getAsJsonArray("orders").size() + 1
        state.getAsJsonArray("orders").add(JsonObject().apply {
            addProperty("order_id", id)
            addProperty("user_name", user)
            add("book_ids", JsonArray().apply { lines.forEach { add(it.book["book_id"].asInt) } })
            addProperty("paid_with", "cash (waiting)")
            addProperty("amount", lines.sumOf { it.price })
        })
        return mapOf("checkout_url" to "${server.url}/checkout?order=$id")
    }

    /** A gift code gives its bundle to the user (2 unknown code, 3 used). */
    private fun userAssignBundleTypeByCode(request: JsonObject): Any {
        val user = server.list("users").firstOrNull { it["user_id"]?.asString == server.string(request, "user_id") }?.get("user_name")?.asString
            ?: fail(12, "invalid user")
        val gift = server.list("gift_codes").firstOrNull { it["code"].asString == server.string(request, "code") } ?: fail(2, "unknown code")
        if (gift.getAsJsonArray("used_by").any { it.asString == user }) fail(3, "code already used")
        gift.getAsJsonArray("used_by").add(user)
        state.getAsJsonObject("bundles").add(user, gift)
        return mapOf("bundle_type_name" to gift["bundle_type_name"], "category_name_list" to gift["category_names"], "expire_date" to null)
    }

    /** A book of a category the user's bundle covers goes on the shelf unpaid (36 no bundle, 37 not covered). */
    private fun userRequestGetBundleBook(request: JsonObject): Any {
        val user = buyer(request)
        val book = server.find("books", "book_id", request.int("book_id")) ?: fail(14, "book not found")
        val bundle = state.getAsJsonObject("bundles").getAsJsonObject(user) ?: fail(36, "no bundle")
        val category = server.find("categories", "category_id", book.int("category_id"))?.get("name")?.asString
        if (bundle.getAsJsonArray("category_names").none { it.asString == category }) fail(37, "not in the bundle")
        deliver(user, listOf(Line(book, 0.0)), "bundle", 0.0)
        return mapOf("book_name" to book["book_name"])
    }

    val methods: Map<String, (JsonObject) -> Any?> = mapOf(
        "Bundle.userAssignBundleTypeByCode" to ::userAssignBundleTypeByCode,
        "Bundle.userRequestGetBundleBook" to ::userRequestGetBundleBook,
        "Order.userRequestPreCheckOutDetail" to ::userRequestPreCheckOutDetail,
        "Order.requestBuyBookAndSubscriptionViaMebCoin" to ::requestBuyBookAndSubscriptionViaMebCoin,
        "Order.userBuyBookWithTheOnePoint" to ::userBuyBookWithTheOnePoint,
        "Order.userRequestCheckOutPage" to ::userRequestCheckOutPage,
        "Users.userRemoteHasMebCoin" to { request -> mapOf("has_transaction" to state.getAsJsonObject("coins").has(buyer(request))) }
    )
}
