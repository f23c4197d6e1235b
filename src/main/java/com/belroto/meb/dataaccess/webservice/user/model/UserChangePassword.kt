package com.belroto.meb.dataaccess.webservice.user.model

import com.belroto.meb.asynctask.webservice.BaseRequestWithToken

/** Changes the password of the token's user, who must give the old one. */
class UserChangePassword {
    class Request(
        token: String,
        val user_name: String?,
        val old_password: String?,
        val new_password: String?,
        val cfm_password: String?,
        val user_type_id: Int?
    ) : BaseRequestWithToken(token)

    /** The server's refusals, named as its descriptions. */
    enum class Fail {
        /**
         * These names must equal the server's descriptions exactly, since changePassword matches a
         * description to a constant by name and falls back to USERChangePassUnknownError.
         */
        USERChangePassDataError,
        USERChangePassWrongConfirmPass,
        USERChangePassInvalidToken,
        USERChangePassNotFoundUser,
        USERChangePassIncorrectOldPassword,
        USERChangePassUnknownError
    }
}
