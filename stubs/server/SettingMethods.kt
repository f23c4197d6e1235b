// Part of the stand-in server (see StandInServer.kt): the Users methods of the settings page, which
// link a Facebook user, a LINE user or an Apple ID to the signed-in account and keep its picture.
package server

import com.google.gson.JsonObject
import java.util.Base64

internal fun settingMethods(server: StandInServer): Map<String, (JsonObject) -> Any?> = with(server) {
    /** Links the sign-in's [id] under [key] to the account, unless another account has it (error [taken]). */
    fun link(request: JsonObject, key: String, id: String, taken: Int): JsonObject {
        val account = user(request)
        if (list("users").any { it !== account && string(it, key) == id }) {
            throw StandInServer.ApiError(taken, "This sign-in is linked to another account.")
        }
        account.addProperty(key, id)
        return account
    }

    mapOf(
        /** Error 7: this LINE user is linked to the account already (the client counts it a success). */
        "Users.userMatchLineToUser" to { request ->
            val line = signIn("line", string(request, "line_access_token")) ?: throw StandInServer.ApiError(2, "The LINE sign-in is not valid.")
            if (string(user(request), "line_user_id") == line["id"].asString) throw StandInServer.ApiError(7, "This LINE account is linked already.")
            link(request, "line_user_id", line["id"].asString, 8)
            null
        },
        "Users.userMatchFBToUser" to { request ->
            val facebook = signIn("facebook", string(request, "facebook_token")) ?: throw StandInServer.ApiError(3, "The Facebook sign-in is not valid.")
            link(request, "facebook_id", facebook["id"].asString, 4)
            userGetUserInfo(request)
        },
        "Users.userMatchAppleToUser" to { request ->
            val idToken = string(request, "apple_id_token").ifEmpty { throw StandInServer.ApiError(18, "No Apple ID was given.") }
            link(request, "apple_user_id", appleUserId(idToken), 17)
            userGetUserInfo(request)
        },
        /** Keeps the picture; its address changes with each upload, so a client loads the new one. */
        "Users.userUploadProfileImage" to { request ->
            val bytes = try {
                Base64.getDecoder().decode(string(request, "image"))
            } catch (e: IllegalArgumentException) {
                throw StandInServer.ApiError(2, "The picture could not be read.")
            }
            if (bytes.isEmpty()) throw StandInServer.ApiError(2, "The picture could not be read.")
            val account = user(request)
            val path = "/profile/${string(account, "user_name")}-${uploads.size + 1}.jpg"
            uploads[path] = bytes
            account.addProperty("profile_image_url", "https://api.ebookshop.example$path")
            userGetUserInfo(request)
        }
    )
}
