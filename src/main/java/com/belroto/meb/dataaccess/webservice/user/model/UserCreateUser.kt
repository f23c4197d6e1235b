package com.belroto.meb.dataaccess.webservice.user.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import unnamed.Agreement

/**
 * Creating an account: with a user name and password, or for a Facebook or LINE user; is_agree
 * tells whether the user accepted the agreements. The answer is the token of the new session.
 */
class UserCreateUser {
    /**
     * device_id and device_name are those of the device the new session opens on; gender and
     * birthday may be null.
     */
    class Request(
        val username: String,
        val password: String,
        val cfm_password: String,
        val is_agree: Boolean,
        val gender: String?,
        val birthday: String?,
        val device_id: String,
        val device_name: String
    ) : BaseRequest()

    /**
     * facebook_token may be null, but facebook_id must be given.
     */
    class ByFacebook(val facebook_token: String?, val facebook_id: String, val is_agree: Boolean, val device_id: String, val device_name: String) :
        BaseRequest()

    /**
     * display_name and picture_url may be null; the access token and the LINE user id must be
     * given.
     */
    class ByLine(
        val line_access_token: String,
        val line_user_id: String,
        val display_name: String?,
        val picture_url: String?,
        val is_agree: Boolean,
        val device_id: String,
        val device_name: String
    ) : BaseRequest()

    /**
     * The answer of userCreateUser and userCreateUserByFB, which is the token of the new session.
     */
    class Data(val token: String)

    /**
     * userGetAgreementList counts a success without this list as a failure.
     */
    class AgreementList(val agreement_list: List<Agreement>)

    /** The address of the script that rates a password's strength. */
    class PasswordStrengthPath(val path: String)
}

/**
 * Changes the profile of the token's user; the change is confirmed by the password (its MD5 hex, as
 * at login) or by a fresh sign-in at a network the account is linked to.
 */
class UserEditProfile(
    token: String,
    val first_name: String,
    val last_name: String,
    val gender: String?,
    val birthday: String?,
    val hash_password: String?,
    val facebook_token: String?,
    val line_access_token: String?,
    val apple_id_token: String?,
    val apple_code: String?
) : BaseRequestWithToken(token)
