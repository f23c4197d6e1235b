package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * A value that its observers follow.
 */
class ObservableValue<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    fun update(value: T) {
        // LiveData's setValue must run on the main thread.
        this.value = value
    }

    /**
     * Same as update.
     */
    fun set(value: T) = update(value)
}
