/*
 * Describes each section a store screen can show as a fixed bundle of settings. A section says
 * which cached list it reads: type, cacheValue, cacheCondition and, for some, a second
 * multipleCacheCondition. It also holds how that list is paged by category, an optional title
 * string resource, a see-all label and a layout. Each nested class is one kind of section: its
 * constructor passes fixed values to the sealed base and exposes only a few defaults that a caller
 * may override. Every property is a read-only val set at construction, so instances hold no
 * changing state and need no call order.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue

/**
 * A store screen section: which cached list it loads, its title, its label and how it is laid out.
 */
sealed class StoreSection(
    val type: CacheType,
    val titleRes: Int? = null,
    val categoryType: CachePageType? = null,
    val cacheValue: CacheValue,
    val cacheCondition: CacheCondition,
    val multipleCacheCondition: CacheCondition? = null,
    val label: SectionLabel,
    val layoutType: LayoutType
) {
    /**
     * Read-only alias of categoryType that returns the stored value on each read, so it is null
     * whenever categoryType is null, as in every section built with the default categoryType.
     */
    val pageCache: CachePageType? get() = categoryType
    /**
     * Alias of label under a second name; it returns the same SectionLabel instance, so both names
     * always agree.
     */
    val seeAllInfo: SectionLabel get() = label

    /**
     * Common-type banner section with no title, category or second condition, so titleRes,
     * categoryType and multipleCacheCondition stay null; Banner() gives cacheValue id148,
     * cacheCondition ALL and a label with BrowseType.UNKNOW.
     */
    class Banner(
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.ALL
    ) : StoreSection(
        type = CacheType.Common,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.UNKNOW),
        layoutType = LayoutType.BANNER
    )

    /**
     * Same settings as Banner except for LayoutType.PERSONALIZE; a caller that needs a different
     * list can still pass its own cacheValue or cacheCondition.
     */
    class Personalize(
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.ALL
    ) : StoreSection(
        type = CacheType.Common,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.UNKNOW),
        layoutType = LayoutType.PERSONALIZE
    )

    /**
     * Same defaults as Banner with LayoutType.MENU_HIT.
     */
    class MenuHit(
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.ALL
    ) : StoreSection(
        type = CacheType.Common,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.UNKNOW),
        layoutType = LayoutType.MENU_HIT
    )

    /**
     * With default arguments, the only base property that differs between Banner, Personalize,
     * MenuHit and MiniBanner is layoutType.
     */
    class MiniBanner(
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.ALL
    ) : StoreSection(
        type = CacheType.Common,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.UNKNOW),
        layoutType = LayoutType.MINI_BANNER
    )

    /**
     * Adds an optional categoryType to the Banner settings; passing one sets both categoryType and
     * pageCache, and leaving it out keeps both null.
     */
    class Shortcut(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.ALL
    ) : StoreSection(
        type = CacheType.Common,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.UNKNOW),
        layoutType = LayoutType.SHORT_CUT
    )

    /**
     * Uses CacheType.Review with a fixed review tab title and LayoutType.PICK_COMMENT; unlike the
     * Common sections above, titleRes is set, while the label keeps BrowseType.UNKNOW.
     */
    class ReviewTab(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.ALL
    ) : StoreSection(
        type = CacheType.Review,
        titleRes = R.string.review_tab_label,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.UNKNOW),
        layoutType = LayoutType.PICK_COMMENT
    )

    /**
     * Reads secondProduct by default, with NEW as the main condition and LIGHT_NOVEL as the
     * second. It is paged by CATEGORY_ID and has a NEW_ENTRY see-all label and book layout.
     */
    class LightNovel(
        cacheValue: CacheValue = CacheValue.COMPANION.secondProduct,
        cacheCondition: CacheCondition = CacheCondition.NEW,
        multipleCacheCondition: CacheCondition = CacheCondition.LIGHT_NOVEL
    ) : StoreSection(
        type = CacheType.LightNovel,
        titleRes = R.string.store_light_novel_new_entry_title,
        categoryType = CachePageType.CATEGORY_ID,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        label = SectionLabel(browseType = BrowseType.NEW_ENTRY),
        layoutType = LayoutType.BOOK
    )

    /**
     * Like LightNovel but defaults to id12 and CHAPTER_CARTOON. Its label text is fetched through
     * ResourceStrings when the object is constructed, so each new instance reads the string again
     * and an existing instance keeps the text it got.
     */
    class ChapterCartoonNew(
        cacheValue: CacheValue = CacheValue.COMPANION.id12,
        cacheCondition: CacheCondition = CacheCondition.NEW,
        multipleCacheCondition: CacheCondition = CacheCondition.CHAPTER_CARTOON
    ) : StoreSection(
        type = CacheType.ChapterCartoon,
        titleRes = R.string.store_chapter_cartoon_new_entry_title,
        categoryType = CachePageType.CATEGORY_ID,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.chapter_cartoon_title), browseType = BrowseType.NEW_ENTRY),
        layoutType = LayoutType.BOOK
    )

    /**
     * New-entry magazine list on fourthProduct, paged by CATEGORY_GROUP_ID rather than
     * CATEGORY_ID; the label carries no text, only BrowseType.NEW_ENTRY.
     */
    class Magazine(
        cacheValue: CacheValue = CacheValue.COMPANION.fourthProduct,
        cacheCondition: CacheCondition = CacheCondition.NEW,
        multipleCacheCondition: CacheCondition = CacheCondition.MAGAZINE
    ) : StoreSection(
        type = CacheType.Magazine,
        titleRes = R.string.store_magazine_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        label = SectionLabel(browseType = BrowseType.NEW_ENTRY),
        layoutType = LayoutType.BOOK
    )

    /**
     * Same shape as Magazine with fifthProduct and NON_FICTION. BuffetOtherPopular below also uses
     * CacheType.NonFiction with fifthProduct, so type and value alone do not tell the two apart.
     */
    class NonFiction(
        cacheValue: CacheValue = CacheValue.COMPANION.fifthProduct,
        cacheCondition: CacheCondition = CacheCondition.NEW,
        multipleCacheCondition: CacheCondition = CacheCondition.NON_FICTION
    ) : StoreSection(
        type = CacheType.NonFiction,
        titleRes = R.string.store_non_fiction_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        label = SectionLabel(browseType = BrowseType.NEW_ENTRY),
        layoutType = LayoutType.BOOK
    )

    /**
     * cacheValue is fixed to thirdProduct and is not a constructor parameter, so callers can
     * change only the two conditions. The defaults are PAID and AUDIO_FICTION_PAID, and the label
     * uses BrowseType.TOP_PAID.
     */
    class AudioFictionBestSeller(
        cacheCondition: CacheCondition = CacheCondition.PAID,
        multipleCacheCondition: CacheCondition = CacheCondition.AUDIO_FICTION_PAID
    ) : StoreSection(
        type = CacheType.AudioFictionBestSeller,
        titleRes = R.string.store_audio_fiction_best_seller_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = CacheValue.COMPANION.thirdProduct,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.store_audio_fiction_title), browseType = BrowseType.TOP_PAID),
        layoutType = LayoutType.BOOK
    )

    /**
     * Counterpart of AudioFictionBestSeller with the same thirdProduct value and label text, but
     * NEW with AUDIO_FICTION_NEW and a NEW_ENTRY label; the two also differ in CacheType.
     */
    class AudioFictionNew(
        cacheCondition: CacheCondition = CacheCondition.NEW,
        multipleCacheCondition: CacheCondition = CacheCondition.AUDIO_FICTION_NEW
    ) : StoreSection(
        type = CacheType.AudioFictionNew,
        titleRes = R.string.store_audio_fiction_new_entry_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = CacheValue.COMPANION.thirdProduct,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.store_audio_fiction_title), browseType = BrowseType.NEW_ENTRY),
        layoutType = LayoutType.BOOK
    )

    /**
     * cacheValue is fixed to randomValue; the defaults are PAID with AUDIO_ETC_PAID, and the
     * TOP_PAID label is built from the audio-other title string.
     */
    class AudioOtherBestSeller(
        cacheCondition: CacheCondition = CacheCondition.PAID,
        multipleCacheCondition: CacheCondition = CacheCondition.AUDIO_ETC_PAID
    ) : StoreSection(
        type = CacheType.AudioOtherBestSeller,
        titleRes = R.string.store_audio_other_best_seller_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = CacheValue.COMPANION.randomValue,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.store_audio_other_title), browseType = BrowseType.TOP_PAID),
        layoutType = LayoutType.BOOK
    )

    /**
     * New-entry counterpart of AudioOtherBestSeller that shares its fixed cacheValue and label
     * text; the defaults are NEW and AUDIO_ETC_NEW.
     */
    class AudioOtherNew(
        cacheCondition: CacheCondition = CacheCondition.NEW,
        multipleCacheCondition: CacheCondition = CacheCondition.AUDIO_ETC_NEW
    ) : StoreSection(
        type = CacheType.AudioOtherNew,
        titleRes = R.string.store_audio_other_new_entry_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = CacheValue.COMPANION.randomValue,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.store_audio_other_title), browseType = BrowseType.NEW_ENTRY),
        layoutType = LayoutType.BOOK
    )

    /**
     * Common type with no title. Only the default cacheCondition HALLOFFAME and
     * BrowseType.HALL_OF_FAME set it apart from the other RECOMMENT_BOOK sections that follow.
     */
    class HallOfFame(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.HALLOFFAME
    ) : StoreSection(
        type = CacheType.Common,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.HALL_OF_FAME),
        layoutType = LayoutType.RECOMMENT_BOOK
    )

    /**
     * RECOMMENT_BOOK layout with default condition PAID and a TOP_PAID label; PaidRecommend()
     * leaves categoryType null and uses cacheValue id148.
     */
    class PaidRecommend(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.PAID
    ) : StoreSection(
        type = CacheType.Common,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.TOP_PAID),
        layoutType = LayoutType.RECOMMENT_BOOK
    )

    /**
     * Same as PaidRecommend except that both the condition and the browse type are RECOMMEND.
     * Passing a cacheCondition changes which list is read, but the label's browse type stays
     * RECOMMEND, and the same holds in the neighbouring sections.
     */
    class Recommend(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.RECOMMEND
    ) : StoreSection(
        type = CacheType.Common,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.RECOMMEND),
        layoutType = LayoutType.RECOMMENT_BOOK
    )

    /**
     * Fourth RECOMMENT_BOOK section, keyed by TRANSLATED_NOVEL; like the others in this group it
     * leaves titleRes null.
     */
    class TranslatedNovel(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.TRANSLATED_NOVEL
    ) : StoreSection(
        type = CacheType.Common,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.TRANSLATED_NOVEL),
        layoutType = LayoutType.RECOMMENT_BOOK
    )

    /**
     * General new-entry list with CacheType.NewEntry and a fixed title. BuffetAllBookNew below
     * shares this CacheType but fixes categoryType to ALL.
     */
    class NewEntry(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.NEW
    ) : StoreSection(
        type = CacheType.NewEntry,
        titleRes = R.string.store_new_entry_title,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.NEW_ENTRY),
        layoutType = LayoutType.BOOK
    )

    /**
     * Book layout whose CacheType, default condition and browse type are all named
     * YOU_MAY_ALSO_LIKE; callers may supply a categoryType.
     */
    class YouMayAlsoLike(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.YOU_MAY_ALSO_LIKE
    ) : StoreSection(
        type = CacheType.YouMayAlsoLike,
        titleRes = R.string.store_you_may_also_like_book_title,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.YOU_MAY_ALSO_LIKE),
        layoutType = LayoutType.BOOK
    )

    /**
     * Only section that uses LayoutType.PROMOTION_BOOK; it defaults to PROMOTION for both the
     * condition and the label's browse type.
     */
    class Promotion(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.PROMOTION
    ) : StoreSection(
        type = CacheType.Promotion,
        titleRes = R.string.store_menu_promotion_title,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.PROMOTION),
        layoutType = LayoutType.PROMOTION_BOOK
    )

    /**
     * Only subclass whose titleRes is a constructor parameter. TopFree(titleRes = x) shows x while
     * the list stays FREE by default, and because the parameter is a non-null Int, titleRes is
     * never null here.
     */
    class TopFree(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.FREE,
        titleRes: Int = R.string.store_menu_free_title
    ) : StoreSection(
        type = CacheType.Free,
        titleRes = titleRes,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        label = SectionLabel(browseType = BrowseType.TOP_FREE),
        layoutType = LayoutType.BOOK
    )

    /**
     * Only section that uses SERIES_BOOK. It reads ALL as the main condition with SERIES as the
     * second, and its label text comes from the light novel title string, fetched at construction.
     */
    class Series(
        categoryType: CachePageType? = null,
        cacheValue: CacheValue = CacheValue.COMPANION.id148,
        cacheCondition: CacheCondition = CacheCondition.ALL,
        multipleCacheCondition: CacheCondition = CacheCondition.SERIES
    ) : StoreSection(
        type = CacheType.Series,
        titleRes = R.string.series_tab_name,
        categoryType = categoryType,
        cacheValue = cacheValue,
        cacheCondition = cacheCondition,
        multipleCacheCondition = multipleCacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.light_novel_title), browseType = BrowseType.SERIES),
        layoutType = LayoutType.SERIES_BOOK
    )

    /**
     * Only subclass with no constructor parameters, so every instance has the same settings:
     * Common type, id148, CAMPAIGN_PROMOTION and the CAMPAIGN layout. Because it is a plain class,
     * two instances are still not equal under ==.
     */
    class Campaign : StoreSection(
        type = CacheType.Common,
        categoryType = null,
        cacheValue = CacheValue.COMPANION.id148,
        cacheCondition = CacheCondition.CAMPAIGN_PROMOTION,
        label = SectionLabel(browseType = BrowseType.UNKNOW),
        layoutType = LayoutType.CAMPAIGN
    )

    /**
     * The buffet sections expose only cacheCondition, and here id148 and categoryType ALL are
     * fixed. The title resource also supplies the label text, read through ResourceStrings when
     * the instance is built.
     */
    class BuffetAllBookNew(
        cacheCondition: CacheCondition = CacheCondition.NEW
    ) : StoreSection(
        type = CacheType.NewEntry,
        titleRes = R.string.store_buffet_all_book_new_title,
        categoryType = CachePageType.ALL,
        cacheValue = CacheValue.COMPANION.id148,
        cacheCondition = cacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.store_buffet_all_book_new_title), browseType = BrowseType.NEW_ENTRY),
        layoutType = LayoutType.BOOK
    )

    /**
     * Popular list over all books, with default condition POPULAR and a POPULAR label. Its label
     * text comes from chapter_cartoon_title, as in each remaining buffet section.
     */
    class BuffetAllBookPopular(
        cacheCondition: CacheCondition = CacheCondition.POPULAR
    ) : StoreSection(
        type = CacheType.AllBookPopular,
        titleRes = R.string.store_buffet_all_book_popular_title,
        categoryType = CachePageType.ALL,
        cacheValue = CacheValue.COMPANION.id148,
        cacheCondition = cacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.chapter_cartoon_title), browseType = BrowseType.POPULAR),
        layoutType = LayoutType.BOOK
    )

    /**
     * Same pattern with CacheType.NovelPopular, a fixed thirdProduct value and CATEGORY_GROUP_ID
     * paging; thirdProduct is also the fixed value of the audio fiction sections.
     */
    class BuffetNovelPopular(
        cacheCondition: CacheCondition = CacheCondition.POPULAR
    ) : StoreSection(
        type = CacheType.NovelPopular,
        titleRes = R.string.store_buffet_novel_popular_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = CacheValue.COMPANION.thirdProduct,
        cacheCondition = cacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.chapter_cartoon_title), browseType = BrowseType.POPULAR),
        layoutType = LayoutType.BOOK
    )

    /**
     * Uses a fixed secondProduct, the same value LightNovel starts from by default, under
     * CacheType.CartoonPopular.
     */
    class BuffetCartoonPopular(
        cacheCondition: CacheCondition = CacheCondition.POPULAR
    ) : StoreSection(
        type = CacheType.CartoonPopular,
        titleRes = R.string.store_buffet_cartoon_popular_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = CacheValue.COMPANION.secondProduct,
        cacheCondition = cacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.chapter_cartoon_title), browseType = BrowseType.POPULAR),
        layoutType = LayoutType.BOOK
    )

    /**
     * Shares CacheType.NonFiction and fifthProduct with NonFiction, but uses POPULAR, no second
     * condition and the buffet title.
     */
    class BuffetOtherPopular(
        cacheCondition: CacheCondition = CacheCondition.POPULAR
    ) : StoreSection(
        type = CacheType.NonFiction,
        titleRes = R.string.store_buffet_other_popular_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = CacheValue.COMPANION.fifthProduct,
        cacheCondition = cacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.chapter_cartoon_title), browseType = BrowseType.POPULAR),
        layoutType = LayoutType.BOOK
    )

    /**
     * Shares CacheType.Magazine and fourthProduct with Magazine; as in every buffet section,
     * multipleCacheCondition stays null and the layout is BOOK.
     */
    class BuffetMagazinePopular(
        cacheCondition: CacheCondition = CacheCondition.POPULAR
    ) : StoreSection(
        type = CacheType.Magazine,
        titleRes = R.string.store_buffet_magazine_popular_title,
        categoryType = CachePageType.CATEGORY_GROUP_ID,
        cacheValue = CacheValue.COMPANION.fourthProduct,
        cacheCondition = cacheCondition,
        label = SectionLabel(label = ResourceStrings.getString(R.string.chapter_cartoon_title), browseType = BrowseType.POPULAR),
        layoutType = LayoutType.BOOK
    )
}
