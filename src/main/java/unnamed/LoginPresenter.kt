package unnamed

import com.belroto.meb.login.presenter.LoginListener

/** The login chooser's presenter: the buttons of its layout call it. */
interface LoginPresenter : LoginListener
