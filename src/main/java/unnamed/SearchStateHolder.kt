package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

/**
 * The edit-profile screen's model: the profile (names, gender, birthday), the screen's states, and
 * what confirms a change (searchStateListener).
 */
class SearchStateHolder {
    val firstName = ObservableField<String>()
    val lastName = ObservableField<String>()
    val gender = ObservableField<Gender>()
    val birthday = ObservableField<String>()

    /** The profile is loading. */
    val isShowing = MutableLiveData(false)

    /** A change is being saved. */
    val refreshing = MutableLiveData(false)

    /** The profile did not load: tap to retry. */
    val empty = ObservableBoolean(false)

    /**
     * One listener for the holder's whole life, so every caller reads and clears the same
     * confirmation.
     */
    private val listener = SearchStateListener()

    fun searchStateListener(): SearchStateListener = listener

    /**
     * Only sets the flag; this class never resets empty.
     */
    fun showEmptyState() = empty.set(true)

    /**
     * What confirms a change: the password, or a fresh sign-in at a network the account is linked to
     * (its token, and for Apple the authorization code).
     */
    class SearchStateListener {
        // Starts as "" and clear() puts back "" rather than null, so observers always see a
        // string.
        val password = MutableLiveData("")
        var isFacebookLinked = false
        var isLineLinked = false
        var isAppleLinked = false
        var facebookToken: String? = null
            private set
        var lineToken: String? = null
            private set
        var appleToken: String? = null
            private set
        var appleCode: String? = null
            private set

        fun setFacebookAccessToken(token: String?) {
            facebookToken = token
        }

        fun setLineAccessToken(token: String?) {
            lineToken = token
        }

        fun setAppleAccessToken(token: String?) {
            appleToken = token
        }

        fun setAppleCode(code: String?) {
            appleCode = code
        }

        /** Forgets the confirmation once a change used it. */
        fun clear() {
            // The link flags stay; only the one-time proof is dropped, not which networks the
            // account has.
            password.value = ""
            facebookToken = null
            lineToken = null
            appleToken = null
            appleCode = null
        }
    }
}
