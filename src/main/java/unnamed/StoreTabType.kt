package unnamed

import com.belroto.meb.R

/** A store page kind; pageNameStringId names its title. */
enum class StoreTabType(val pageNameStringId: Int) {
    UNKNOWN(R.string.store_tab_unknown), CAMPAIGN_PAGE(R.string.store_tab_campaign_page)
}
