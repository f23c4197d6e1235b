package unnamed

/**
 * The condition a cache page lists its books by, as the cache-category URIs and the store's cache
 * requests carry it; id is the category a condition stands for, where it stands for one.
 */
class CacheCondition private constructor(val data: String, val id: Int? = null) {
    /**
     * data is the text written into URIs and requests, so toString must keep returning it
     * unchanged.
     */
    override fun toString() = data

    /**
     * The constructor is private and there is no equals, so each text has exactly one instance,
     * and conditions compare by identity.
     */
    companion object {
        val NEW = CacheCondition("new")
        val ALL = CacheCondition("all")
        val PROMOTION = CacheCondition("promotion")
        val POPULAR = CacheCondition("popular")
        val PAID = CacheCondition("paid")
        val HALLOFFAME = CacheCondition("halloffame")
        val RECOMMEND = CacheCondition("recommend")
        /**
         * Only TRANSLATED_NOVEL carries a category id. Every other condition has a null id.
         */
        val TRANSLATED_NOVEL = CacheCondition("translated_novel", 9)
        val YOU_MAY_ALSO_LIKE = CacheCondition("you_may_also_like")
        val FREE = CacheCondition("free")
        val MAGAZINE = CacheCondition("magazine")
        val NON_FICTION = CacheCondition("non_fiction")
        val LIGHT_NOVEL = CacheCondition("light_novel")
        val CHAPTER_CARTOON = CacheCondition("chapter_cartoon")
        val AUDIO_FICTION_NEW = CacheCondition("audio_fiction_new")
        val AUDIO_FICTION_PAID = CacheCondition("audio_fiction_paid")
        val AUDIO_ETC_NEW = CacheCondition("audio_etc_new")
        val AUDIO_ETC_PAID = CacheCondition("audio_etc_paid")
        val SERIES = CacheCondition("series")
        val CAMPAIGN_PROMOTION = CacheCondition("campaign_promotion")
        val MOVIE = CacheCondition("movie")
        val ANIME = CacheCondition("anime")
        val AWARD = CacheCondition("award")
        val BESTSELLER = CacheCondition("bestseller")
        val TOPRATING = CacheCondition("toprating")
        val MONTH = CacheCondition("month")
        val AUDIO_BOOK = CacheCondition("audio_book")
        val SEE_ALL_CATEGORY = CacheCondition("see_all_category")
        val BUFFET = CacheCondition("buffet")

        /**
         * fromData searches only this list. A condition added above but left out of it reads back
         * as NEW.
         */
        private val all = listOf(NEW, ALL, PROMOTION, POPULAR, PAID, HALLOFFAME, RECOMMEND, TRANSLATED_NOVEL, YOU_MAY_ALSO_LIKE, FREE,
            MAGAZINE, NON_FICTION, LIGHT_NOVEL, CHAPTER_CARTOON, AUDIO_FICTION_NEW, AUDIO_FICTION_PAID, AUDIO_ETC_NEW, AUDIO_ETC_PAID,
            SERIES, CAMPAIGN_PROMOTION, MOVIE, ANIME, AWARD, BESTSELLER, TOPRATING, MONTH, AUDIO_BOOK, SEE_ALL_CATEGORY, BUFFET)

        /** The condition this text names; NEW for a text no condition has. */
        fun fromData(data: String?): CacheCondition = all.firstOrNull { it.data == data } ?: NEW
    }
}
