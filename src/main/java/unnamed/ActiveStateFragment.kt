/*
 * Tracks an active flag for a fragment, keeps it across recreation in the saved state, and tells
 * the host from ActiveStateHosts when the fragment becomes active. updateActive and deactivate
 * only set the flag. onViewCreated and a visible onVisibilityChanged also notify, and a notify
 * does nothing while the flag is false.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class ActiveStateFragment: Fragment(), ActiveStateAware {
    var isActive = false
        private set

    val hostCallbacks: ActiveStateHost?
        get() = ActiveStateHosts.find(this)

    abstract fun shouldNotifyOnActive(): Boolean

    fun notifyActiveChanged() {
        if (!isActive) {
            return
        }
        // When no host is found, nothing is called.
        hostCallbacks?.onChildActivated(shouldNotifyOnActive())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved state, as on first creation, the fragment starts active.
        isActive = savedInstanceState?.getBoolean(KEY_IS_ACTIVE) ?: true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notifyActiveChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_ACTIVE, isActive)
    }

    override fun updateActive(active: Boolean) {
        isActive = active
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            isActive = true
            notifyActiveChanged()
        }
    }

    override fun deactivate() {
        isActive = false
    }

    companion object {
        private const val KEY_IS_ACTIVE = "isActive"
    }
}
