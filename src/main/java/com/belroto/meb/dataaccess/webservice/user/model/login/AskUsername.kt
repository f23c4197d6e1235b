package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Asks the server to mail the user name of the account with the given e-mail address.
 */
class AskUsername {
    class Request(val username: String?) : BaseRequest()

    /**
     * NetworkFail is no or no readable answer; Error keeps the server's description.
     */
    sealed class Fail {
        object NetworkFail : Fail()
        class Error(val description: String) : Fail()
    }
}
