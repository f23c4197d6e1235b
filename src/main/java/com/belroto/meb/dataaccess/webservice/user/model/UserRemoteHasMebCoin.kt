/*
 * Describes the userRemoteHasMebCoin call: a request carrying only the session token, the answer's
 * has_transaction flag, and the failure that an error code maps to.
 */
package com.belroto.meb.dataaccess.webservice.user.model

import com.belroto.meb.asynctask.webservice.BaseRequestWithToken

/** Whether the user has a coin wallet: has_transaction. */
class RemoteHasMebCoinData(val has_transaction: Boolean?)

object UserRemoteHasMebCoin {
    const val METHOD = "userRemoteHasMebCoin"

    class Request(token: String) : BaseRequestWithToken(token)

    sealed class Fail {
        object InternetFail : Fail()
        object InvalidToken : Fail()
        class Unknown(val code: Int) : Fail()
    }

    /**
     * Code -1 becomes InternetFail and 12 becomes InvalidToken; any other code, such as 500, is
     * kept in Unknown.
     */
    fun handleOnFailed(code: Int): Fail = when (code) {
        -1 -> Fail.InternetFail
        12 -> Fail.InvalidToken
        else -> Fail.Unknown(code)
    }
}
