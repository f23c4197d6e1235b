package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.myshelf.MyShelfFragment

/** The root pages of the tabs, by the prefix of their URI. */
object PageRouter {
    private val routes: Map<String, (String) -> Fragment> = mapOf(
        getMyShelfUri() to { _ -> MyShelfFragment.newInstance() }
    )

    fun canHandle(uri: String): Boolean = routes.keys.any { uri.startsWith(it) }

    fun createFragment(uri: String): Fragment? = routes.entries.firstOrNull { uri.startsWith(it.key) }?.value?.invoke(uri)
}
