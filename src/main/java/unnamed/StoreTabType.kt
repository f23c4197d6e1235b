package unnamed

import com.belroto.meb.R

/** A store page kind; pageNameStringId names its title. */
enum class StoreTabType(val pageNameStringId: Int) {
    /**
     * Lookups go by string resource id, so no two entries may share one; the first match would
     * win.
     */
    UNKNOWN(R.string.store_tab_unknown), CAMPAIGN_PAGE(R.string.store_tab_campaign_page), ALL(R.string.store_tab_all),
    NOVEL(R.string.store_tab_novel), CARTOON(R.string.store_tab_cartoon), OTHER(R.string.store_tab_other),
    AUDIO(R.string.store_tab_audio), BUFFET(R.string.store_tab_buffet), ANIME(R.string.store_tab_anime),
    CU_BOOK(R.string.store_tab_cu_book), CU_LITERATURE(R.string.store_tab_cu_literature), NIP_BOOK(R.string.store_tab_nip_book),
    NIP_MAGAZINE(R.string.store_tab_nip_magazine), NIP_ROMANCE_NOVEL(R.string.store_tab_nip_romance_novel);

    /**
     * Any id not listed, 0 included, maps to UNKNOWN rather than throwing.
     */
    companion object {
        /** The page kind whose title is this string; UNKNOWN for any other. */
        fun fromPageNameStringId(id: Int) = entries.firstOrNull { it.pageNameStringId == id } ?: UNKNOWN
    }
}
