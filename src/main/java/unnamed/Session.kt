package unnamed

import android.content.Context

/**
 * The service locator of the app: the user's session and the managers every screen shares.
 */
class Session private constructor() : SessionHolder() {
    companion object {
        private val instance = Session()
        private val themeManager by lazy { ThemeManager() }
        private val storageManager by lazy { StorageManager() }
        private val securityConfig by lazy { SecurityConfig() }

        @JvmStatic
        fun getInstance(): Session = instance

        @JvmStatic
        fun current(): Session = instance

        /** The user service; the same object as [getInstance]. */
        @JvmStatic
        fun sessionHolder(): SessionHolder = instance

        @JvmStatic
        fun getHolder() = sessionHolder()

        @JvmStatic
        fun userService() = sessionHolder()

        @JvmStatic
        fun themeManager(): ThemeManager = themeManager

        @JvmStatic
        fun storageManager(): StorageManager = storageManager

        @JvmStatic
        fun securityConfig(): SecurityConfig = securityConfig
    }
}

typealias ServiceLocator = Session

/**
 * The user's choice to hide the app's content while it is in the background.
 */
class SecurityConfig {
    fun isHideContentEnabled(): Boolean = AppHelper.getContext()
        .getSharedPreferences("security", Context.MODE_PRIVATE).getBoolean("hide_content", false)
}
