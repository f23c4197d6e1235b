package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.mainstore.CacheCategoryFragment

/**
 * The pages of one cached list of books ("see all", store:cachecategory): each browse type lists
 * the list's books, a page at a time.
 */
object PageFactory {
    /**
     * Defaults are BOOK books under the NEW condition.
     */
    fun createPage(
        browseType: BrowseType, cacheValue: CacheValue, cachePageType: CachePageType, isFirst: Boolean,
        bookType: BookType = BookType.BOOK, title: String? = null, condition: CacheCondition = CacheCondition.NEW
    ): Fragment = CacheCategoryFragment.newInstance(title, cacheValue, cachePageType, condition, bookType)

    /**
     * Named pages are never first, and pageName becomes the title.
     */
    fun create(browseType: BrowseType, cacheValue: CacheValue, cachePageType: CachePageType, pageName: String, condition: CacheCondition): Fragment =
        createPage(browseType, cacheValue, cachePageType, false, title = pageName, condition = condition)

    /**
     * No title is given, so it stays null.
     */
    fun createSingleCachePage(cacheValue: CacheValue, cachePageTag: CachePageType, isFirst: Boolean, condition: CacheCondition): Fragment =
        createPage(BrowseType.SINGLE_CACHE_PAGE, cacheValue, cachePageTag, isFirst, condition = condition)
}

object PageFactoryHelper {
    /**
     * pageName becomes the page title.
     */
    fun create(
        browseType: BrowseType, cacheValue: CacheValue, cachePageType: CachePageType, pageName: String, isFirst: Boolean,
        contentType: ContentType, condition: CacheCondition, series: String?, cacheCategoryTabValue: Int
    ): Fragment = PageFactory.createPage(browseType, cacheValue, cachePageType, isFirst, contentType, pageName, condition)
}

/** A presenter whose lists load their next page when their loading cell shows. */
interface LoadMoreCellPresenter {
    /**
     * position defaults to -1.
     */
    fun loadMoreCacheBook(cacheType: CacheType, position: Int = -1)
}
