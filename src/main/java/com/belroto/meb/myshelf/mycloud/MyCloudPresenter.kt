/*
 * Runs the My Cloud book list screen. It answers view callbacks, loads pages of books from the
 * cloud manager, and moves books out of the cloud through the book manager. After each change it
 * keeps the view model's lists and counts in step. Loading goes through showRetry, which asks for
 * the page starting at the number of books already held and appends the results, while resetSearch
 * clears the list and counts to start over. Opening a pack shows the pack's books headed by the
 * shared back entry, and refreshList closes the pack by redrawing from all loaded books. The view
 * is held only between attachView and onDestroy, so every step goes through a nullable reference
 * and does nothing once detached.
 */
package com.belroto.meb.myshelf.mycloud

import android.view.View
import com.belroto.meb.R
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.view.eink.EinkViewPagerPresenterImpl
import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import unnamed.AppConfig
import unnamed.BookLocation
import unnamed.BookManagerApi
import unnamed.Book2
import unnamed.BookPack
import unnamed.DeviceFlags
import unnamed.ManageMyCloudAction
import unnamed.MyCloudBackItem
import unnamed.MyCloudBookItem
import unnamed.MyCloudLoadFailure
import unnamed.MyCloudManager
import unnamed.MyCloudOptionMenuItem
import unnamed.MyCloudPackItem
import unnamed.MyCloudPresenterContract
import unnamed.MyCloudView
import unnamed.OptionMenuItem
import unnamed.ResourceStrings
import unnamed.Session
import unnamed.ifTrue
import unnamed.loadMyCloudBooks
import unnamed.orEmptyString
import unnamed.orZero

/**
 * Both managers default to the ones Session provides, and they are used for every load and move.
 * Pager behaviour is delegated to an EinkViewPagerPresenterImpl built with the MY_CLOUD flag.
 */
class MyCloudPresenter(
        private val myCloudManager: MyCloudManager = Session.provideMyCloudManager(),
        private val myBookManager: BookManagerApi = Session.provideMyBookManager()
) :
        MyCloudPresenterContract,
        IEinkViewPagerPresenter by EinkViewPagerPresenterImpl(DeviceFlags.MY_CLOUD) {
    /**
     * Async callbacks read this again when they finish, so their view updates are skipped after
     * onDestroy.
     */
    private var view: MyCloudView? = null

    /**
     * Stops showRetry from starting a second page request while one is running. It is cleared when
     * a result passes the keyword check, and by resetSearch when shouldLoad is true.
     */
    private var loading = false

    /**
     * Display mode to restore when leaving an opened pack. It is saved in onClickPackItem before
     * the view is switched to mode 1.
     */
    private var viewMode = 1

    override fun onClearSearch() {
        view?.getViewModel()?.let { vm ->
            vm.getSearchKeyword()?.value = ""
        }
        // With the keyword emptied, onSearch turns search off and reloads from the first page.
        onSearch()
    }

    override fun attachView(view: MyCloudView) {
        this.view = view
    }

    override fun onClickManageMyCloud() {
        view?.showManageMyCloudDialog { action ->
            onManageMyCloudActionSelected(action)
        }
    }

    /**
     * Returns true only for the two My Cloud items it handles, so the caller can deal with any
     * other menu item.
     */
    override fun onOptionMenuItemSelected(menuItem: OptionMenuItem): Boolean {
        when(menuItem) {
            is MyCloudOptionMenuItem.DeleteAllFree -> {
                confirmDeleteAll()
            }
            is MyCloudOptionMenuItem.RestoreAll -> {
                confirmRestoreAll()
            }
            else -> return false
        }
        return true
    }

    override fun onClickOptionMenu() {
        // Any item other than the two handled ones is ignored here without being reported.
        this.view?.let { v ->
            v.showOptionMenu { optionMenuItem ->
                when(optionMenuItem) {
                    is MyCloudOptionMenuItem.DeleteAllFree -> {
                        confirmDeleteAll()
                    }
                    is MyCloudOptionMenuItem.RestoreAll -> {
                        confirmRestoreAll()
                    }
                }
            }
        }
    }

    override fun onClickDeleteBook(viewModel: MyCloudBookItem) {
        confirmRemoveBook(viewModel.getPosition())
    }

    /**
     * A non-null opened-pack list means a pack is showing. In that case the saved display mode is
     * restored, refreshList closes the pack, and the press is consumed; otherwise the method
     * returns false.
     */
    override fun onBackPressed(): Boolean {
        return view?.getViewModel()?.getOpenedPackBooks()?.let {
            view?.setDisplayMode(viewMode)
            refreshList(true)
            true
        } ?: false
    }

    override fun onRefresh() {
        resetSearch()
    }

    override fun onResume() {}

    override fun onClickRestorePack(viewModel: MyCloudPackItem) {
        // Restoring a pack moves all its books to My Shelf through removeBook, using the pack's
        // index in the displayed list.
        removeBook(viewModel.getPosition())
    }

    /**
     * Packs lose any matching members and are dropped once empty, while other books are dropped by
     * id. For example, with all books [A, Pack{B,C}] and ids [B, C] removed, the list becomes [A].
     */
    override fun onBooksRemoved(bookIdList: List<Int>) {
        val vm = view?.getViewModel() ?: return
        val list = vm.getAllBooks().toList().filter { b ->
            if(b is BookPack) {
                b.removeBooks(bookIdList)
                b.getItems().isNotEmpty()
            } else {
                b.bookId !in bookIdList
            }
        }.toMutableList()
        // The filtered copy is written back into the same list instance, so the view model keeps
        // its list object.
        vm.getAllBooks().clear()
        vm.getAllBooks().addAll(list)

        val resultList = ArrayList<Book2>()
        var isSingleback = true
        // An open pack is filtered in place the same way. isSingleback becomes true when only the
        // back entry is left, so [back, B] minus B leaves [back].
        vm.getOpenedPackBooks()?.let { currentList ->
            currentList.isNotEmpty().ifTrue {
                resultList.addAll(currentList.filter { it.bookId !in bookIdList })
            }
            currentList.clear()
            currentList.addAll(resultList)
            isSingleback = currentList.size == 1 && currentList.firstOrNull() == backButtonBook
        }

        // While the pack still holds books, the pack list is shown and its count leaves out the
        // back entry (size - 1). Otherwise the filtered full list and its size are used.
        vm.getDisplayedBooks().value = if (!isSingleback) resultList.toList() else list.toList()
        vm.setBookCount(if (!isSingleback) resultList.toList().size - 1 else list.toList().size)

        vm.getDisplayedBooks().value.isNullOrEmpty().ifTrue {
            view?.showEmptyView(true)
        }

        (resultList.isNotEmpty() && isSingleback).ifTrue {
            // A pack reduced to the back entry alone is closed, returning to the full list without
            // a reload.
            refreshList(false)
        }

        view?.updateHeader(total = vm.getBookCount())
    }

    override fun onClickRecyclerViewItemTapToRetry() {
        showRetry()
    }

    override fun onDestroy() {
        this.view = null
    }

    override fun onReload() {
        resetSearch()
    }

    override fun onLoadMore() {
        // While a pack is open, nothing more is loaded because the pack list is already complete.
        // Otherwise the next page is requested.
        view?.getViewModel()?.getOpenedPackBooks()?.let {} ?: showRetry()
    }

    /**
     * Search counts as active exactly when the keyword is non-empty, and the list is then rebuilt
     * from the first page.
     */
    override fun onSearch() {
        view?.getViewModel()?.let { vm ->
            vm.getSearchActive()?.set(!vm.getSearchKeyword().value.isNullOrEmpty())
        }
        resetSearch()
    }

    override fun onStop() {}

    override fun onClickFilter(view: View) {}

    override fun onClickMenu(view: View) {}

    override fun checkMyCloudSync(reloadIfEmpty: Boolean) {
        // With reloadIfEmpty, the list reloads only when no total count has been recorded yet.
        val action: () -> Unit = {
            if (reloadIfEmpty) {
                if (view?.getViewModel()?.getTotalCount() == null) {
                    resetSearch()
                }
            }
        }
        // The check runs at once when the cloud manager has loaded data and reports no newer sync.
        // Otherwise it runs from the sync's failure callback.
        if (!myCloudManager.hasNewVersionSync && myCloudManager.isDataLoaded()) {
            action()
        } else {
            myBookManager.syncMyBooks { result ->
                result.onFail {
                    action()
                }
            }
        }
    }

    override fun onClickPackItem(viewModel: MyCloudPackItem) {
        // Saves the current mode for the way back, then forces mode 1 while the pack's books are
        // shown under the pack title.
        viewMode = view?.getDisplayMode() ?: 1
        view?.setDisplayMode(1)
        showBooks(viewModel.getTitle(), viewModel.getBooks())
    }

    override fun onClickDeletePack(viewModel: MyCloudPackItem) {
        confirmRemoveBook(viewModel.getPosition())
    }

    override fun onPageChanged(page: Int) {
        view?.showPage(page)
    }

    override fun onClickBackItem(viewModel: MyCloudBackItem) {
        view?.setDisplayMode(viewMode)
        refreshList(true)
    }

    override fun onClickRestoreBook(viewModel: MyCloudBookItem) {
        removeBook(viewModel.getPosition())
    }

    fun onManageMyCloudActionSelected(action: ManageMyCloudAction) {
        when(action) {
            ManageMyCloudAction.RestoreAll -> {
               confirmRestoreAll()
            }
            ManageMyCloudAction.DeleteAllFree -> {
                confirmDeleteAll()
            }
        }
    }

    fun getMyBookManager() = myBookManager

    fun getMyCloudManager() = myCloudManager

    /**
     * First checks the connection, then asks for confirmation. The loading dialog is hidden in
     * both callbacks, and on success the list reloads from the first page instead of editing the
     * local lists.
     */
    fun confirmDeleteAll() {
        val action: () -> Unit = {
            view?.showConfirmDialog("Confirm delete all free books from My Cloud",
                    "คุณต้องการที่จะลบหนังสือฟรีทั้งหมดออกจาก My Cloud หรือไม่",
                    "Cancel",
                    "Delete Forever") {
                view?.showLoadingDialog(true)
                getMyBookManager().deleteAllFreeBooks({ e ->
                    view?.showLoadingDialog(false)
                    view?.showError(e)
                }) {
                    view?.showLoadingDialog(false)

                    resetSearch()
                }
            }
        }
        // On e-ink devices the action goes through the view's Wi-Fi handler, with a no-internet
        // fallback. On other devices it runs only when NetworkUtil reports a connection.
        if (AppConfig.IS_EINK) {
            view?.handleEinkActionRequirementWiFi({
                this.view?.showNoInternet()
            }, action)
        } else {
            if (NetworkUtil.isConnected()) action.invoke() else view?.showNoInternet()
        }
    }

    /**
     * Clears the counts and loaded books and redraws the empty list. Only when shouldLoad is true
     * does it clear the loading flag and request the first page. A null total count lets
     * showRetry's "all loaded" check pass.
     */
    private fun resetSearch() {
        view?.let { v ->
            v.getViewModel()?.let { vm ->
                vm.setTotalCount(null)
                vm.setBookCount(null)
                vm.getAllBooks().clear()
                refreshList(true)

                vm.getShouldLoad().value?.let { shouldLoad ->
                    shouldLoad.ifTrue {
                        loading = false
                        showRetry()
                    }
                }
            }
        }
    }

    fun showBooks(keyword: String?, books: List<Book2>) {
        val v = view ?: return

        // the opened pack starts with the back button entry
        val vm = v.getViewModel()

        // toMutableList stores a new list, so removals inside the pack do not change the caller's
        // books list.
        vm.setOpenedPackBooks(books.toMutableList().apply {
            add(0, backButtonBook)
        })

        // update recyclerview books
        v.getViewModel().getDisplayedBooks().value = v.getViewModel().getOpenedPackBooks()?.toList() ?: emptyList()

        val queryLabel = keyword
        // The header count is books.size, which leaves out the back entry.
        v.updateHeader(queryLabel, books.size)

        v.notifyBooksChanged()

        v.refreshPagination()
    }

    /**
     * The index points into the displayed list, and an index out of range does nothing. A pack
     * counts as free only when every book in it has a price of 0 or less, so a pack priced 0 and
     * 35 gets the warning dialog.
     */
    fun confirmRemoveBook(index: Int) {
        val dataList = view?.getViewModel()?.getDisplayedBooks()?.value
        val book = dataList?.getOrNull(index) ?: return

        val action: () -> Unit = {
            val books = if (book is BookPack) book.getBookList() else listOf(book)

            // only free books are deleted without asking
            if (books.all { it.getPriceBaht() <= 0 }) {
                removeBookAtPosition(index, BookLocation.Deleted)
            } else {
                view?.showConfirmDialog("Warning", "หนังสือเล่มนี้ไม่ใช่หนังสือฟรี คุณแน่ใจหรือว่าจะลบหนังสือเล่มนี้ออกจาก My Cloud ซึ่งหากลบแล้วจะไม่สามารถกู้กลับมาได้อีก", "Cancel", "Delete Forever") {
                    removeBookAtPosition(index, BookLocation.Deleted)
                }
            }
        }
        if (AppConfig.IS_EINK) {
            view?.handleEinkActionRequirementWiFi({
                view?.showNoInternet()
            }, action)
        } else {
            if (NetworkUtil.isConnected()) action.invoke() else view?.showNoInternet()
        }
    }

    fun confirmRestoreAll() {
        val action: () -> Unit = {
            view?.showConfirmDialog("Confirm restore all books to My Shelf", """Are you sure that you want to restore all books to My Shelf?
 คุณต้องการที่จะกู้หนังสือทั้งหมดกลับมาที่ My Shelf หรือไม่""", "Cancel", "Restore All") {
                view?.showLoadingDialog(true)
                getMyBookManager().restoreAllBooks({ error ->
                    view?.let { v ->
                        v.showLoadingDialog(false)
                        v.showError(error)
                    }
                }) {
                    view?.showLoadingDialog(false)

                    resetSearch()
                }
            }
        }
        if (AppConfig.IS_EINK) {
            view?.handleEinkActionRequirementWiFi({
                this.view?.showNoInternet()
            }, action)
        } else {
            if (NetworkUtil.isConnected()) action.invoke() else view?.showNoInternet()
        }
    }

    /**
     * Moves the item at the displayed index to My Shelf after the connection check, with no
     * confirmation step.
     */
    fun removeBook(index: Int) {
        val action: () -> Unit = {
            removeBookAtPosition(index, BookLocation.MyShelf)
        }
        if (AppConfig.IS_EINK) {
            view?.handleEinkActionRequirementWiFi({
                this.view?.showNoInternet()
            }, action)
        } else {
            if (NetworkUtil.isConnected()) action.invoke() else view?.showNoInternet()
        }
    }

    /**
     * forceRefresh controls only whether pagination is rebuilt, and appended pages pass false.
     */
    private fun refreshList(forceRefresh: Boolean = true) {

        val v = view ?: return

        // The flag is cleared before resetSearch because resetSearch calls refreshList again. Left
        // set, the two methods would call each other without end.
        if (v.getViewModel().isReloadRequired()) {
            v.getViewModel().setReloadRequired(false)
            resetSearch()
        } else {
            // close the opened pack
            v.getViewModel().setOpenedPackBooks(null)

            // update recyclerview books
            v.getViewModel().getDisplayedBooks().value = v.getViewModel().getAllBooks().toList()
            val queryLabel = v.getViewModel().getSearchKeyword().value

            v.updateHeader(if (!queryLabel.isNullOrEmpty()) {
                ResourceStrings.getFormattedString(R.string.mybook_base_header_search_result, arrayOf(queryLabel))
            } else ResourceStrings.getString(
                R.string.mybook_base_header_my_cloud_all),
                    v.getViewModel().getBookCount())

            v.notifyBooksChanged()

            // The empty view appears only with no keyword and no displayed books, and `!= false`
            // treats a null list as empty. An empty search result therefore keeps the empty view
            // hidden.
            val emptyList = queryLabel.isNullOrEmpty() && (v.getViewModel().getDisplayedBooks().value?.isEmpty() != false)
            v.showEmptyView(emptyList)

            forceRefresh.ifTrue {
                v.refreshPagination()
            }
        }
    }

    private fun showRetry() {
        // No fallback is passed for a missing Wi-Fi connection.
        view?.handleEinkActionRequirementWiFi(null) load@{
            // loadedCount is the offset of the next page. For example, with 40 loaded and a total
            // of 40 the method returns without a request.
            val loadedCount = view?.getViewModel()?.getAllBooks()?.size.orZero()
            val totalCount = view?.getViewModel()?.getTotalCount()
            val keyword = view?.getViewModel()?.getSearchKeyword()?.value.orEmptyString()

            // everything is loaded already
            if (totalCount != null && loadedCount >= totalCount) {
                return@load
            }
            if (loading) {
                return@load
            }
            loading = true
            view?.showEmptyView(false)
            view?.showTapToRetry(false)
            view?.showLoadMoreProgress(true)

            // The keyword and offset are captured now and compared again when the result arrives.
            getMyCloudManager().loadMyCloudBooks(keyword, loadedCount) { result ->
                val vm = view?.getViewModel()

                // ignore results of an outdated request
                if (keyword == vm?.getSearchKeyword()?.value.orEmptyString()) {
                    // A different book count means the list was reset or edited in the meantime,
                    // so appending this page would put books in the wrong place.
                    if (loadedCount == vm?.getAllBooks()?.size.orZero()) {
                        result.fold({ failure ->
                            loading = false
                            view?.let { v ->
                                v.showLoadMoreProgress(false)
                                when {
                                    failure == MyCloudLoadFailure.SessionExpired -> v.onSessionExpired()
                                    failure == MyCloudLoadFailure.NotFound -> {
                                        // NotFound on the first page means there are no results,
                                        // so the header shows 0 and the empty view appears only
                                        // when there is no keyword.
                                        if (loadedCount <= 0) {
                                            v.updateHeader(if (keyword.length > 0) {
                                                ResourceStrings.getFormattedString(R.string.mybook_base_header_search_result, arrayOf(keyword))
                                            } else ResourceStrings.getString(R.string.mybook_base_header_my_cloud_all), 0)
                                            v.showEmptyView(keyword.length == 0)
                                        } else if (loadedCount < vm?.getTotalCount().orZero()) {
                                            vm?.setTotalCount(loadedCount)
                                        }
                                    }
                                    // For other failures only tap-to-retry is offered, and that
                                    // calls showRetry again with the same offset.
                                    failure is MyCloudLoadFailure.Error -> v.showTapToRetry(true)
                                }
                            }
                        }, { data ->
                            vm?.let {
                                // Pages are appended in order, and the total and book counts come
                                // from the latest page.
                                it.getAllBooks().addAll(data.getBooks())
                                it.setTotalCount(data.getTotalCount())
                                it.setBookCount(data.getBookCount())
                            }
                            loading = false
                            view?.let { v ->
                                v.showLoadMoreProgress(false)
                                // Pagination is rebuilt only for the page at offset 0.
                                refreshList(loadedCount == 0)
                                if (data.getTotalCount() == 0 && keyword.length == 0) {
                                    v.showEmptyView(true)
                                } else if (data.getTotalCount() > vm?.getAllBooks()?.size.orZero()) {
                                    v.showLoadMoreProgress(true)
                                }
                            }
                        })
                    } else {
                        // The list changed while this page was asked for: it is asked for again from
                        // what is loaded now.
                        loading = false
                        view?.showLoadMoreProgress(true)
                    }
                }
            }
        }
    }

    /**
     * Moves a book, or every book in a pack, from My Cloud to target, then patches the local lists
     * instead of reloading.
     */
    private fun removeBookAtPosition(position: Int, target: BookLocation) {
        val v = view ?: return
        val list = v.getViewModel()?.getDisplayedBooks()?.value ?: return
        val book = list.getOrNull(position) ?: return
        val bookList = if (book is BookPack) {
            book.getBookList()
        } else {
            listOf(book)
        }

        view?.showLoadingDialog(true)

        myBookManager.moveBooks(bookList, BookLocation.MyCloud, target, { e ->
            view?.let { view ->
                view.showLoadingDialog(false)
                view.showError(e)
            }
        }, {
            view?.let { view ->
                val vm = view.getViewModel()

                // The book count drops by the number of books moved, so a pack of 3 lowers it by
                // 3.
                vm.setBookCount(vm.getBookCount()?.minus(bookList.size))

                // The item is removed from the opened pack if one is open, otherwise from all
                // books.
                val list = vm.getOpenedPackBooks() ?: vm.getAllBooks()

                list.remove(book)

                if (vm.getOpenedPackBooks() != null) {
                    // The all-books list still holds the pack unchanged, so it has to be reloaded
                    // after the pack closes.
                    vm.setReloadRequired(true)
                }

                val isSingleback = vm.getOpenedPackBooks() != null && list.size == 1 && list.first() == backButtonBook

                // The total counts top-level items. It drops by 1 when an item leaves the full
                // list, or when a pack is left with only its back entry.
                if (vm.getOpenedPackBooks() == null || isSingleback) {
                    vm.setTotalCount(vm.getTotalCount()?.minus(1))
                }


                // If more than a lone back entry remains, the edited list is shown. Otherwise
                // refreshList takes over, and inside a pack the reload flag set above makes it
                // reload from the first page.
                if (list.isNotEmpty() && (vm.getOpenedPackBooks() == null || !isSingleback)) {
                    vm.getDisplayedBooks().value = list
                    view.updateHeader(total = vm.getOpenedPackBooks()?.size?.minus(1) ?: view.getViewModel().getBookCount())
                } else {
                    refreshList(false)
                }

                view.showLoadingDialog(false)
            }
        })
    }

    override fun onClickShowTheOnePoint() {}

    override fun onStart() {}

    override fun onPause() {}

    companion object {
        /**
         * A single shared instance is placed first in every opened pack list. onBooksRemoved and
         * removeBookAtPosition compare against it to tell when a pack has nothing else left.
         */
        val backButtonBook = Book2(-6).apply {
            bookName = "backButton"
            author = "backButton"
            publisherName = "backButton"
            setBuyDate("backButton")
            priceBaht = 0.0
            priceCover = 0.0
            rating = 0.0
        }
    }
}
