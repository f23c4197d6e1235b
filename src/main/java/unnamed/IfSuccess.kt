package unnamed

/** The value of [block] when this is true, else null; pairs with [orElse]. */
inline fun <R> Boolean.ifSuccess(block: () -> R): R? = if (this) block() else null

/** This value, or the value of [block] when it is null. */
inline fun <R> R?.orElse(block: () -> R): R = this ?: block()
