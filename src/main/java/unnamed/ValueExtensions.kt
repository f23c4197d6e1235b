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

/** A list that was not sent reads as empty. */
fun <T> List<T>?.orDefault(): List<T> = this ?: emptyList()

/**
 * Same rule as orDefault: a null list reads as empty.
 */
fun <T> List<T>?.orDefaultList(): List<T> = orDefault()

fun <T> List<T>?.nonNullList(): List<T> = orDefault()

fun String?.nonNullString(): String = orDefault()

/**
 * Same rule as orDefault: null text reads as "".
 */
fun String?.orEmpty(): String = orDefault()

/** The id text of a code that may be missing; "" when it is. */
fun String?.id(): String = orDefault()

/**
 * A missing number reads as 0; orZero and toIntOrDefault below give the same result.
 */
fun Int?.orDefault(): Int = this ?: 0

fun Int?.orZero(): Int = orDefault()

fun Int?.toIntOrDefault(): Int = orDefault()

/** The 1 or 0 the web service takes for a flag. */
fun Boolean.toFlag(): Int = if (this) 1 else 0

/**
 * Same lookup as getStringResource.
 */
fun getResString(resId: Int): String = ResourceStrings.getString(resId)

fun getStringResource(resId: Int): String = ResourceStrings.getString(resId)
