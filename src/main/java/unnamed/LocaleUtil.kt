/*
 * Strings come from ResourceStrings; the language code follows the default locale, so any language
 * but Thai gives 1.
 */
package unnamed

object LocaleUtil {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?) = ResourceStrings.getString(resId, *args)

    /** The app's language: 0 Thai, 1 English. */
    @JvmStatic
    fun getCurrentLocale(): Int = if (java.util.Locale.getDefault().language == "th") 0 else 1

    @JvmStatic
    fun getLanguageCode(): Int = getCurrentLocale()
}
