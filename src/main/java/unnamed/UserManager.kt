package unnamed

import com.belroto.meb.dataaccess.webservice.user.UsersAPI

/** The signed-in user and their profile, as the settings page shows them. */
object UserManager {
    fun getCurrentUser(): User? = Session.sessionHolder().getUser()

    /** The address of the user's picture, if they gave one; [reload] is kept for the callers' form. */
    fun getProfileImage(reload: Boolean): String? = getCurrentUser()?.info?.profile_image_url

    /** Loads the user's profile again (after a link or a new picture); [onDone] runs either way. */
    fun refresh(onDone: () -> Unit) {
        val user = getCurrentUser() ?: return onDone()
        UsersAPI.userGetUserInfo(user.token, { user.info = it; onDone() }) { _, _, _ -> onDone() }
    }
}
