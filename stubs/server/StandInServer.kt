// Stand-in for the store's web API, which can't be reached from here: a small HTTP server on a
// loopback port. It keeps its state in memory, seeded from stubs/server/store.json, and answers each
// API method the app calls by working on that state. Requests come as the form fields "api",
// "method" and "data" (JSON); answers are {"status": {"success", "errorCode", "description"}, "data"}.
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID

class StandInServer private constructor(internal val state: JsonObject) {
    internal class ApiError(val code: Int, message: String, val data: Any? = null) : Exception(message)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val gson = GsonBuilder().serializeNulls().create()
    internal val dates = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /** The base URL to put in the app's "meb.api.url" property. */
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    private val methods: Map<String, (JsonObject) -> Any?> = mapOf(
        "Theme.userGetMyThemes" to ::userGetMyThemes,
        "Theme.userGetThemeInfo" to ::userGetThemeInfo,
        "MebPrivilege.userCheckStampBenefitAmountByBookIdList" to ::userCheckStampBenefitAmountByBookIdList,
        "Campaigns.userGetFeatureCampaign" to ::userGetFeatureCampaign,
        "Campaigns.userGetCampaignPromotion" to ::userGetCampaignPromotion,
        "Notification.userGetNewsFeed" to ::userGetNewsFeed,
        "Users.userLoginStartWithHashPassword" to ::userLoginStartWithHashPassword,
        "Users.userLoginStartByDevice" to ::userLoginStartByDevice,
        "Users.userGetUserInfo" to ::userGetUserInfo,
        "Users.userLogout" to ::userLogout,
        "Users.userRequestNewPassword" to ::userRequestNewPassword,
        "Users.userAskUsername" to ::userAskUsername,
        "Users.userLoginStartFB" to ::userLoginStartFB,
        "Users.userCreateUserByFB" to ::userCreateUserByFB,
        "Users.userLoginStartByLine" to ::userLoginStartByLine,
        "Users.userCreateUserByLine" to ::userCreateUserByLine,
        "Apple.userLoginStartByApple" to ::userLoginStartByApple,
        "Apple.userCreateUserByApple" to ::userCreateUserByApple,
        "Users.userCreateUser" to ::userCreateUser,
        "Users.userGetAgreementList" to { _ -> mapOf("agreement_list" to state["agreements"]) },
        "Users.userGetPasswordStrengthPath" to { _ -> mapOf("path" to "https://api.ebookshop.example/js/password_strength.js") },
        "Users.userEditProfile" to ::userEditProfile,
        "Users.userChangePassword" to ::userChangePassword
    ) + storeMethods(state, ::user) + buyMethods(this) + detailMethods(state, ::user) + settingMethods(this) + shelfMethods(state, ::user) + searchMethods(state, ::user)

    init {
        http.createContext("/") { exchange ->
            if (exchange.requestMethod == "GET") return@createContext serveFile(exchange)
            val form = String(exchange.requestBody.readBytes()).split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val name = "${form["api"]}.${form["method"]}"
            val answer = try {
                val method = methods[name] ?: throw ApiError(404, "unknown method $name")
                val request = JsonParser.parseString(form["data"] ?: "{}").asJsonObject
                envelope(true, 0, "", synchronized(state) { method(request) })
            } catch (e: Exception) {
                envelope(false, (e as? ApiError)?.code ?: 400, e.message ?: "bad request", (e as? ApiError)?.data)
            }
            val bytes = gson.toJson(answer).toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
    }

    fun stop() = http.stop(0)

    /** Files the users sent (their pictures), by path. */
    internal val uploads = mutableMapOf<String, ByteArray>()

    /** The files the server hands out: the password-strength script, the checkout pages, the uploads and the book files (shelfFile). */
    private fun serveFile(exchange: HttpExchange) {
        synchronized(state) { shelfFile(state, exchange.requestURI.path, exchange.requestURI.rawQuery) }?.let { bytes ->
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            return exchange.responseBody.use { it.write(bytes) }
        }
        val file = File("stubs/server/password_strength.js").takeIf { exchange.requestURI.path == "/js/password_strength.js" }
        val page = synchronized(state) { checkoutPage(this, exchange.requestURI) }?.toByteArray()
        val bytes = page ?: file?.readBytes() ?: uploads[exchange.requestURI.path] ?: ByteArray(0)
        exchange.sendResponseHeaders(if (bytes.isNotEmpty()) 200 else 404, bytes.size.toLong().takeIf { it > 0 } ?: -1)
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun envelope(success: Boolean, code: Int, description: String, data: Any?) =
        mapOf("status" to mapOf("success" to success, "errorCode" to code, "description" to description), "data" to data)

    internal fun list(name: String): List<JsonObject> = state.getAsJsonArray(name).map { it.asJsonObject }
    private fun JsonObject.ints(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asInt }
    internal fun find(name: String, key: String, id: Int?) = list(name).firstOrNull { it.int(key) == id }
    internal fun string(request: JsonObject, name: String) = request[name]?.takeUnless { it.isJsonNull }?.asString.orEmpty()
    internal fun session(request: JsonObject) =
        list("sessions").firstOrNull { it["token"].asString == string(request, "token") } ?: throw ApiError(1, "invalid token")
    internal fun user(request: JsonObject) = session(request)["user_name"].let { name -> list("users").first { it["user_name"] == name } }
    internal fun pick(from: JsonObject, vararg names: String): Map<String, JsonElement?> = names.associateWith { from[it] }

    private fun userGetMyThemes(request: JsonObject): Any {
        val user = user(request)
        fun ref(id: Int) = pick(find("themes", "theme_id", id)!!, "theme_id", "theme_edition")
        return mapOf(
            "default_theme" to ref(user.int("theme_id")!!),
            "available_theme_list" to user.ints("theme_ids")!!.map(::ref)
        )
    }

    private fun userGetThemeInfo(request: JsonObject): Any {
        val themes = request.ints("theme_id_list")!!.map { find("themes", "theme_id", it) ?: throw ApiError(2, "theme $it not found") }
        return mapOf("theme_list" to themes)
    }

    /**
     * Each book may take stamps for up to stamp_max_percent_use percent of its price (the flexible
     * price when one is sent); stamp_publisher is what the user's stamps can cover of those books.
     */
    private fun userCheckStampBenefitAmountByBookIdList(request: JsonObject): Any {
        val user = user(request)
        val percent = state["stamp_max_percent_use"].asInt
        val flexible = request.getAsJsonArray("flexible_price_list")?.associate { it.asJsonObject.int("book_id") to it.asJsonObject.int("flexible_price") }.orEmpty()
        val byBook = request.ints("book_id_list")!!.map { id ->
            val book = find("books", "book_id", id) ?: throw ApiError(2, "invalid book id $id")
            val price = flexible[id]?.toDouble() ?: book["price_baht"].asDouble
            mapOf("book_id" to "$id", "stamp_amount" to (price * percent / 100).toInt(), "publisher_group_name" to book["publisher_group_name"])
        }
        val stamps = user.int("stamps")!!
        return mapOf(
            "stamp_amount" to stamps,
            "stamp_publisher" to minOf(stamps, byBook.sumOf { it["stamp_amount"] as Int }),
            "stamp_max_percent_use" to "$percent",
            "stamp_by_book" to byBook
        )
    }

    /** A campaign book as the store lists it: the book with its price in the campaign. */
    private fun promotion(entry: JsonObject): Map<String, JsonElement?> {
        val book = find("books", "book_id", entry.int("book_id"))!!
        return pick(book, "book_id", "book_name", "author", "category_id", "user_id_publisher", "price_baht") +
            ("promotion_price_baht" to entry["promotion_price_baht"])
    }

    private fun category(bookEntry: JsonObject) = find("categories", "category_id", find("books", "book_id", bookEntry.int("book_id"))!!.int("category_id"))!!

    private fun campaignInfo(campaign: JsonObject) =
        pick(campaign, "campaign_id", "campaign_name", "campaign_type", "description", "image_path", "campaign_start_datetime", "campaign_end_datetime") +
            ("server_datetime" to dates.format(Date()))

    private fun userGetFeatureCampaign(request: JsonObject): Any {
        user(request)
        val campaign = find("campaigns", "campaign_id", request.int("campaign_id")) ?: throw ApiError(2, "invalid campaign id")
        val group = request.int("category_group_id") ?: -1
        if (group != -1 && list("categories").none { it.int("group_id") == group }) throw ApiError(3, "invalid category group id")
        val books = campaign.getAsJsonArray("books").map { it.asJsonObject }.filter { group == -1 || category(it).int("group_id") == group }
        val now = Date()
        val status = when {
            now.before(dates.parse(campaign["campaign_start_datetime"].asString)) -> 0
            now.after(dates.parse(campaign["campaign_end_datetime"].asString)) -> 2
            else -> 1
        }
        val categories = if (request["need_all_category_list"]?.asBoolean == true) list("categories") else books.map(::category).distinct()
        return campaignInfo(campaign) + mapOf(
            "campaign_status" to status,
            "shortcut_list" to categories.map {
                mapOf("target_id" to it["category_id"], "color" to it["color"], "enable" to true, "name" to it["name"], "shortname" to it["shortname"])
            },
            "shortcut_cache_list" to categories.map { c ->
                mapOf("id" to c["category_id"], "name" to c["name"], "promotion_list" to books.filter { category(it) == c }.map(::promotion))
            },
            "all_cache_list" to books.map(::promotion)
        )
    }

    /**
     * Pages a campaign's books, filtered by publisher and categories and sorted by "price" or
     * "name" (else in campaign order). quota_status is not used: the state holds no quotas.
     */
    private fun userGetCampaignPromotion(request: JsonObject): Any {
        val campaignId = request.int("campaign_id") ?: 0
        if (campaignId <= 0) throw ApiError(1, "invalid campaign id")
        val publisher = request.int("user_id_publisher")
        if (publisher != null && list("books").none { it.int("user_id_publisher") == publisher }) throw ApiError(2, "invalid user_id_publisher")
        val categoryIds = request.ints("category_id_list")
        if (categoryIds != null && categoryIds.any { find("categories", "category_id", it) == null }) throw ApiError(3, "invalid category id")
        val perPage = request.int("result_per_page") ?: 0
        if (perPage <= 0) throw ApiError(4, "invalid result_per_page")
        val page = request.int("page_no") ?: 0
        if (page <= 0) throw ApiError(5, "invalid page_no")
        val campaign = find("campaigns", "campaign_id", campaignId) ?: throw ApiError(6, "campaign not found")
        var books = campaign.getAsJsonArray("books").map { promotion(it.asJsonObject) }.filter {
            (publisher == null || it["user_id_publisher"]!!.asInt == publisher) &&
                (categoryIds.isNullOrEmpty() || it["category_id"]!!.asInt in categoryIds)
        }
        when (request["sort_by"]?.asString) {
            "price" -> books = books.sortedBy { it["promotion_price_baht"]!!.asDouble }
            "name" -> books = books.sortedBy { it["book_name"]!!.asString }
        }
        val pageBooks = books.drop((page - 1) * perPage).take(perPage)
        return campaignInfo(campaign) + mapOf(
            "campaign_start_date" to campaign["campaign_start_datetime"],
            "campaign_end_date" to campaign["campaign_end_datetime"],
            "count" to books.size,
            "promotion_list" to if (request.int("need_promotion_list") == 1) pageBooks else null,
            "version" to campaign["version"]
        )
    }

    /** The user's news feed: those of their notifications that are marked for it, newest first. */
    private fun userGetNewsFeed(request: JsonObject): Any {
        val user = user(request)
        val feed = list("notifications").filter { it["user_id"] == user["user_id"] && it["is_news_feed"].asBoolean }
            .sortedByDescending { it["create_date"].asString }
        return mapOf("news_feed_list" to feed.map {
            pick(it, "notification_id", "type", "title", "message", "create_date", "action_type", "action_value", "action_url", "is_require_token")
        })
    }

    /**
     * Opens a session for the account on the device, ending the account's earlier session there: a
     * new token, unless the account has sessions on max_devices other devices.
     */
    private fun startSession(account: JsonObject, deviceId: String, limitCode: Int = 12): Any {
        val sessions = state.getAsJsonArray("sessions").asList()
        val mine = sessions.map { it.asJsonObject }.filter { it["user_name"] == account["user_name"] }
        if (mine.count { it["device_id"].asString != deviceId } >= state["max_devices"].asInt) throw ApiError(limitCode, "USERUserLoginStartErrorDeviceLimit")
        sessions.removeAll(mine.filter { it["device_id"].asString == deviceId })
        val token = UUID.randomUUID().toString()
        sessions.add(JsonObject().apply { addProperty("token", token); add("user_name", account["user_name"]); addProperty("device_id", deviceId) })
        return mapOf("token" to token)
    }

    /** The client sends the MD5 hash (hex) of the password; the state holds the password. */
    private fun userLoginStartWithHashPassword(request: JsonObject): Any {
        val name = string(request, "username")
        val hash = string(request, "hash_password")
        if (name.isEmpty() || hash.isEmpty() || string(request, "device_id").isEmpty()) throw ApiError(2, "USERUserLoginStartDataError")
        val account = list("users").firstOrNull { string(it, "user_name") == name && it.has("password") }
            ?: throw ApiError(10, "USERUserLoginIncorrectUsernameOrPassword")
        if (md5(account["password"].asString) != hash) throw ApiError(11, "USERUserLoginStartDataHashPasswordError")
        return startSession(account, string(request, "device_id"))
    }

    /** Each device has an account of its own, made at its first login. */
    private fun userLoginStartByDevice(request: JsonObject): Any {
        val deviceId = string(request, "device_id").ifEmpty { throw ApiError(2, "USERUserLoginStartInvalidDeviceID") }
        val users = state.getAsJsonArray("users")
        val account = list("users").firstOrNull { string(it, "device_id") == deviceId } ?: state.getAsJsonObject("new_account").deepCopy().apply {
            addProperty("user_id", "device-${users.size() + 1}")
            addProperty("user_name", "device-${users.size() + 1}")
            addProperty("name", string(request, "device_name"))
            addProperty("device_id", deviceId)
            users.add(this)
        }
        return startSession(account, deviceId)
    }

    internal fun userGetUserInfo(request: JsonObject): Any =
        pick(user(request), "user_id", "user_name", "first_name", "last_name", "gender", "birthday", "facebook_id", "line_user_id", "apple_user_id", "email", "profile_image_url")

    private fun userLogout(request: JsonObject): Any? {
        state.getAsJsonArray("sessions").remove(session(request))
        return null
    }

    private fun mail(to: JsonObject, text: String) =
        state.getAsJsonArray("mails").add(JsonObject().apply { add("to", to["email"]); addProperty("text", text) })

    /** Mails the user a new password, which takes the place of the old one. */
    private fun userRequestNewPassword(request: JsonObject): Any? {
        val account = list("users").firstOrNull { string(it, "user_name") == string(request, "username") && it.has("email") }
            ?: throw ApiError(2, "No user with this user name and an e-mail address was found.")
        val password = UUID.randomUUID().toString().take(8)
        account.addProperty("password", password)
        mail(account, "Your new password: $password")
        return null
    }

    /** The client sends the e-mail address under "username". */
    private fun userAskUsername(request: JsonObject): Any? {
        val email = string(request, "username")
        val account = list("users").firstOrNull { email.isNotEmpty() && string(it, "email") == email } ?: throw ApiError(2, "email not found")
        mail(account, "Your user name: ${account["user_name"].asString}")
        return null
    }

    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The account a sign-in service gave [token] for, as the service's own API would tell. */
    internal fun signIn(service: String, token: String) = state.getAsJsonObject("sign_in_services").getAsJsonArray(service)
        .map { it.asJsonObject }.firstOrNull { token.isNotEmpty() && string(it, "token") == token }

    /** The Apple user id (sub) in a Sign in with Apple ID token. */
    internal fun appleUserId(idToken: String) =
        JsonParser.parseString(String(Base64.getUrlDecoder().decode(idToken.split('.')[1]))).asJsonObject["sub"].asString

    private fun deviceId(request: JsonObject) = string(request, "device_id").ifEmpty { throw ApiError(2, "USERUserLoginStartDataError") }

    /** A new account from new_account; is_agree keeps the versions of the agreements it accepted. */
    private fun newAccount(userName: String, request: JsonObject): JsonObject {
        val users = state.getAsJsonArray("users")
        if (list("users").any { string(it, "user_name") == userName }) throw ApiError(3, "The user name $userName is taken.")
        return state.getAsJsonObject("new_account").deepCopy().apply {
            addProperty("user_id", "mebuser-${users.size() + 1}")
            addProperty("user_name", userName)
            if (request["is_agree"]?.asBoolean == true) {
                add("accepted_agreements", JsonObject().apply { list("agreements").forEach { add(it["agreement_id"].asString, it["version"]) } })
            }
            users.add(this)
        }
    }

    private fun userLoginStartFB(request: JsonObject): Any {
        val deviceId = deviceId(request)
        val facebook = signIn("facebook", string(request, "facebook_token")) ?: throw ApiError(3, "USERUserLoginStartNotFoundUserInfoFromFacebookToken")
        val account = list("users").firstOrNull { it["facebook_id"] == facebook["id"] } ?: throw ApiError(5, "USERUserLoginStartFBNotFoundUser")
        return startSession(account, deviceId)
    }

    private fun userCreateUserByFB(request: JsonObject): Any {
        val deviceId = deviceId(request)
        val facebook = signIn("facebook", string(request, "facebook_token"))?.takeIf { it["id"] == request["facebook_id"] }
            ?: throw ApiError(3, "The Facebook sign-in is not valid.")
        if (list("users").any { it["facebook_id"] == facebook["id"] }) throw ApiError(4, "This Facebook user has an account already.")
        val account = newAccount("facebook-${facebook["id"].asString}", request).apply {
            add("facebook_id", facebook["id"])
            add("name", facebook["name"])
            add("email", facebook["email"])
        }
        return startSession(account, deviceId)
    }

    /** An unknown LINE user is error 11, with what LINE tells of the user to create the account. */
    private fun userLoginStartByLine(request: JsonObject): Any {
        val deviceId = deviceId(request)
        val line = signIn("line", string(request, "line_access_token")) ?: throw ApiError(2, "The LINE sign-in is not valid.")
        val account = list("users").firstOrNull { it["line_user_id"] == line["id"] } ?: throw ApiError(
            11, "USERUserLoginStartByLineNotFoundUser", mapOf("line_user_id" to line["id"], "display_name" to line["name"], "picture_url" to line["picture_url"])
        )
        return startSession(account, deviceId, 13)
    }

    private fun userCreateUserByLine(request: JsonObject): Any {
        val deviceId = deviceId(request)
        val line = signIn("line", string(request, "line_access_token"))?.takeIf { it["id"] == request["line_user_id"] }
            ?: throw ApiError(2, "The LINE sign-in is not valid.")
        if (list("users").any { it["line_user_id"] == line["id"] }) throw ApiError(4, "This LINE user has an account already.")
        val account = newAccount("line-${line["id"].asString}", request).apply {
            add("line_user_id", line["id"])
            add("name", request["display_name"])
            add("picture_url", request["picture_url"])
        }
        return startSession(account, deviceId, 13)
    }

    /** An unknown Apple ID is error 16. */
    private fun userLoginStartByApple(request: JsonObject): Any {
        val deviceId = deviceId(request)
        val account = list("users").firstOrNull { string(request, "apple_user_id").isNotEmpty() && it["apple_user_id"] == request["apple_user_id"] }
            ?: throw ApiError(16, "USERUserLoginStartByAppleNotFoundUser")
        return startSession(account, deviceId, 14)
    }

    /** An Apple ID or e-mail address that has an account is error 17. */
    private fun userCreateUserByApple(request: JsonObject): Any {
        val deviceId = deviceId(request)
        val appleUserId = string(request, "apple_user_id").ifEmpty { throw ApiError(18, "No Apple ID was given.") }
        if (list("users").any { it["apple_user_id"] == request["apple_user_id"] || string(it, "email").ifEmpty { null } == string(request, "apple_user_email") }) {
            throw ApiError(17, "This Apple ID or e-mail address has an account already.")
        }
        val account = newAccount("apple-$appleUserId", request).apply {
            add("apple_user_id", request["apple_user_id"])
            add("email", request["apple_user_email"])
        }
        return startSession(account, deviceId, 14)
    }

    private fun userCreateUser(request: JsonObject): Any {
        val deviceId = deviceId(request)
        val password = string(request, "password")
        if (string(request, "username").isEmpty() || password.isEmpty()) throw ApiError(2, "Please fill in user name and password.")
        if (password != string(request, "cfm_password")) throw ApiError(4, "Your confirmed password is not matched.")
        val account = newAccount(string(request, "username"), request).apply {
            addProperty("password", password)
            add("gender", request["gender"])
            add("birthday", request["birthday"])
        }
        return startSession(account, deviceId)
    }

    /** The change is confirmed by the password's MD5 hex, or by a sign-in at a network linked to the account. */
    private fun userEditProfile(request: JsonObject): Any? {
        val account = user(request)
        fun linked(service: String, token: String, key: String) = signIn(service, token)?.get("id")?.let { it == account[key] } == true
        val confirmed = when {
            string(request, "hash_password").isNotEmpty() -> account.has("password") && md5(account["password"].asString) == string(request, "hash_password")
            string(request, "facebook_token").isNotEmpty() -> linked("facebook", string(request, "facebook_token"), "facebook_id")
            string(request, "line_access_token").isNotEmpty() -> linked("line", string(request, "line_access_token"), "line_user_id")
            string(request, "apple_id_token").isNotEmpty() -> account.has("apple_user_id") && appleUserId(string(request, "apple_id_token")) == account["apple_user_id"].asString
            else -> false
        }
        if (!confirmed) throw ApiError(3, "The password is not correct.")
        if (string(request, "first_name").isEmpty()) throw ApiError(2, "Please fill in your name.")
        listOf("first_name", "last_name", "gender", "birthday").forEach { account.add(it, request[it]) }
        return null
    }

    /** The refusals are named as the client's UserChangePassword.Fail. */
    private fun userChangePassword(request: JsonObject): Any? {
        val session = list("sessions").firstOrNull { it["token"].asString == string(request, "token") } ?: throw ApiError(1, "USERChangePassInvalidToken")
        val account = list("users").firstOrNull { it["user_name"] == session["user_name"] && string(it, "user_name") == string(request, "user_name") && it.has("password") }
            ?: throw ApiError(4, "USERChangePassNotFoundUser")
        if (account["password"].asString != string(request, "old_password")) throw ApiError(5, "USERChangePassIncorrectOldPassword")
        if (string(request, "new_password").isEmpty()) throw ApiError(2, "USERChangePassDataError")
        if (string(request, "new_password") != string(request, "cfm_password")) throw ApiError(3, "USERChangePassWrongConfirmPass")
        account.addProperty("password", string(request, "new_password"))
        return null
    }

    companion object {
        /** Starts a server on a free loopback port, seeded from [seed]. */
        @JvmStatic
        @JvmOverloads
        fun start(seed: File = File("stubs/server/store.json")) =
            StandInServer(JsonParser.parseString(seed.readText()).asJsonObject)
    }
}

/** The whole number under [name], or null where there is none; the method files read the state with it too. */
internal fun JsonObject.int(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asInt
