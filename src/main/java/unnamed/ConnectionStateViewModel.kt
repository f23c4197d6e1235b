package unnamed

import androidx.lifecycle.ViewModel

/**
 * The connection and account state the main screen publishes for its tab screens.
 */
class ConnectionStateViewModel : ViewModel() {
    /**
     * All three flags travel as one value, so a tab reads them from the same update.
     */
    data class State(
        val isInternetUnluckyReachable: Boolean,
        val isEmailUnluckyVerified: Boolean,
        val shouldSkipLibraryLoadUntilLogin: Boolean
    )

    val state = ObservableValue<State>()
}
