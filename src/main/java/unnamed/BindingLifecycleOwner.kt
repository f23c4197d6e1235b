package unnamed

import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle a list row's bindings observe their LiveData for.
 */
interface BindingLifecycleOwner : LifecycleOwner
