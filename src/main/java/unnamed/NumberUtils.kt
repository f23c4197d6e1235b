package unnamed

object NumberUtils {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?) = ResourceStrings.getString(resId, *args)
}
