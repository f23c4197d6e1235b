package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The login screens' state: which ways to log in are on (the chooser shows or hides their panels)
 * and the user name and password typed on the MEB login screen.
 */
class LoginViewModel : StatusViewModel() {
    val mebEnabled = ObservableValue(true)
    val lineEnabled = ObservableValue(true)
    val appleEnabled = ObservableValue(true)

    val usename = MutableLiveData("")
    val password = MutableLiveData("")

    /**
     * Both accessors return the same LiveData objects as the properties, so writes through either
     * reach every observer.
     */
    fun username() = usename

    fun password() = password

    fun loginViewModel() = this
}

/**
 * Both aliases name this one class, so any change here changes every screen that uses them.
 */
typealias LoginCredentials = LoginViewModel

typealias MebLoginViewModel = LoginViewModel
