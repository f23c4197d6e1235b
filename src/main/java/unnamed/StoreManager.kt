package unnamed

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.store.StoreWebService
import com.belroto.meb.dataaccess.webservice.store.StoreWebService.Companion.typeOf
import com.belroto.meb.search.StoreSingleSearchPresenter
import com.google.gson.annotations.SerializedName

/** The server's search API. */
object SearchAPI : StoreWebService("Search")

/** A search request as the server reads it; the filter's fields are left out when not set. */
class SearchRequest(
    val token: String = sessionToken(),
    val keyword: String? = null,
    val search_type: String? = null,
    val sort: Int? = null,
    val content_type: String? = null,
    val min_price: Int? = null,
    val max_price: Float? = null,
    val category_id_list: List<Int>? = null,
    val is_exact_match: Boolean? = null,
    val page_no: Int? = null
) : BaseRequest()

/**
 * The answer to every search call. Each method reads only its own field, and a missing list reads
 * as empty.
 */
class SearchData(
    @SerializedName("book_list") val bookList: List<Book2>? = null,
    @SerializedName("suggestion_list") val suggestions: List<String>? = null,
    @SerializedName("history_list") val history: List<String>? = null,
    @SerializedName("has_next_page") val hasNextPage: Boolean = false,
    val count: Int = 0,
    @SerializedName("category_group_list") val categoryGroups: List<SearchCategoryGroup>? = null
)

/**
 * The store's search on the server (API "Search"): books by keyword, field, filter and order a
 * page at a time, the suggestions for a keyword (the history for none) and the user's history.
 * A failed search reports code 2 when the server could not be reached.
 */
class StoreManager {
    /**
     * An empty answer, for any keyword, goes to onSearchSuggestionsEmpty. The last flag is true
     * for a blank keyword.
     */
    fun fetchSearchSuggestions(keyword: String, searchType: SearchType, callback: StoreSingleSearchPresenter) =
        SearchAPI.call<SearchData>("userGetSearchSuggestion", SearchRequest(keyword = keyword, search_type = searchType.field), typeOf<SearchData>(), { data ->
            val words = data.suggestions.orEmpty().map { SearchSuggestion(it) }
            if (words.isEmpty()) callback.onSearchSuggestionsEmpty(keyword) else callback.onSearchSuggestionsSuccess(keyword, words, keyword.isBlank())
        }, { _, _, _ -> callback.onSearchSuggestionsFailed(keyword) })

    /**
     * Asks for the page held by the presenter's state. The state moves on only after a page comes
     * back.
     */
    fun searchBooks(keyword: String, query: SearchQuery, filter: SearchFilter, isRestricted: Boolean, isExactMatch: Boolean, callback: StoreSingleSearchPresenter) {
        val state = callback.getState()
        val request = SearchRequest(
            keyword = keyword, search_type = query.field, sort = query.sort.value,
            content_type = filter.bookType?.takeIf { it != BookType.ALL }?.data,
            min_price = filter.priceRange?.minPrice, max_price = filter.priceRange?.maxPrice,
            category_id_list = filter.bookCategoryList?.map { it.id }, is_exact_match = isExactMatch, page_no = state.page()
        )
        SearchAPI.call<SearchData>("userSearchBookByKeyword", request, typeOf<SearchData>(), { data ->
            val books = data.bookList.orEmpty()
            // Only an empty first page counts as no result. An empty later page still moves the
            // state and reports success.
            if (books.isEmpty() && state.page() == 0) return@call callback.onSearchBooksEmpty(keyword)
            // The state moves on before success is reported, so the presenter already sees the
            // following page.
            state.next(data.hasNextPage)
            callback.onSearchBooksSuccess(keyword, books, data.count)
        }, { code, _, _ -> callback.onSearchBooksFailed(keyword, if (code == -1) 2 else code) })
    }

    /**
     * A failure calls onFail with nothing. No history field reads as an empty list.
     */
    fun loadSearchHistory(onFail: () -> Unit, onSuccess: (List<String>) -> Unit) =
        SearchAPI.call<SearchData>("userGetSearchHistory", SearchRequest(), typeOf<SearchData>(),
            { onSuccess(it.history.orEmpty()) }, { _, _, _ -> onFail() })

    /** The category groups the advance search offers, with their categories. */
    fun loadCategoryGroups(onDone: (List<SearchCategoryGroup>) -> Unit) =
        SearchAPI.call<SearchData>("userGetSearchCategoryList", SearchRequest(), typeOf<SearchData>(),
            { onDone(it.categoryGroups.orEmpty()) }, { _, _, _ -> onDone(emptyList()) })

    /**
     * The outcome is dropped, whether the call succeeds or fails.
     */
    fun deleteSearchHistory() =
        SearchAPI.call<SearchData>("userDeleteSearchHistory", SearchRequest(), typeOf<SearchData>(), { }, { _, _, _ -> })
}
