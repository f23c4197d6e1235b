package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the language the user chose for the app (Thai unless English was chosen) to contexts.
 */
object LocalizationHelper {
    private const val KEY_LANGUAGE = "app_language"

    /**
     * Uses Thai when no language was stored. With a non-null default, getString gives a value
     * here.
     */
    private fun locale(context: Context): Locale = Locale(
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "th")!!
    )

    fun updateBaseContextLocale(context: Context): Context {
        val locale = locale(context)
        // Sets the JVM default as well, so formatting that depends on the locale follows the app's
        // language.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // Only the returned context has the language; the resources of the passed context stay as
        // they were.
        return context.createConfigurationContext(configuration)
    }

    fun getLocalized(resId: Int): String = getLocalizedString(resId)

    /** Keeps the chosen language; the screens take it when they are made again. */
    fun changeLanguage(isThai: Boolean) {
        AppHelper.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE, if (isThai) "th" else "en").apply()
        // Only the default locale changes here; contexts already built keep their old
        // configuration.
        refreshLocale()
    }

    /** Sets the default locale again, after the system changed the configuration. */
    @JvmStatic
    fun refreshLocale() {
        Locale.setDefault(locale(AppHelper.getContext()))
    }

    /** The string in the language the user chose for the app. */
    fun getLocalizedString(resId: Int): String = updateBaseContextLocale(AppHelper.getContext()).getString(resId)
}
