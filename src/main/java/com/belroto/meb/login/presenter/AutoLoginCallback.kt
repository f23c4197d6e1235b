/*
 * Runs the stored-token auto login as a view action. The token and user name are read from refs
 * that must already hold values, since both are unwrapped with !! and a null would throw.
 */
package com.belroto.meb.login.presenter

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import unnamed.Database
import unnamed.LoginStep
import unnamed.Session

class AutoLoginCallback(
    private val presenter: LoginPresenterImpl,
    private val encToken: Ref.ObjectRef<String?>,
    private val userName: Ref.ObjectRef<String?>
): (() -> Unit) {
    override fun invoke() {
        presenter.getView()?.executeAction(LoginStep.AUTO_LOGIN) {
            val session = Session.get()
            val token = encToken.element!!
            val name = userName.element!!
            val newToken = session.login(token, name)
            if(newToken.isEmpty()) {
                // The stored token was rejected, so it is cleared for this user.
                Database.write { db: SQLiteDatabase ->
                    db.execSQL("UPDATE users SET enc_token = \"\" WHERE user_name = ?;", arrayOf<Any?>(userName.element))
                }
                // Leaves the user on the manual login view.
                presenter.getView()?.setTitle("User - Login View")
            } else {
                // Otherwise the new token replaces the one on the current user. If getUser returns
                // null, no token is saved, but the login still finishes.
                presenter.getView()?.setLoading(true)
                val user = Session.get().getUser(true, false)
                user?.setToken(newToken)
                presenter.getView()?.setLoading(false)
                presenter.getView()?.onLoginFinished()
            }
        }
    }
}
