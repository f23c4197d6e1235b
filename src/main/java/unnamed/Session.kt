package unnamed

import android.content.Context

/**
 * The service locator of the app: the user's session and the managers every screen shares.
 */
object Session {
    private val holder = SessionHolder()
    private val themeManager by lazy { ThemeManager() }
    private val storageManager by lazy { StorageManager() }
    private val securityConfig by lazy { SecurityConfig() }

    @JvmStatic
    fun getInstance(): Session = this

    @JvmStatic
    fun current(): SessionHolder = holder

    /** Whether the app was opened from a deep link. */
    var fromDeepLink = false

    fun isFromDeepLink() = fromDeepLink

    fun isLoggedIn(): Boolean = !holder.token.isNullOrEmpty()

    @JvmStatic
    fun settings(): AppSettings = AppSettings.instance

    @JvmStatic
    fun themeManager(): ThemeManager = themeManager

    @JvmStatic
    fun storageManager(): StorageManager = storageManager

    @JvmStatic
    fun securityConfig(): SecurityConfig = securityConfig
}

/**
 * The user's choice to hide the app's content while it is in the background.
 */
class SecurityConfig {
    fun isHideContentEnabled(): Boolean = AppHelper.getContext()
        .getSharedPreferences("security", Context.MODE_PRIVATE).getBoolean("hide_content", false)
}
