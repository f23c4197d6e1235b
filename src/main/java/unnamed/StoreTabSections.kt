/*
 * Decides which rows a store tab shows and which page its lists and banners come from. The
 * constructor's defaults describe the main store: page ALL, the main banners and book content. The
 * companion's of picks the rows from the tab's type, and a campaign overrides the type. group
 * builds the layout shared by the category-group tabs, whose lists and banners come from that
 * group.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.store.model.banner.AppPageEnum
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerInitialData
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerValueEnum

/** What a store tab shows: its book kind, its category group, the page its lists and banners are of, and its rows. */
class StoreTabSections(
    val sections: List<StoreSection>,
    val categoryGroupId: CategoryGroupId = CategoryGroupId.fromId(),
    val pageCache: CachePageType = CachePageType.ALL,
    val bannerInitialData: BannerInitialData = BannerInitialData(AppPageEnum.MAIN, BannerValueEnum.ALL),
    val contentType: ContentType = ContentType.BOOK
) {
    companion object {
        /**
         * Every group tab has the same frame: Banner, Shortcut and Promotion, then the tab's own
         * rows passed in first, then NewEntry, PaidRecommend, HallOfFame, Recommend and MenuHit.
         * Its lists come from the CATEGORY_GROUP_ID page, keyed by the group's id as text, so a
         * group with id 3 asks for CacheValue("3"). Its banners come from the CATEGORY_GROUP page
         * with the given value.
         */
        private fun group(group: CategoryGroupId, banner: BannerValueEnum, vararg first: StoreSection): StoreTabSections {
            val value = CacheValue(group.id.toString())
            val page = CachePageType.CATEGORY_GROUP_ID
            return StoreTabSections(
                listOf(StoreSection.Banner(), StoreSection.Shortcut(page, value), StoreSection.Promotion(page, value)) + first +
                    listOf(StoreSection.NewEntry(page, value), StoreSection.PaidRecommend(page, value),
                        StoreSection.HallOfFame(page, value), StoreSection.Recommend(page, value), StoreSection.MenuHit()),
                group, page, BannerInitialData(AppPageEnum.CATEGORY_GROUP, banner)
            )
        }

        /** The rows of a tab: a campaign's page when campaignId is above 0. */
        fun of(type: StoreTabType, campaignId: Int): StoreTabSections = when {
            // Checked first, so any tab with a campaign id above 0 (for example NOVEL with 12)
            // gets only the Shortcut and Campaign rows on the default page ALL. An id of 0 or less
            // falls through to the tab's type.
            campaignId > 0 -> StoreTabSections(listOf(StoreSection.Shortcut(), StoreSection.Campaign()))
            type == StoreTabType.NOVEL || type == StoreTabType.CU_LITERATURE || type == StoreTabType.NIP_ROMANCE_NOVEL ->
                group(CategoryGroupId.fiction(), BannerValueEnum.FICTION, StoreSection.LightNovel())
            type == StoreTabType.CARTOON || type == StoreTabType.ANIME -> group(CategoryGroupId.comic(), BannerValueEnum.CARTOON)
            type == StoreTabType.OTHER || type == StoreTabType.NIP_MAGAZINE ->
                group(CategoryGroupId.current.thirdGroup(), BannerValueEnum.OTHER, StoreSection.Magazine())
            // Audio keeps the default page and main banners but asks for AUDIO content.
            type == StoreTabType.AUDIO -> StoreTabSections(
                listOf(StoreSection.Banner(), StoreSection.AudioFictionBestSeller(), StoreSection.AudioFictionNew(),
                    StoreSection.AudioOtherBestSeller(), StoreSection.AudioOtherNew()),
                contentType = ContentType.AUDIO
            )
            // Buffet has no banner row. Any type not named above gets the main store's full list
            // of rows.
            type == StoreTabType.BUFFET -> StoreTabSections(
                listOf(StoreSection.BuffetAllBookNew(), StoreSection.BuffetAllBookPopular(), StoreSection.BuffetNovelPopular(),
                    StoreSection.BuffetCartoonPopular())
            )
            else -> StoreTabSections(
                listOf(StoreSection.Banner(), StoreSection.MiniBanner(), StoreSection.Shortcut(), StoreSection.Promotion(),
                    StoreSection.Campaign(), StoreSection.NewEntry(), StoreSection.PaidRecommend(), StoreSection.HallOfFame(),
                    StoreSection.Recommend(), StoreSection.Series(), StoreSection.Personalize(), StoreSection.YouMayAlsoLike(), StoreSection.MenuHit(), StoreSection.ReviewTab())
            )
        }
    }
}
