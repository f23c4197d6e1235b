package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.myshelf.MyShelfFragment
import com.belroto.meb.setting.NewSettingFragment
import com.belroto.meb.store.mainstore.StoreMainFragment

/** The root pages of the main screen's tabs, by their root URIs. */
object PageRouter {
    /**
     * Keys are root URIs. Each maker gets the whole URI but ignores it.
     */
    private val routes: Map<String, (String) -> Fragment> = mapOf(
        getMyShelfUri() to { _ -> MyShelfFragment.newInstance() },
        getStoreUri() to { _ -> StoreMainFragment.newInstance() },
        getSettingUri() to { _ -> NewSettingFragment.newInstance() }
    )

    /**
     * Only the text before the first '/' is looked up, so "a/b" looks up "a". A URI with no '/' is
     * looked up whole.
     */
    fun canHandle(uri: String): Boolean = routes.containsKey(uri.substringBefore('/'))

    /**
     * Returns null for a root with no route.
     */
    fun createFragment(uri: String): Fragment? = routes[uri.substringBefore('/')]?.invoke(uri)
}

/** The campaign page that "meb:store_single_page" opens: the store's page of one campaign. */
object StoreSinglePageFactory {
    fun newInstance(pageNameStringId: Int, pageName: String?, campaignId: Int): Fragment =
        StoreMainFragment.newInstance(campaignId = campaignId, title = pageName ?: ResourceStrings.getString(pageNameStringId))
}

/** The store's buffet tab: the store tab of the buffet's lists. */
object BuffetFragment {
    fun newInstance(pageNameStringId: Int, storeId: String?): Fragment =
        com.belroto.meb.store.mainstore.NewStoreTotalTabFragment.newInstance(pageNameStringId, storeId)
}
