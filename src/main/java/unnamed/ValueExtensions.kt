package unnamed

/** Null text reads as "". */
fun String?.orDefault(): String = this ?: ""

/** A flag that was not sent takes [default]. */
fun Boolean?.isEnable(default: Boolean): Boolean = this ?: default

/** A number, or numeric text, under [key] as an Int; 0 when missing or not a number. */
fun Map<String, Any>?.getInt(key: String): Int = when (val value = this?.get(key)) {
    is Number -> value.toInt()
    else -> value?.toString()?.toDoubleOrNull()?.toInt() ?: 0
}

/** The text under [key]; "" when missing. */
fun Map<String, Any>?.getString(key: String): String = this?.get(key)?.toString().orDefault()
