/*
 * Builds the store's swipeable tabs. The tab list is chosen from PublisherType.code and, for other
 * codes, from campaignId. Each position's tab type picks the fragment to create. The list is
 * recomputed on every access, so getCount, getItem and getPageTitle read the current session and
 * code each time.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.mainstore.NewStoreTotalTabFragment

class StorePagerAdapter(
    fragmentManager: FragmentManager,
    private val storeId: String?,
    // campaignId이 0보다 큰 경우는 캠페인 탭 페이지임
    // campaignId을 Blank, 0 또는 음수값을 줄 경우 일반 메인 스토어의 기본 탭 페이지가 노출됨
    private val campaignId : Int
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return when (pageTypes[position]) {
            StoreTabType.ALL -> {
                // Within the ALL tab, code "TRI" gets a new-entry browse page instead of the total
                // tab fragment.
                when(PublisherType.code){
                    "TRI"-> {
                        PageFactory.createPage(
                            BrowseType.NEW_ENTRY,
                            CacheValue.id148, // 신작
                            CachePageType.ALL,
                            false,
                            bookType = BookType.BOOK,
                            title = null)
                    }
                    else -> {
                        NewStoreTotalTabFragment.newInstance(
                            pageTypes[position].pageNameStringId,
                            storeId,
                            campaignId = campaignId
                        )
                    }
                }
            }
            StoreTabType.BUFFET -> {
                BuffetFragment.newInstance(pageTypes[position].pageNameStringId, storeId)
            }
            else -> {
                // CAMPAIGN_PAGE and every other tab type not matched above land here and receive
                // campaignId.
                NewStoreTotalTabFragment.newInstance(
                    pageTypes[position].pageNameStringId,
                    storeId,
                    campaignId = campaignId
                )
            }
        }
    }

    override fun getCount(): Int {
        return pageTypes.size
    }

    /**
     * Example: code "NIP" with no buffet items gives five tabs, with position 4 being CARTOON;
     * with buffet items, BUFFET is added at the end as a sixth tab.
     */
    private val pageTypes: List<StoreTabType>
        get() = when(PublisherType.code){
            "CUB" -> {
                listOfNotNull(
                    StoreTabType.ALL,
                    StoreTabType.CU_BOOK,
                    StoreTabType.CU_LITERATURE,
                    StoreTabType.BUFFET.takeIf { Session.getInstance().buffetItems.isNotEmpty() }
                )
            }
            "NIP" -> {
                listOfNotNull(
                    StoreTabType.ALL,
                    StoreTabType.NIP_BOOK,
                    StoreTabType.NIP_MAGAZINE,
                    StoreTabType.NIP_ROMANCE_NOVEL,
                    StoreTabType.CARTOON,
                    StoreTabType.BUFFET.takeIf { Session.getInstance().buffetItems.isNotEmpty() }
                )
            }
            "AMC", "OLB" -> {
                // These codes get a single BUFFET tab whether or not the session has buffet items.
                listOfNotNull(
                    StoreTabType.BUFFET
                )
            }
            else -> {
                // Reached only for codes not matched above; campaignId 7 gives one CAMPAIGN_PAGE
                // tab, while 0 gives six tabs with BUFFET always included.
                campaignId.takeIf { campaignId > 0 }?.let {
                    listOf(
                        StoreTabType.CAMPAIGN_PAGE
                    )
                } ?: kotlin.run {
                    listOfNotNull(
                        StoreTabType.ALL,
                        StoreTabType.NOVEL,
                        StoreTabType.CARTOON,
                        StoreTabType.OTHER,
                        StoreTabType.AUDIO, StoreTabType.BUFFET
                    )
                }
            }
        }

    /**
     * Titles come from the same per-tab string id that is passed to the fragments.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return getString(pageTypes[position].pageNameStringId)
    }
}
