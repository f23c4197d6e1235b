package unnamed

import android.content.Context

/**
 * The service locator of the app: the user's session and the managers every screen shares.
 */
class Session private constructor() {
    private var token: String? = null

    fun getToken(): String? = token

    fun setToken(token: String?) {
        this.token = token
    }

    /** Ends the user's session: after this the app knows no signed-in user. */
    fun clear() {
        token = null
    }

    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    companion object {
        private val instance = Session()
        private val themeManager by lazy { ThemeManager() }
        private val storageManager by lazy { StorageManager() }
        private val securityConfig by lazy { SecurityConfig() }

        @JvmStatic
        fun getInstance(): Session = instance

        @JvmStatic
        fun current(): Session = instance

        @JvmStatic
        fun themeManager(): ThemeManager = themeManager

        @JvmStatic
        fun storageManager(): StorageManager = storageManager

        @JvmStatic
        fun securityConfig(): SecurityConfig = securityConfig
    }
}

/**
 * The user's choice to hide the app's content while it is in the background.
 */
class SecurityConfig {
    fun isHideContentEnabled(): Boolean = AppHelper.getContext()
        .getSharedPreferences("security", Context.MODE_PRIVATE).getBoolean("hide_content", false)
}
