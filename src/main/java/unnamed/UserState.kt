package unnamed

/** Whether a user is signed in on this device. */
object UserState {
    /**
     * Nothing is cached here; every call asks Session.
     */
    fun isLoggedIn(): Boolean = Session.isLoggedIn()
}
