/*
 * Defines what is sent and received when a login is started with a Facebook token: a Request
 * carrying the token and device details, a Data body read back on success, and a Fail hierarchy
 * for every outcome that is not a login. ErrorMessage holds the server message key for most of
 * those outcomes. The outer UserLogInStartFB class only groups these nested types and has no
 * members of its own.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName

class UserLogInStartFB {
    /**
     * Property names are snake_case, unlike Data, which uses camelCase properties with
     * SerializedName; all four values are required, non-null Strings.
     */
    data class Request (
        val facebook_token: String,
        val device_id: String,
        val device_name: String,
        val push_device_token: String
    ) : BaseRequest()

    /**
     * Only the fields tagged with SerializedName take a wire name different from the property; gender, email,
     * id and name map by their own names.
     */
    data class Data (
        @SerializedName("token") val token: String,
        @SerializedName("has_books_in_shelf") val hasBooksInShelf: String,
        @SerializedName("token_for_business") val tokenForBusiness: String,
        @SerializedName("first_name") val firstName: String,
        @SerializedName("last_name") val lastName: String,
        val gender: String,
        val email: String,
        val id: String,
        val name: String,
        @SerializedName("temp_token") val tempToken: String?
    )

    /**
     * Each failure outcome is one subtype, so a when over Fail can be exhaustive; the objects
     * carry no data, while the three classes carry what the caller needs to react.
     */
    sealed class Fail {
        object AppIdDontMatchAppId: Fail()
        object InvalidFacebookToken: Fail()
        object NotFoundUser: Fail()
        /**
         * email is nullable, so the duplicated address may be absent even in this case.
         */
        class NotFoundUserAndDuplicatedEmail(val email: String?) : Fail()
        object CannotAccessDataEmail: Fail()
        object DataError: Fail()
        object InvalidDeviceID: Fail()
        object InvalidAppID: Fail()
        object InvalidAppPlatform: Fail()
        object InvalidAppVer: Fail()
        object InvalidDeviceToken: Fail()
        object NotFoundAppIdFromFacebookToken: Fail()
        object FBCannotGetFacebookTokenForBusiness: Fail()
        object FBUserDisabled: Fail()
        object FBUserDeleted: Fail()
        object TokenIsValid: Fail()
        object ErrorCreateToken: Fail()
        /**
         * tempToken defaults to null and has the same nullable type as Data.tempToken, so a token
         * from a response can be passed on unchanged.
         */
        class  ErrorDeviceLimit(val tempToken: String? = null): Fail()
        object NetworkFail: Fail()
        /**
         * Holds the raw numeric code and description for any outcome not matched by the cases
         * above.
         */
        class Unknown(val code: Int, val description: String): Fail()
    }

    /**
     * Each entry holds a message key string; entry names mirror the Fail names, but NetworkFail
     * and Unknown have no entry.
     */
    enum class ErrorMessage(val errorMessages: String) {

        AppIdDontMatchAppId("USERUserLoginStartFBAppIdDontMatchAppId"),
        /**
         * This key is a NotFoundUserInfo key rather than one built from the entry name, so keys
         * cannot be derived from entry names.
         */
        InvalidFacebookToken("USERUserLoginStartNotFoundUserInfoFromFacebookToken"),
        NotFoundUser("USERUserLoginStartFBNotFoundUser"),
        NotFoundUserAndDuplicatedEmail("USERUserLoginStartFBNotFoundUserAndDuplicatedEmail"),
        CannotAccessDataEmail("USERUserLoginStartFBCannotAccessDataEmail"),
        DataError("USERUserLoginStartDataError"),
        InvalidDeviceID("USERUserLoginStartInvalidDeviceID"),
        InvalidAppID("USERUserLoginStartInvalidAppID"),
        InvalidAppPlatform("USERUserLoginStartInvalidAppPlatform"),
        InvalidAppVer("USERUserLoginStartInvalidAppVer"),
        InvalidDeviceToken("USERUserLoginStartInvalidDeviceToken"),
        NotFoundAppIdFromFacebookToken("USERUserLoginStartNotFoundAppIdFromFacebookToken"),
        FBCannotGetFacebookTokenForBusiness("USERUserLoginStartFBCannotGetFacebookTokenForBusiness"),
        FBUserDisabled("USERUserLoginStartFBUserDisabled"),
        FBUserDeleted("USERUserLoginStartFBUserDeleted"),
        TokenIsValid("USERUserLoginStartTokenIsValid"),
        ErrorCreateToken("USERUserLoginStartErrorCreateToken"),
        ErrorDeviceLimit("USERUserLoginStartErrorDeviceLimit")
    }
}
