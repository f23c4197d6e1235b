package unnamed

import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.UserGetUserInfo

/** The signed-in user and their profile, as the settings page shows them. */
object UserManager {
    /**
     * Reads the session holder on every call, so it is null whenever no one is signed in.
     */
    fun getCurrentUser(): User? = Session.sessionHolder().getUser()

    /** The address of the user's picture, if they gave one; [reload] is kept for the callers' form. */
    fun getProfileImage(reload: Boolean): String? = getCurrentUser()?.info?.profile_image_url

    /** Counts the profiles asked for and given: a load's answer is kept only if none came after it. */
    private var loads = 0

    /** The profile the server answered a change with (a new picture). */
    fun update(info: UserGetUserInfo) {
        // Bumping the count makes any refresh still in flight drop its answer, so an older profile
        // never overwrites this one.
        loads++
        getCurrentUser()?.info = info
    }

    /** Loads the user's profile again (after a link or a new picture); [onDone] runs either way. */
    fun refresh(onDone: () -> Unit) {
        // With no user there is nothing to load, but onDone still runs.
        val user = getCurrentUser() ?: return onDone()
        // Example: this refresh takes load 1, then update makes loads 2; when load 1 answers, 1 !=
        // 2, so its profile is dropped.
        val load = ++loads
        UsersAPI.userGetUserInfo(user.token, { if (load == loads) user.info = it; onDone() }) { _, _, _ -> onDone() }
    }
}
