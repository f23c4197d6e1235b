/*
 * Passes a social login's token and id, plus the autoLogin flag, to the presenter.
 */
package com.belroto.meb.login.presenter

import unnamed.SocialLogin

class SocialLoginResultHandler(private val presenter: LoginPresenterImpl, private val result: SocialLogin.Result):
    ((Boolean) -> Unit) {
    override fun invoke(autoLogin: Boolean) {
        // Any result that is not Success makes this cast throw.
        val r = (result as SocialLogin.Result.Success)
        presenter.callCreateUserWithFacebookAndAutoLogin(r.token, r.id, autoLogin)
    }
}
