package unnamed

import android.content.Context
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.search.StoreSingleSearchPresenter
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/** The field a search looks in, by the name the server takes. */
sealed class SearchType(val field: String) {
    /**
     * A null name, and "tag", which has no type of its own here, both search all fields.
     */
    companion object {
        /** The type a tab's name (StoreSearchInitialData.searchType) stands for; all for any other. */
        fun of(name: String?): SearchType = when (name) {
            "bookName" -> BookNameSearchType
            "authorName" -> AuthorSearchType
            "publisher" -> PublisherSearchType
            "narrator" -> NarratorSearchType
            else -> AllSearchType
        }
    }
}

object AllSearchType : SearchType("all")
object BookNameSearchType : SearchType("book_name")
object AuthorSearchType : SearchType("author")
object PublisherSearchType : SearchType("publisher")
object NarratorSearchType : SearchType("narrator")

/** The paging of one tab's search: the next page to ask for and whether there is one. */
class SearchPagingState(val searchType: SearchType) {
    /**
     * Page counts the pages already loaded, so it is also the index of the next page to ask for.
     */
    private var page = 0
    private var hasMore = true

    fun page() = page

    fun hasMore() = hasMore

    /**
     * Call once per page that arrives. After two pages, page() is 2, the index of the third.
     */
    fun next(hasMore: Boolean) {
        page++
        this.hasMore = hasMore
    }

    /**
     * Sends the next request back to page 0, with more pages assumed.
     */
    fun reset() {
        page = 0
        hasMore = true
    }
}

/** A search's filter and order, as the advance search sets them. */
class SearchOptions(val filter: SearchFilter, val sort: SortOrder)

/** What the server is asked to search: the field and the order. */
class SearchQuery(val field: String, val sort: SortOrder)

/**
 * Only the tab's field and the sort go into the query; the filter travels separately through
 * searchFilterOf.
 */
fun searchQueryOf(options: SearchOptions, searchType: SearchType) = SearchQuery(searchType.field, options.sort)

fun searchFilterOf(options: SearchOptions) = options.filter

/** The advance search's choice, sent back by its page, put into the tab's own filter. */
fun applyAdvanceSearch(target: AdvanceSearchViewModel, model: AdvanceSearchViewModel) {
    // Each observable field is set on its own, so each one notifies its own listeners when its
    // value changes.
    target.minValue.set(model.minValue.get())
    target.maxValue.set(model.maxValue.get())
    target.priceFilterDisabled.set(model.priceFilterDisabled.get())
    target.sortType.set(model.sortType.get())
    target.contentType.set(model.contentType.get())
    target.categories = model.categories
    target.categoryGroups = model.categoryGroups
    target.selectedGroupId = model.selectedGroupId
    target.isGroupSelection = model.isGroupSelection
    target.isCategoryDisabled = model.isCategoryDisabled
    target.copyValueFrom(model)
}

/** A suggestion or history word the server gives. */
class SearchSuggestion(val text: String)

fun List<SearchSuggestion>.toSuggestionItems() = map { SearchSuggestionItemViewModel(it.text) }

fun List<String>.asSearchObjectList() = map { SearchSuggestion(it) }

/**
 * A book that is not in the list gives 0, the first book, rather than -1.
 */
fun indexOfBook(books: List<Book2>, bookId: Int) = books.indexOfFirst { it.bookId == bookId }.coerceAtLeast(0)

/** A row of the search list in its own layout. */
abstract class SearchRow(private val layout: Int) : IBaseAdapterItemViewModel {
    override fun getLayoutId() = layout
}

/** A suggested or earlier searched word; a tap searches it. */
class SearchSuggestionItemViewModel(private val text: String) : SearchTextRow(R.layout.recyclerview_item_search_suggestion) {
    fun text() = text
    override fun text(context: Context) = text
    /**
     * A tap from any other presenter, or from none, does nothing.
     */
    override fun onClick(presenter: Any?) = (presenter as? StoreSingleSearchPresenter)?.onClickSearchSuggestion(this) ?: Unit
}

/** The title over the search history; a tap deletes the history. */
class SearchHistoryHeaderItem : SearchTextRow(R.layout.recyclerview_item_search_history_header) {
    override fun text(context: Context) = context.getString(R.string.search_history_delete)
    override fun onClick(presenter: Any?) = (presenter as? StoreSingleSearchPresenter)?.onClickDeleteSearchHistory() ?: Unit
}

/** "Not found": the search found no book. */
class SearchNotFoundItem : SearchTextRow(R.layout.recyclerview_item_search_not_found) {
    override fun text(context: Context) = context.getString(R.string.search_not_found)
}

/** The row that shows while a page of results loads. */
class SearchLoadingItem : SearchRow(R.layout.recyclerview_item_loading)

/** A page that failed: its message, and a tap loads it again. */
class SearchTapToRetryItem(val message: String) : SearchTextRow(R.layout.recyclerview_item_tap_to_retry) {
    override fun text(context: Context) = message
    override fun onClick(presenter: Any?) = (presenter as? StoreSingleSearchPresenter)?.onClickRecyclerViewItemTapToRetry() ?: Unit
}

/** The search box's text. */
class SearchInputViewModel {
    private val text = ObservableField("")

    fun text() = text

    fun clear() = text.set("")
}

/** Whether the search's results (rather than the suggestions) are on the list. */
class SearchResultState {
    internal var shown = false

    fun isShown() = shown
}

/**
 * One tab's search: the box's text, the suggestions or history while typing, the results with the
 * row at their end (loading, tap to retry, not found), and the advance search's filter.
 */
class StoreSearchModel(val isGrid: Boolean, filter: AdvanceSearchInitialData, private val initialKeyword: String) {
    private val input = SearchInputViewModel()
    /**
     * Any change to the advance filter drops the results, so results found under the old filter
     * never stay on the list.
     */
    private val advance = AdvanceSearchViewModel.from(filter).also { it.onChanged = ::clearResults }
    /**
     * A tab opened with a name that SearchType.of doesn't know searches all fields.
     */
    private val searchType = SearchType.of(filter.searchType)
    private val resultState = SearchResultState()
    private var helpers: List<IBaseAdapterItemViewModel> = emptyList()
    private var books: List<BookCellItem> = emptyList()
    private var footer: SearchRow? = null
    private var history: List<SearchSuggestionItemViewModel> = emptyList()

    fun searchInput() = input

    /**
     * orEmpty turns a null held by the box into "", so callers can test isBlank without a null
     * check.
     */
    fun keyword(): String = input.text().get().orEmpty()

    fun setKeyword(keyword: String) = input.text().set(keyword)

    fun initialKeyword() = initialKeyword

    fun searchId() = advance.searchId

    fun advanceSearch() = advance

    fun searchOptions() = SearchOptions(advance.getSearchFilterBusinessModel(searchType), advance.getSearchSortBusinessModel())

    fun resultState() = resultState

    /**
     * Results replace the suggestions entirely; the end row, if there is one, comes after the last
     * book.
     */
    fun items(): List<IBaseAdapterItemViewModel> = if (resultState.shown) books + listOfNotNull(footer) else helpers

    fun bookList(): List<Book2> = books.map { it.book }

    /**
     * The suggestions are kept, so the list falls back to them.
     */
    fun clearResults() {
        books = emptyList()
        footer = null
        resultState.shown = false
    }

    /**
     * Replaces any retry or not-found row and keeps the books already loaded.
     */
    fun showLoadingItem() {
        resultState.shown = true
        footer = SearchLoadingItem()
    }

    fun showRetryLoading() = showLoadingItem()

    /**
     * The loading row also serves as the mark that a page is on its way.
     */
    fun isLoadingMore() = footer is SearchLoadingItem

    fun appendBooks(items: List<BookCellItem>, hasMore: Boolean, page: Int, total: Int) {
        resultState.shown = true
        // Pages are joined in order and never deduplicated, so a book sent on two pages shows
        // twice.
        books = books + items
        // Removing the loading row ends loading, so isLoadingMore() turns false.
        footer = null
    }

    fun showNoResult() {
        resultState.shown = true
        footer = SearchNotFoundItem()
    }

    fun showError(page: Int) {
        resultState.shown = true
        // Pages count from 0 here, but the message counts from 1: a failed page 2 shows as page 3.
        footer = SearchTapToRetryItem(ResourceStrings.getString(R.string.search_error_page, page + 1))
    }

    fun showConnectionError() {
        resultState.shown = true
        footer = SearchTapToRetryItem(ResourceStrings.getString(R.string.search_error_connection))
    }

    fun hasError() = footer is SearchTapToRetryItem

    fun setSuggestions(items: List<SearchSuggestionItemViewModel>, isHistory: Boolean) {
        resultState.shown = false
        // The header goes above the history only when there is history; an empty list gets no
        // header at all.
        helpers = if (isHistory && items.isNotEmpty()) listOf(SearchHistoryHeaderItem()) + items else items
    }

    fun clearSuggestions() {
        helpers = emptyList()
        // The history goes too, so a blank box shows nothing until setSearchHistory runs again.
        history = emptyList()
    }

    /** The history shows while the box is empty and no results are on the list. */
    fun setSearchHistory(items: List<SearchSuggestion>) {
        history = items.toSuggestionItems()
        // History that arrives while results or typed text are showing is kept in history but not
        // put on the list.
        if (!resultState.shown && keyword().isBlank()) setSuggestions(history, true)
    }

    fun refreshBooks() = books.forEach { it.refresh() }

    fun onContentTypeSelectChanged(event: ContentTypeSelectEvent) = advance.contentType.set(event.contentType)

    fun onCategoryGroupSelectChanged(event: CategoryGroupSelectEvent) {
        advance.selectedGroupId = event.groupId
        advance.isGroupSelection = true
    }
}

/** The search's result rows: a book cell for each book. */
object BookItemMapper {
    /**
     * Only the books, the subscriber flag and the promotion flag shape a cell, and every cell uses
     * the common cache.
     */
    fun map(books: List<Book2>, isRestricted: Boolean, isSubscriber: Boolean, category: String?, isSearch: Boolean, source: String?, isPromotion: Boolean) =
        books.map { BookCellItem(it, CacheType.Common, isSubscriber, isPromotion) }
}

typealias IgnorableBookViewModel = BookCellItem
typealias BookItemViewModel = BookCellItem

/** The detail pager's page changes, which the list that opened it follows. */
interface BookDetailPagerListener {
    fun onBookDetailPageChanged(i: Int)
    fun onClickBookDetailViewPagerTapToRetry()
}

/** The books a detail pager opened from a list pages through, and the one it opens on. */
class BookDetailPagerManager(val books: List<Book2>, val index: Int, val listener: BookDetailPagerListener, val retry: BookDetailPagerListener)

/** The detail pager over the manager's books, opened on its chosen book. */
fun BookDetailViewPagerRequest(data: BookDetailViewPagerInitialData, manager: BookDetailPagerManager) =
    BookDetailPagerState.of(manager.books, manager.books.getOrNull(manager.index)?.bookId?.toLong() ?: data.bookId)

// The search presenter's events, posted on the app's bus by the advance search pages.
class ContentTypeSelectEvent(private val ownerTag: String, val contentType: BookType) {
    fun ownerTag() = ownerTag
}

class CategoryGroupSelectEvent(private val ownerTag: String, val groupId: Int) {
    fun ownerTag() = ownerTag
}

class AdvanceSearchModelChangedEvent(private val model: AdvanceSearchViewModel) {
    fun model() = model
}

open class SearchClickEvent(private val searchId: Long) {
    fun searchId() = searchId
}

class AdvanceSearchClickEvent(searchId: Long) : SearchClickEvent(searchId)
class CategoriesSearchClickEvent(searchId: Long) : SearchClickEvent(searchId)
class CategoryGroupsSearchClickEvent(searchId: Long) : SearchClickEvent(searchId)

typealias BookFilter = SearchFilter

/** A search tab's page, as its presenter drives it. */
interface StoreSingleSearchView : BookListView2 {
    fun bindSearchModel(model: StoreSearchModel)
    fun refreshView()
    fun isActive(): Boolean
}

/** A writer's field may name several writers, separated by commas. */
object AuthorNameParser {
    /**
     * "A, B,, " gives ["A", "B"]: blank names between commas are dropped.
     */
    fun split(names: String) = names.split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
