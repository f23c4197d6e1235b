package unnamed

/**
 * Marker interface of the callbacks, carrying only their result type.
 */
interface Callback<R>
