package unnamed

/**
 * The condition a cache page lists its books by, as the cache-category URIs and the store's cache
 * requests carry it; id is the category a condition stands for, where it stands for one.
 */
enum class CacheCondition(val data: String, val id: Int? = null) {
    NEW("new"), ALL("all"), PROMOTION("promotion"), POPULAR("popular"), PAID("paid"),
    HALLOFFAME("halloffame"), RECOMMEND("recommend"), TRANSLATED_NOVEL("translated_novel", 9),
    YOU_MAY_ALSO_LIKE("you_may_also_like"), FREE("free"), MAGAZINE("magazine"), NON_FICTION("non_fiction"),
    LIGHT_NOVEL("light_novel"), CHAPTER_CARTOON("chapter_cartoon"), AUDIO_FICTION_NEW("audio_fiction_new"),
    AUDIO_FICTION_PAID("audio_fiction_paid"), AUDIO_ETC_NEW("audio_etc_new"), AUDIO_ETC_PAID("audio_etc_paid"),
    SERIES("series"), CAMPAIGN_PROMOTION("campaign_promotion"), MOVIE("movie"), ANIME("anime"), AWARD("award"),
    BESTSELLER("bestseller"), TOPRATING("toprating"), MONTH("month"), AUDIO_BOOK("audio_book"),
    SEE_ALL_CATEGORY("see_all_category"), BUFFET("buffet")
}
