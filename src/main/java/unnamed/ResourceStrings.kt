package unnamed

/**
 * The app's strings, formatted with their arguments.
 */
object ResourceStrings {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = AppHelper.getContext().getString(resId, *args)
}
