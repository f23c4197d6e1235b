package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.setting.NewSettingFragment

/**
 * The pages of the tabs' root URIs (and their parameters), which NavigationUris asks before its own
 * prefixes.
 */
object PageRouter {
    private val routes: Map<String, (String) -> Fragment> = mapOf(
        getSettingUri() to { _ -> NewSettingFragment.newInstance() }
    )

    private fun routeOf(uri: String) = routes.entries.firstOrNull { uri == it.key || uri.startsWith(it.key + "/") }

    fun canHandle(uri: String): Boolean = routeOf(uri) != null

    fun createFragment(uri: String): Fragment? = routeOf(uri)?.value?.invoke(uri)
}
