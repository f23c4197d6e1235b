package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.mainstore.CacheCategoryFragment

/** The pages of one cached list of books, by the way they are browsed. */
object PageFactory {
    fun createPage(
        browseType: BrowseType, cacheValue: CacheValue, cachePageType: CachePageType, isFirst: Boolean,
        bookType: BookType = BookType.BOOK, title: String? = null, condition: CacheCondition = CacheCondition.NEW
    ): Fragment = CacheCategoryFragment.newInstance(title, cacheValue, cachePageType, condition, bookType)
}

/** A presenter whose lists load their next page when their loading cell shows. */
interface LoadMoreCellPresenter {
    fun loadMoreCacheBook(cacheType: CacheType, position: Int = -1)
}
