package unnamed

/**
 * The app's strings, formatted with their arguments, and small conditional helpers that go with
 * building them.
 */
object ResourceStrings {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = AppHelper.getContext().getString(resId, *args)

    /**
     * Spreads the array into separate format arguments rather than passing it as one argument.
     */
    fun getFormattedString(resId: Int, args: Array<out Any?>): String = getString(resId, *args)

    fun get(resId: Int): String = getString(resId)

    /** [value] with [decimals] decimals. */
    fun formatDecimal(value: Double, decimals: Int): String = "%.${decimals}f".format(value)

    /** A flag that did not come reads as false. */
    fun orDefault(flag: Boolean?): Boolean = flag == true

    /**
     * Unlike intOrDefault, the caller picks the fallback: orDefault(null, 5) is 5.
     */
    fun orDefault(value: Int?, default: Int): Int = value ?: default

    /** A number that did not come reads as 0. */
    fun intOrDefault(value: Int?): Int = value ?: 0

    /** A request as text, for error reports. */
    fun describe(request: Any): String = JsonUtils.toJson(request)

    /**
     * Inline, so the block may return from the calling function.
     */
    inline fun runIf(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }

    /**
     * Null counts as false, so the block runs only for true.
     */
    inline fun runIfTrue(condition: Boolean?, block: () -> Unit) = runIf(condition == true, block)

    inline fun onPermissionResult(isGranted: Boolean, block: () -> Unit) = runIf(isGranted, block)

    /** A scanned or typed address as a URL: trimmed, and with https:// when it names no scheme. */
    fun normalizeUrl(raw: String?): String {
        val url = raw.orEmpty().trim()
        return if (url.isEmpty() || url.contains("://")) url else "https://$url"
    }
}

