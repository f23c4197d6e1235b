package com.belroto.meb.dataaccess.webservice.user.model

/**
 * The user a session token belongs to; the server refuses a token it did not issue or that was
 * logged out.
 */
class UserGetUserInfo(val user_id: String, val user_name: String)
