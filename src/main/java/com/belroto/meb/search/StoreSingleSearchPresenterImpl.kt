/*
 * Drives a store search screen for one search type, turning typed text into debounced suggestion
 * requests and submitted keywords into paged book searches through the store manager. Two fields
 * track in-flight work: pendingKeyword for a suggestion request and activeKeyword for a book
 * request. Each store callback is applied only when the keyword it echoes matches the one
 * recorded, so late or stale responses are dropped. Results live in the search model and are
 * pushed to the view with setItems. Event-bus filter events are received between onAttach, which
 * registers, and onDetach, which unregisters. Purchase actions are handed to a BuyBookPresenter
 * that shares the same view.
 */
package com.belroto.meb.search

import android.os.Handler
import android.widget.CheckBox
import android.widget.EditText
import androidx.databinding.Observable
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import unnamed.AdvanceSearchClickEvent
import unnamed.AdvanceSearchModelChangedEvent
import unnamed.AllSearchType
import unnamed.AuthorSearchType
import unnamed.Book2
import unnamed.BookAdapterItem
import unnamed.BookCellViewModel
import unnamed.BookDetailPagerManager
import unnamed.BookDetailViewPagerRequest
import unnamed.BookItemMapper
import unnamed.BookItemViewModel
import unnamed.BookNameSearchType
import unnamed.BuffetItemViewModel
import unnamed.CategoriesSearchClickEvent
import unnamed.CategoryGroupSelectEvent
import unnamed.CategoryGroupsSearchClickEvent
import unnamed.CloudUpdateEvent
import unnamed.ContentTypeSelectEvent
import unnamed.DeviceFlags
import unnamed.EventBusUtils
import unnamed.FileType
import unnamed.FlexiblePriceViewModel
import unnamed.IgnorableBookViewModel
import org.greenrobot.eventbus.Subscribe
import unnamed.NarratorSearchType
import unnamed.PublisherSearchType
import unnamed.SearchInputViewModel
import unnamed.SearchOptions
import unnamed.SearchPagingState
import unnamed.SearchSuggestion
import unnamed.SearchSuggestionItemViewModel
import unnamed.SearchType
import unnamed.StoreManager
import unnamed.StoreSearchModel
import unnamed.StoreSingleSearchView
import unnamed.SubscriptionPlan
import unnamed.applyAdvanceSearch
import unnamed.asSearchObjectList
import unnamed.indexOfBook
import unnamed.searchFilterOf
import unnamed.searchQueryOf
import unnamed.toSuggestionItems

/**
 * Acts both as the search presenter and as the buy-book presenter; every IBuyBookPresenter member
 * below forwards to buyBookPresenter unchanged.
 */
class StoreSingleSearchPresenterImpl(
        private val view: StoreSingleSearchView,
        storeManager: StoreManager,
        isGrid: Boolean,
        initialData: StoreSearchInitialData) : StoreSingleSearchPresenter, IBuyBookPresenter {
    private val buyBookPresenter: BuyBookPresenter = BuyBookPresenter(view)

    /**
     * Seeded with the grid flag and the initial filter and keyword; it owns the item list the view
     * shows and the search input whose text drives suggestions.
     */
    private val searchModel = StoreSearchModel(isGrid, initialData.searchFilter(), initialData.keyword())
    private val storeManager: StoreManager = storeManager
    /**
     * Keyword of the last search started; search() uses it to skip re-running the same query while
     * error-free results are on screen.
     */
    private var lastSearchKeyword: String? = null

    /**
     * Non-null while a suggestion request is outstanding. It is cleared by the matching suggestion
     * callback, or by a book search, retry or load-more so that a late suggestion response is
     * ignored.
     */
    private var pendingKeyword: String? = null
    /**
     * Non-null while a book request is outstanding. It blocks new searches, load-more, retry and
     * clearing the input, and is reset to null only by a book callback for the same keyword.
     */
    private var activeKeyword: String? = null

    private val initialData: StoreSearchInitialData = initialData
    private val searchType: SearchType = resolveSearchType(initialData)

    /**
     * Position in the item list of the first BookItemViewModel, recorded on a cell click so
     * detail-pager page numbers can be mapped back to list positions.
     */
    private var _bookSearchOffset: Int = 0

    /**
     * Tracks whether the view is showing; hideLoading is called from the book callbacks only while
     * this is true.
     */
    var attached: Boolean =false

    /**
     * Ensures the initial keyword is searched once, whichever of onAttach or onVisibilityChanged
     * sees the view shown first.
     */
    private var firstAttach: Boolean = true

    /**
     * Set when a suggestion is clicked, so the next text change that reaches the debounce branch
     * schedules no suggestion request.
     */
    private var skipNextDebounce = false
    /**
     * Last normalised input, with blank text stored as "", so repeated change notifications
     * carrying the same text do nothing.
     */
    private var lastInputText = ""
    /**
     * The no-argument Handler uses the Looper of the thread that builds the presenter; all of its
     * queued work is cancelled with removeCallbacksAndMessages(null).
     */
    private val handler= Handler()
    private val state = SearchPagingState(searchType)
    override fun getState() = state

    /**
     * Any change to the search input's text observable runs onSearchTextChanged.
     */
    init {
        searchModel.searchInput().text()
                .addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(
                            observable: androidx.databinding.Observable?,
                            i: Int
                    ) {
                        onSearchTextChanged()
                    }
                })
    }

    private fun onSearchTextChanged() {
        val text = searchModel.searchInput().text().get()
        // Null, empty and whitespace-only text all normalise to "", so a change from null to "   "
        // counts as no change.
        val keyword = if (text.isNullOrBlank()) "" else text
        if (keyword == lastInputText) {
            return
        }
        lastInputText = keyword
        // Suggestions run only for unrestricted searches with the device flag on; otherwise a text
        // change only updates lastInputText.
        if (!initialData.isRestricted() && DeviceFlags.suggestionEnabled) {
            // Cancelling before the skip check means a clicked suggestion also drops any request
            // that was still waiting. For example, typing "a", "ab" and then "abc" within 400 ms
            // leaves only one requestSearch, 400 ms after "abc".
            handler.removeCallbacksAndMessages(null)
            if (skipNextDebounce) {
                skipNextDebounce = false
                return
            }
            // Debounce suggestion requests while the user is typing.
            handler.postDelayed(Runnable { requestSearch() }, 400)
        }
    }

    /**
     * Any unrecognised search type string falls back to AllSearchType, the same as "all".
     */
    private fun resolveSearchType(data: StoreSearchInitialData): SearchType {
        return when (data.searchType()) {
            "authorName" -> AuthorSearchType

            "all" -> AllSearchType

            "publisher" -> PublisherSearchType

            "narrator" -> NarratorSearchType

            "bookName" -> BookNameSearchType

            else -> AllSearchType
        }
    }

    private fun requestSearch() {
        val keyword = searchModel.searchInput().text().get()
        // pendingKeyword takes the normalised input text, and a suggestion callback is applied
        // only if the keyword it returns equals this value.
        pendingKeyword = if (keyword.isNullOrBlank()) "" else keyword
        storeManager.fetchSearchSuggestions(searchModel.keyword(), searchType, this)
    }

    private fun search(searchKeyword: String) {
        // Only one book search runs at a time, so a submit while a request is in flight is dropped
        // rather than queued.
        if (activeKeyword != null) {
            return
        }
        // Starting a real search cancels any debounced suggestion request and forgets an
        // outstanding one, so suggestions cannot replace results.
        handler.removeCallbacksAndMessages(null)
        pendingKeyword = null
        // Re-submitting the keyword already shown returns early; after an error the same keyword
        // runs again.
        if (searchModel.resultState().isShown() && searchKeyword == lastSearchKeyword &&
                !searchModel.hasError()) {
            return
        }
        activeKeyword = searchKeyword
        // Results and paging are cleared before the request, so the first page is appended to an
        // empty list.
        searchModel.clearResults()
        state.reset()
        lastSearchKeyword = searchKeyword
        view.hideLoading()
        view.showEmpty()
        view.setItems(searchModel.items())
        searchModel.showLoadingItem()
        loadBooks(searchKeyword, searchModel.searchOptions())
    }

    fun loadBooks(keyword: String, options: SearchOptions) {
        // Exact matching applies only while the keyword is still the initial one. If the initial
        // keyword was "x" and exact match was requested, "x" searches exactly and "y" does not.
        val isExactMatch = keyword == initialData.keyword() && initialData.isExactMatch()


        storeManager.searchBooks(keyword, searchQueryOf(options, searchType), searchFilterOf(options), initialData.isRestricted(), isExactMatch, this)

    }

    override fun onSearchBooksFailed(searchKeyword: String, errorCode: Int) {
        // Only a failure for the search currently in flight is applied.
        if (activeKeyword == null || activeKeyword != searchKeyword) {
            return
        }

        // Error code 2 selects the connection-error state; any other code shows the generic error
        // for the current page.
        if (errorCode == 2) {
            searchModel.showConnectionError()
        } else {
            searchModel.showError(state.page())
        }
        // Clearing activeKeyword lets tap-to-retry, load-more or a new submit start another
        // request.
        activeKeyword = null
        view.setItems(searchModel.items())
        if (attached) {
            view.hideLoading()
        }
    }

    override fun onClickSearchSuggestion(item: SearchSuggestionItemViewModel) {
        // Clicks are ignored while a suggestion request is outstanding.
        if (pendingKeyword != null) {
            return
        }
        skipNextDebounce = true
        searchModel.setKeyword(item.text())
        onSubmitSearch(item.text())
    }

    /**
     * Load-more runs only when no search is in flight, paging reports more pages, no load-more is
     * already shown and results are visible.
     */
    override fun onLoadMore() {
        if (activeKeyword != null) return

        if (!state.hasMore()) return


        if (searchModel.isLoadingMore()) return

        if (!searchModel.resultState().isShown()) return

        handler.removeCallbacksAndMessages(null)
        pendingKeyword = null

       // activeKeyword and lastSearchKeyword are set to the current keyword before the request, so
       // the response matches and search() treats this keyword as current.
       val target= searchModel.keyword().also {

            activeKeyword = it
            lastSearchKeyword = it
        }

        loadBooks(target, searchModel.searchOptions())
    }

    override fun onSearchBooksSuccess(searchKeyword: String, books: List<Book2>, totalCount: Int) {
        if (activeKeyword == null || activeKeyword != searchKeyword) {
            return
        }
        // An empty page with an empty list shows the no-result state and ends the search; here
        // setItems and hideLoading are not called.
        if (books.isEmpty() && searchModel.items().isEmpty()) {
            searchModel.showNoResult()
            activeKeyword = null
            return
        }

        // Measured before appending: a list with 0 or 1 items counts as the first page, while a
        // list with 21 items means a later page is being added.
        val isFirstPage = searchModel.items().size < 2
        addBooks(books, totalCount)
        activeKeyword = null
        view.setItems(searchModel.items(), isFirstPage)
        if (attached) {
            view.hideLoading()
        }
    }

    override fun onSubmitSearch(text: String) {
        search(text)
    }

    /**
     * Clearing the input is refused while a book search is in flight.
     */
    override fun onClickClearSearchInput(item: SearchInputViewModel) {
        if (activeKeyword != null) {
            return
        }
        item.clear()
    }

    /**
     * Each attach rebinds the model, loads search history and registers for bus events. When
     * shown, it may also request suggestions for the current text, and on the first showing it
     * searches the initial keyword if that is not blank.
     */
    override fun onAttach(attached: Boolean) {
        this.attached = attached
        view.bindSearchModel(searchModel)
        if (attached) {
            if (!initialData.isRestricted() && DeviceFlags.suggestionEnabled) {
                requestSearch()
            }
            if (firstAttach) {
                val searchNow = searchModel.initialKeyword()
                if (!searchNow.isNullOrBlank()) {
                    searchModel.setKeyword(searchModel.initialKeyword())
                    onSubmitSearch(searchModel.initialKeyword())
                }
            }
            firstAttach = false

        }



        // Only the second lambda does work: it turns the history list into search objects for the
        // model.
        storeManager.loadSearchHistory({ }) { list ->
            searchModel.setSearchHistory(list.asSearchObjectList())
        }
        EventBusUtils.register(this)
    }


    @Subscribe
    fun onCloudUpdate(event: CloudUpdateEvent) {
        searchModel.refreshBooks()
    }

    @Subscribe
    fun onContentTypeSelectChanged(event: ContentTypeSelectEvent) {
        // Only events carrying the owner tag "tag" and arriving while the view is active reach the
        // model.
        if (event.ownerTag() != "tag") {
            return
        }
        if (!view.isActive()) {
            return
        }
        searchModel.onContentTypeSelectChanged(event)
    }

    @Subscribe
    fun onCategoryGroupSelectChanged(event: CategoryGroupSelectEvent) {
        if (event.ownerTag() != "tag") {
            return
        }
        if (!view.isActive()) {
            return
        }
        searchModel.onCategoryGroupSelectChanged(event)
    }

    @Subscribe
    fun onAdvanceSearchModelChanged(event: AdvanceSearchModelChangedEvent) {
        if (!view.isActive()) {
            return
        }
        // The event's model is copied into this screen's advance-search model, and observers are
        // then notified.
        applyAdvanceSearch(searchModel.advanceSearch(), event.model())
        searchModel.advanceSearch().notifyChanged()
    }

    @Subscribe
    fun onClickSearchFromCategoryGroups(
            event: CategoryGroupsSearchClickEvent) {
        // Each of these three search-click handlers acts only on events carrying this model's
        // searchId. When the view is active, it shows loading, resets paging and runs search()
        // with the current keyword, which still applies search()'s guards.
        if (event.searchId() != searchModel.searchId()) {
            return
        }
        if (!view.isActive()) {
            return
        }
        view.showLoading()
        state.reset()
        search(searchModel.keyword())
    }

    @Subscribe
    fun onClickSearchFromCategories(event: CategoriesSearchClickEvent) {
        if (event.searchId() != searchModel.searchId()) {
            return
        }
        if (!view.isActive()) {
            return
        }
        view.showLoading()
        state.reset()
        search(searchModel.keyword())
    }

    @Subscribe
    fun onClickSearchFromAdvanceSearch(event: AdvanceSearchClickEvent) {
        if (event.searchId() != searchModel.searchId()) {
            return
        }
        if (!view.isActive()) {
            return
        }
        view.showLoading()
        state.reset()
        search(searchModel.keyword())
    }

    override fun onDetach() {
        // Pairs with the registration in onAttach.
        EventBusUtils.unregister(this)
    }

    override fun onSearchSuggestionsSuccess(searchKeyword: String, searchSuggestions: List<SearchSuggestion>, isHistory: Boolean) {
        // A suggestion response is applied only if it matches the outstanding request; a blank
        // keyword is passed on to the model as a flag.
        if (pendingKeyword != null && pendingKeyword == searchKeyword) {
            searchModel.setSuggestions(searchSuggestions.toSuggestionItems(), searchKeyword.isBlank())
            view.setItems(searchModel.items())
            view.refreshView()
            pendingKeyword = null
            // The paging state is reset on every handled suggestion outcome: success, empty or
            // failure.
            state.reset()
        }
    }

    override fun onSearchSuggestionsEmpty(searchKeyword: String) {
        if (pendingKeyword != null && pendingKeyword == searchKeyword) {
            searchModel.clearSuggestions()
            view.setItems(searchModel.items())
            view.refreshView()
            pendingKeyword = null
            state.reset()
        }
    }

    /**
     * A failed suggestion request leaves the shown items unchanged and only ends the pending
     * request.
     */
    override fun onSearchSuggestionsFailed(searchKeyword: String) {
        if (pendingKeyword != null && pendingKeyword == searchKeyword) {
            pendingKeyword = null
            state.reset()
        }
    }

    override fun onSearchBooksEmpty(searchKeyword: String) {
        if (activeKeyword != null && activeKeyword == searchKeyword) {
            searchModel.showNoResult()
            activeKeyword = null
            view.setItems(searchModel.items())
            if (attached) {
                view.hideLoading()
            }

        }
    }

    /**
     * On resume, every ignorable book item on screen refreshes itself; other items are left alone.
     */
    override fun onResume() {
        for (item in searchModel.items()) {
            if (item is IgnorableBookViewModel) {
                item.refresh()
            }
        }
    }

    override fun onListScrolled() {
        // Scrolling hides the loading indicator only while results are shown.
        if (!searchModel.resultState().isShown()) {
            return
        }
        view.hideLoading()
    }

    override fun onClickDeleteSearchHistory() {
        // Suggestions are cleared locally, stored history is deleted, and then the list is
        // redrawn.
        searchModel.clearSuggestions()
        storeManager.deleteSearchHistory()
        view.setItems(searchModel.items())
    }

    /**
     * Unlike onAttach, this does not register for events or load history. Suggestions are
     * requested only on the first showing, and every showing refreshes the view.
     */
    override fun onVisibilityChanged(attached: Boolean) {
        this.attached = attached
        if (attached) {
            if (firstAttach) {
                if (!initialData.isRestricted() && DeviceFlags.suggestionEnabled) {
                    requestSearch()
                }
                val searchNow = searchModel.initialKeyword()
                if (!searchNow.isNullOrBlank()) {
                    searchModel.setKeyword(searchModel.initialKeyword())
                    onSubmitSearch(searchModel.initialKeyword())
                }
                firstAttach = false
            }
            view.refreshView()
        }
    }

    private fun addBooks(books: List<Book2>, totalCount: Int) {
        // An empty page adds nothing, and the model is not told about paging.
        if (books.isEmpty()) {
            return
        }
        // Mapped items are appended along with the paging state's hasMore and page values and the
        // server's total count.
        searchModel.appendBooks(BookItemMapper.map(books, initialData.isRestricted(), false, null, true, null, false), state.hasMore(), state.page(), totalCount)
    }

    override fun getSpanSize(
            position: Int,
            spanCount:  Int): Int {
        // Book cells take one column and every other item, including a position past the end,
        // spans the full row; with spanCount 3, a header gets 3 and a book cell gets 1.
        return if (searchModel.items().getOrNull(position) is BookCellViewModel) 1 else spanCount
    }

    override fun onBookDetailPageChanged(i: Int) {
        // A pager page is mapped to a list position by adding the offset: with offset 2, page 5
        // scrolls to position 7.
        view.scrollToPosition(i + getOffset())
    }

    override fun onClickRecyclerViewItemTapToRetry() {
        val target = searchModel.keyword()
        // Pending suggestions are cancelled even if a book search is in flight and the retry is
        // then dropped.
        handler.removeCallbacksAndMessages(null)
        pendingKeyword = null
        if (activeKeyword != null) {
            return
        }
        activeKeyword = target

        // The retry-loading state replaces the error item and the list is redrawn before the
        // request for the current keyword is sent.
        searchModel.showRetryLoading()
        view.setItems(searchModel.items())

        loadBooks(target, searchModel.searchOptions())
    }

    override fun onClickAdvanceFilter() {
        view.hideLoading()
        view.showAdvanceSearch(searchModel.advanceSearch().filters())
    }

    override fun onClickBookCell(viewModel: BookCellViewModel) {
        // indexOfFirst returns -1 when no BookItemViewModel is present, and that value becomes the
        // offset.
        val index = searchModel.items().indexOfFirst {
            it is BookItemViewModel
        }
        setOffset(index)

        val data= BookDetailViewPagerInitialData(System.currentTimeMillis())
        val books=   searchModel.bookList()

        // The pager opens on the clicked book's position within the model's book list, found by
        // book id.
        val bookIndex = indexOfBook(books, viewModel.getBookId())

        val manager = BookDetailPagerManager(books, bookIndex, this, this)


        view.openBookDetail(BookDetailViewPagerRequest(data, manager))
    }

    override fun onClickIgnoreBook(viewModel: IgnorableBookViewModel, i: Int) {
    }

    /**
     * A retry from the detail pager runs the same retry path as the list's retry item.
     */
    override fun onClickBookDetailViewPagerTapToRetry() {
        onClickRecyclerViewItemTapToRetry()
    }

    override fun getOffset(): Int {
        return _bookSearchOffset
    }

    override fun setOffset(offset: Int) {
        this._bookSearchOffset = offset
    }

    /**
     * All remaining overrides forward their arguments to buyBookPresenter without adding logic.
     */
    override fun setProcessing(processing: Boolean) {
        buyBookPresenter.setProcessing(processing)
    }

    override fun confirmPayWithMebCoin(viewModel: PayWithMebCoinViewModel, onCalculated: (() -> Unit)) {
        buyBookPresenter.confirmPayWithMebCoin(viewModel, onCalculated)
    }


    override fun setButtonsEnabled(enabled: Boolean) {
        buyBookPresenter.setButtonsEnabled(enabled)
    }

    override fun onClickPriceOption(aBook: Book2, i: Int) {
        buyBookPresenter.onClickPriceOption(aBook, i)
    }

    override fun onClickBuySubscription(book: Book2, subscription: SubscriptionPlan, i: Int) {
        buyBookPresenter.onClickBuySubscription(book,subscription,i)
    }

    override fun onClickAcknowledgeFailureDialog() {
        buyBookPresenter.onClickAcknowledgeFailureDialog()
    }

    override fun onClickBackToShelfAfterRedeemSuccess() {
        buyBookPresenter.onClickBackToShelfAfterRedeemSuccess()
    }

    override fun onClickButtonPrice(viewModel: FlexiblePriceViewModel, text: EditText?) {
        buyBookPresenter.onClickButtonPrice(viewModel,text)
    }

    override fun onClickButtonPriceCustom(viewModel: FlexiblePriceViewModel, text: EditText?) {
        buyBookPresenter.onClickButtonPriceCustom(viewModel,text)
    }

    override fun onClickButtonPriceX3(viewModel: FlexiblePriceViewModel, text: EditText?) {
        buyBookPresenter.onClickButtonPriceX3(viewModel,text)
    }

    override fun onClickButtonPriceX5(viewModel: FlexiblePriceViewModel, text: EditText?) {
        buyBookPresenter.onClickButtonPriceX5(viewModel,text)
    }

    override fun onClickBuyBook(book: Book2, adapterItem: BookAdapterItem) {
        buyBookPresenter.onClickBuyBook(book, adapterItem)
    }

    override fun onClickBuyBook(book: Book2, adapterItem: BookAdapterItem, fileType: FileType?) {
        buyBookPresenter.onClickBuyBook(book, adapterItem,fileType)
    }

    override fun onClickBuyBookWithCashFromSubscriptionDialog(book: Book2) {
        buyBookPresenter.onClickBuyBookWithCashFromSubscriptionDialog(book)
    }

    override fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: Book2) {
        buyBookPresenter.onClickBuyBookWithTheOnePointFromSubscriptionDialog(book)
    }

    override fun onClickBuyBuffetByCash(item: BuffetItemViewModel) {
        buyBookPresenter.onClickBuyBuffetByCash(item)
    }

    override fun onClickBuyBuffetByTheOnePoint(item: BuffetItemViewModel) {
        buyBookPresenter.onClickBuyBuffetByTheOnePoint(item)
    }

    override fun onClickBuyOrSubScribeBundle() {
        buyBookPresenter.onClickBuyOrSubScribeBundle()
    }

    override fun onClickBuySubscriptionByCashFromSubscriptionDialog(
        book: Book2,
        subscription: SubscriptionPlan, i: Int
    ) {
        buyBookPresenter.onClickBuySubscriptionByCashFromSubscriptionDialog(book,subscription,i)
    }

    override fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(
        book: Book2,
        subscription: SubscriptionPlan, i: Int
    ) {
        buyBookPresenter.onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book,subscription,i)
    }


    override fun onClickChooseToBuy(book: Book2) {
        buyBookPresenter.onClickChooseToBuy(book)
    }

    override fun onClickChooseToRedeem(book: Book2) {
        buyBookPresenter.onClickChooseToRedeem(book)
    }

    override fun onClickConfirmAge() {
        buyBookPresenter.onClickConfirmAge()
    }

    override fun onClickConfirmFlexiblePrice(book: Book2) {
        buyBookPresenter.onClickConfirmFlexiblePrice(book)
    }

    override fun onClickConfirmRedeem(book: Book2) {
        buyBookPresenter.onClickConfirmRedeem(book)
    }

    override fun onClickContinueShopping() {
        buyBookPresenter.onClickContinueShopping()
    }

    override fun onClickContinueShoppingAfterRedeemSuccess() {
        buyBookPresenter.onClickContinueShoppingAfterRedeemSuccess()
    }

    override fun onClickEditMebStamp(
        viewModel: PayWithMebCoinViewModel,
        checkView: CheckBox
    ) {
        buyBookPresenter.onClickEditMebStamp(viewModel,checkView)
    }

    override fun onClickGotoCheckoutPage() {
        buyBookPresenter.onClickGotoCheckoutPage()
    }

    override fun onClickMebStampInfo(maxPercentUse: String) {
        buyBookPresenter.onClickMebStampInfo(maxPercentUse)
    }

    override fun onClickOpen(book: Book2, isFromReceivedBook: Boolean, item: BookAdapterItem, fileType: FileType?) {
        buyBookPresenter.onClickOpen(book, isFromReceivedBook, item, fileType)
    }

    override fun onClickPayButton(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.onClickPayButton(viewModel)
    }

    override fun onClickPayWithMebCoin(bookList: List<Book2>, isBookFree: Boolean, failedMsg: String?) {
        buyBookPresenter.onClickPayWithMebCoin(bookList, isBookFree, failedMsg)
    }

    override fun onClickShowCart() {
        buyBookPresenter.onClickShowCart()
    }

    override fun onClickUseMebStamp(
        viewModel: PayWithMebCoinViewModel,
        checkView: CheckBox
    ) {
        buyBookPresenter.onClickUseMebStamp(viewModel,checkView)
    }
}
