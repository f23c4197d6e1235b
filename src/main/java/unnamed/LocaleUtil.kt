package unnamed

object LocaleUtil {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?) = ResourceStrings.getString(resId, *args)
}
