/*
 * Forwards a LineLoginResult to the presenter on the main dispatcher, together with the login
 * argument fixed when the handler was created.
 */
package com.belroto.meb.login.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.LineLoginResult

class LineLoginResultHandler(private val presenter:LoginPresenterImpl, private val loginArgument:String): ((LineLoginResult) -> Unit) {
    override fun invoke(result: LineLoginResult) {
        GlobalScope.launch(Dispatchers.Main) {
            presenter.callHandleLineLoginResult(result, loginArgument)
        }
    }
}
