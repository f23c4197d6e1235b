/*
 * Null fallbacks and a resource-string lookup for Java callers. Each method is @JvmStatic so it
 * can be called as a static. For example, takeIfTrue(false, x) returns null and orZero(null)
 * returns 0.
 */
package unnamed

object NumberUtils {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?) = ResourceStrings.getString(resId, *args)

    @JvmStatic
    fun <T> orElse(value: T?, fallback: T): T = value ?: fallback

    @JvmStatic
    fun <T> takeIfTrue(condition: Boolean, value: T): T? = if (condition) value else null

    @JvmStatic
    fun orEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun orZero(value: Double?): Double = value ?: 0.0

    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    @JvmStatic
    fun <T> orDefault(value: T?, fallback: T): T = value ?: fallback

    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value ?: false
}
