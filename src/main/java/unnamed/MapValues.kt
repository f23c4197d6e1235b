package unnamed

/**
 * Values of a parsed JSON object: numbers arrive as Double, so ints are read from any number or
 * numeric text; a missing int is 0 and a missing string empty.
 */
fun Map<String, Any>?.getInt(key: String): Int = when (val value = this?.get(key)) {
    is Number -> value.toInt()
    else -> value?.toString()?.toIntOrNull() ?: 0
}

fun Map<String, Any>?.getString(key: String): String = this?.get(key)?.toString().orEmpty()

/** A flag the server may leave out: the default stands in for it. */
fun Boolean?.isEnable(default: Boolean): Boolean = this ?: default
