package com.belroto.meb.dataaccess.webservice.user.model

/**
 * The user a session token belongs to, with the profile and the sign-ins linked to the account (an
 * id where one is); the server refuses a token it did not issue or that was logged out.
 */
class UserGetUserInfo(
    val user_id: String,
    val user_name: String,
    val first_name: String?,
    val last_name: String?,
    val gender: String?,
    val birthday: String?,
    val facebook_id: String?,
    val line_user_id: String?,
    val apple_user_id: String?,
    val email: String? = null,
    val profile_image_url: String? = null
)
