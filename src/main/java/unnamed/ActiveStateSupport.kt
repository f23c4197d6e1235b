package unnamed

import androidx.fragment.app.Fragment

/** A page whose host sets whether it is active. */
interface ActiveStateAware {
    fun updateActive(active: Boolean)
    fun onVisibilityChanged(visible: Boolean)
    fun deactivate()
}

/** Told when a child page becomes active. */
interface ActiveStateHost {
    fun onChildActivated(notify: Boolean)
}

object ActiveStateHosts {
    /** The nearest parent fragment that is a host, else the activity if it is one. */
    fun find(fragment: Fragment): ActiveStateHost? =
        generateSequence(fragment.parentFragment) { it.parentFragment }.filterIsInstance<ActiveStateHost>().firstOrNull()
            ?: fragment.activity as? ActiveStateHost
}
