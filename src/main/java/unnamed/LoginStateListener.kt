package unnamed

/**
 * Hears that the user was logged out.
 */
interface LoginStateListener {
    /**
     * isInvoluntaryLogout is true when the logout was not the user's own choice.
     */
    fun onLogoutSuccess(isInvoluntaryLogout: Boolean)
}
