/*
 * Keeps a download list screen in step with a download manager and its downloaders. attach
 * registers on the event bus and with the manager, binds the view model and builds the rows, and
 * release undoes those registrations. Rows are rebuilt in one order: pending books, then
 * queued-only and waiting downloads, then finished ones. Progress callbacks go to row view models
 * cached by book id as rows are bound. A drag sets swapInProgress, which holds back refreshes
 * until onDragFinished sends the new position to the manager and briefly turns reordering off.
 */
package com.belroto.meb.myshelf.downloadlist

import androidx.databinding.Observable
import com.belroto.meb.R
import com.belroto.meb.view.eink.EinkViewPagerPresenterImpl
import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import kotlinx.coroutines.delay
import unnamed.AppHelper
import unnamed.Book
import unnamed.BookDownloader
import unnamed.BookManagerApi
import unnamed.ClearLoadedListEvent
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopes
import unnamed.DeviceFlags
import unnamed.DownloadEventListener
import unnamed.DownloadItemViewModel
import unnamed.DownloadItemViewModelFactory
import unnamed.DownloadListView
import unnamed.DownloadListViewModel
import unnamed.DownloadManager
import unnamed.DownloadManagerEvent
import unnamed.DownloadManagerListener
import unnamed.DownloadState
import unnamed.Downloader
import unnamed.DownloaderListener
import unnamed.EinkPageType
import unnamed.EventBusHelper
import unnamed.ItemMenuOption
import org.greenrobot.eventbus.Subscribe
import unnamed.MenuAction
import unnamed.MenuItem
import unnamed.Session
import unnamed.getResString
import unnamed.orDefault
import unnamed.orFalse
import unnamed.runIf

/**
 * Both collaborators default to the session's instances, and the instances held here are used for
 * every lookup, enqueue and listener registration.
 */
class DownloadListPresenter(
    myBookManager: BookManagerApi = Session.bookManager(),
    downloadManager: DownloadManager = Session.downloadManager()
) : IDownloadListPresenter, DownloadManagerListener, DownloaderListener, DownloadEventListener, IEinkViewPagerPresenter by EinkViewPagerPresenterImpl(EinkPageType.DOWNLOAD_LIST) {

    /** View instance, null when not attached */
    private var view: DownloadListView? = null
    private val bookManager = myBookManager
    private val downloadManager = downloadManager
    /**
     * True from onItemDragStart until onDragFinished; while set, refreshIfIdle does nothing, and
     * onItemMoved acts only while it is set.
     */
    private var swapInProgress = false
    /**
     * Holds the combined pending, active and finished list written by the last refreshItems call.
     */
    private var displayedItems = emptyList<Book>()
    /**
     * Books reported by onDownloadAdded while the manager had no downloader for them. An entry
     * leaves when onDownloadsAdded reports a BookDownloader with the same id, when the book
     * appears in buildDisplayList during refreshItems, or when ClearLoadedListEvent clears them
     * all.
     */
    private val pendingBooks = mutableSetOf<Book>()
    /**
     * Keyed by book id and filled by onItemBound, so a later bind of the same book replaces the
     * earlier row view model; release clears it.
     */
    private val itemViewModels = mutableMapOf<Int, DownloadItemViewModel>()
    private val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            handlePropertyChanged(sender)
        }
    }

    /**
     * The view is stored before bindViewModel and refreshItems run, because both return early when
     * no view is attached.
     */
    override fun attach(view: DownloadListView) {
        this.view = view
        EventBusHelper.register(this)
        if (DeviceFlags.isEinkDevice) {
            onSubscribeBus()
            setEinkPaginationView(view)
        }
        bindViewModel()
        view.updateView()
        refreshItems()
        downloadManager.refresh()
    }

    /**
     * Steps run in reverse of attach, and the view is cleared last so the view model is still
     * reachable to drop the callback.
     */
    override fun release() {
        EventBusHelper.unregister(this)
        if (DeviceFlags.isEinkDevice) {
            onUnsubscribeBus()
            setEinkPaginationView(null)
        }
        downloadManager.removeListener(this)
        // Each of the three downloader groups is walked, so every downloader that onItemBound
        // registered is detached whatever state it has reached.
        downloadManager.queuedDownloaders().forEach(::unregisterDownloader)
        downloadManager.waitingDownloaders().forEach(::unregisterDownloader)
        downloadManager.finishedDownloaders().forEach(::unregisterDownloader)
        view?.viewModel?.let { it.isDownloading.removeOnPropertyChangedCallback(propertyChangedCallback) }
        itemViewModels.clear()
        view = null
    }

    override fun onRefresh() {
        downloadManager.refresh()
    }

    override fun onActionClicked(viewModel: DownloadListViewModel) {
        // A null item list counts as empty through orDefault(true), so nothing is retried.
        if (viewModel.items.value?.isEmpty().orDefault(true)) {
            return
        }
        viewModel.isDownloading.set(true)
        downloadManager.retryAll()
        refreshItems()
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        refreshIfIdle()
    }

    /**
     * Unregistering before registering keeps a row that is bound again from adding this presenter
     * to the same downloader a second time.
     */
    override fun onItemBound(itemViewModel: DownloadItemViewModel?) {
        if (itemViewModel != null) {
            itemViewModels[itemViewModel.book.bookId] = itemViewModel
            itemViewModel.downloader?.let {
                unregisterDownloader(it)
                registerDownloader(it)
            }
            itemViewModel.refreshState()
        }
    }

    override fun onClickCloseButton() {
        super<IDownloadListPresenter>.onClickCloseButton()
    }

    private fun bindViewModel() {
        // The listener is added even when the view has no view model, before the early return.
        downloadManager.addListener(this)
        val viewModel = view?.viewModel ?: return
        viewModel.isDownloading.set(downloadManager.isDownloadEnabled())
        viewModel.isDownloading.addOnPropertyChangedCallback(propertyChangedCallback)
        val isPaused = downloadManager.isPausedAll()
        val isWifiConnected = downloadManager.isWifiConnected()
        // isPausedOnWifi is set from the paused-all flag here, while the Wi-Fi event handler sets
        // it from the connection state.
        viewModel.isPausedOnWifi.set(downloadManager.isPausedAll())
        // Drag follows Wi-Fi connectivity and swipe follows the paused-all state, only for items
        // already present.
        viewModel.items.value?.forEach { item ->
            item.isDragEnabled.set(isWifiConnected)
            item.isSwipeEnabled.set(isPaused)
        }
    }

    /**
     * Only changes to isDownloading redraw the view; the identity check ignores any other
     * observable that shares the callback.
     */
    private fun handlePropertyChanged(sender: Observable?) {
        val viewModel = view?.viewModel ?: return
        if (sender === viewModel.isDownloading) {
            view?.updateView()
        }
    }

    private fun registerDownloader(downloader: Downloader) {
        downloader.addCallback(this)
        downloader.addProgressCallback(this)
    }

    private fun unregisterDownloader(downloader: Downloader) {
        downloader.removeCallback(this)
        downloader.removeProgressCallback(this)
    }

    /**
     * A pending placeholder is dropped once a BookDownloader for the same book id is reported, so
     * it does not appear next to its real download row.
     */
    override fun onDownloadsAdded(manager: DownloadManager, downloaders: List<Downloader?>) {
        for (downloader in downloaders) {
            if (downloader is BookDownloader) {
                pendingBooks.removeAll { it.bookId == downloader.book.bookId }
            }
        }
        refreshIfIdle()
    }

    override fun onDownloadsRemoved(manager: DownloadManager, downloaders: List<Downloader?>) {
        refreshIfIdle()
    }

    /**
     * Delete and Stop become null when their condition is false, so callers get a fixed-size list
     * with nulls in it; Hidden is always last.
     */
    override fun getMenuOptions(itemViewModel: DownloadItemViewModel): List<ItemMenuOption?> {
        return listOf(
            ItemMenuOption.Delete.takeIf { itemViewModel.isDeletable.get() },
            ItemMenuOption.Stop.takeIf { itemViewModel.isSelected.get() },
            ItemMenuOption.Hidden
        )
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem) {
            is MenuAction.StopAll -> {
                confirmStopAll()
                true
            }
            is MenuAction.RemoveSelected -> {
                removeSelectedDownloads()
                true
            }
            else -> false
        }
    }

    /**
     * Does nothing without a view; stopAll and dismiss run only from the dialog's confirm
     * callback.
     */
    private fun confirmStopAll() {
        val downloadListView = view ?: return
        downloadListView.showConfirmDialog(
            getResString(R.string.dialog_confirm_stop_all_download_title),
            getResString(R.string.dialog_confirm_stop_all_download_message),
            getResString(R.string.dialog_confirm_stop_all_download_cancel_label),
            getResString(R.string.dialog_confirm_stop_all_download_confirm_label)
        ) {
            downloadManager.stopAll()
            view?.dismiss()
        }
    }

    /**
     * Selection is read from every cached row view model, including rows no longer on screen but
     * still cached.
     */
    private fun removeSelectedDownloads() {
        val selectedBooks = itemViewModels.values
            .map { item -> item.book.takeIf { item.isSelected.get() } }

        // The file is deleted when there is no downloader or it has finished; otherwise it is
        // kept. The book is cancelled and then enqueued again with true.
        selectedBooks.mapNotNull { it }.forEach { book ->
            val shouldDeleteFile = downloadManager.findDownloader(book.bookId)?.isFinished().orDefault(true)
            downloadManager.cancel(book.bookId)
            downloadManager.enqueue(book, true, shouldDeleteFile = shouldDeleteFile)
        }
    }

    override fun onWifiRequirement(viewModel: DownloadListViewModel) {
        val downloadListView = view ?: return
        // The first handler is empty. The second turns downloading off, cancels pending work, asks
        // the manager to refresh and rebuilds the rows.
        downloadListView.handleEinkActionRequirementWiFi({ })
        {
            viewModel.isDownloading.set(false)
            downloadManager.cancelPending()
            downloadManager.refresh()
            refreshItems()
        }
    }

    /**
     * A book becomes a pending placeholder only when the manager cannot yet find a downloader for
     * its id.
     */
    override fun onDownloadAdded(manager: DownloadManager, downloader: Downloader) {
        if (downloader is BookDownloader) {
            val book = downloader.book
            if (this.downloadManager.findDownloader(book.bookId) == null) {
                pendingBooks.add(book)
            }
        }
        refreshIfIdle()
    }

    override fun onDownloadFailed(manager: DownloadManager, downloader: Downloader, errorCode: Int, error_msg: String) {
        refreshIfIdle()
    }

    override fun onDownloadStopped(manager: DownloadManager, downloader: Downloader) {
        refreshIfIdle()
    }

    override fun onDownloadFinished(manager: DownloadManager, downloader: Downloader) {
        refreshIfIdle()
    }

    /**
     * Cancels the download and rebuilds at once, without checking swapInProgress.
     */
    override fun onItemDeleted(itemViewModel: DownloadItemViewModel) {
        val book = itemViewModel.book
        downloadManager.cancel(book.bookId)
        refreshItems()
    }

    override fun onItemStopped(itemViewModel: DownloadItemViewModel) {
        val book = itemViewModel.book
        // Same cancel-and-re-enqueue rule as removeSelectedDownloads: the file is deleted unless a
        // downloader exists and has not finished.
        val shouldDeleteFile = downloadManager.findDownloader(book.bookId)?.isFinished().orDefault(true)
        downloadManager.cancel(book.bookId)
        downloadManager.enqueue(book, true, shouldDeleteFile = shouldDeleteFile)
    }

    override fun onItemToggled(itemViewModel: DownloadItemViewModel) {
        val book = itemViewModel.book
        // Passes the downloader's paused state on, or false when none exists, and never deletes
        // the file.
        val isPaused = downloadManager.findDownloader(book.bookId)?.isPaused().orDefault(false)
        downloadManager.enqueue(book, isPaused, shouldDeleteFile = false)
    }

    /**
     * Progress events reach only rows already bound; events for unbound books are dropped.
     */
    override fun onDownloadPrepared(downloader: Downloader, percent: Int) {
        itemViewModels[downloader.bookId]?.onDownloadPrepared(downloader, percent)
    }

    override fun onDownloadStarted(downloader: Downloader) {
        itemViewModels[downloader.bookId]?.onDownloadStarted(downloader)
    }

    override fun onDownloadProgress(downloader: Downloader, percent: Double) {
        itemViewModels[downloader.bookId]?.onDownloadProgress(downloader, percent)
    }

    override fun onDownloadRetry(downloader: Downloader, attemptsRemaining: Int) {
        itemViewModels[downloader.bookId]?.onDownloadRetry(downloader, attemptsRemaining)
    }

    override fun onDownloadPaused(downloader: Downloader) {
        itemViewModels[downloader.bookId]?.onDownloadPaused(downloader)
    }

    override fun onDownloadResumed(downloader: Downloader) {
        itemViewModels[downloader.bookId]?.onDownloadResumed(downloader)
    }

    /**
     * Completion, error and cancel are terminal, so the presenter also stops listening to that
     * downloader.
     */
    override fun onDownloadCompleted(downloader: Downloader) {
        itemViewModels[downloader.bookId]?.onDownloadCompleted(downloader)
        unregisterDownloader(downloader)
    }

    override fun onDownloadError(downloader: Downloader, errorCode: Int, error_msg: String) {
        itemViewModels[downloader.bookId]?.onDownloadError(downloader, errorCode, error_msg)
        unregisterDownloader(downloader)
    }

    override fun onDownloadCancelled(downloader: Downloader) {
        itemViewModels[downloader.bookId]?.onDownloadCancelled(downloader)
        unregisterDownloader(downloader)
    }

    /**
     * Swaps the two positions rather than shifting the rows between them. Example: [A,B,C] from 0
     * to 2 gives [B,C], then [C,B,C], then [C,B], then [C,B,A].
     */
    override fun onItemMoved(fromIndex: Int, toIndex: Int, items: List<DownloadItemViewModel>): Boolean {
        if (!swapInProgress) {
            return false
        }
        val mutableItems = items.toMutableList()
        if (fromIndex !in mutableItems.indices || toIndex !in mutableItems.indices) {
            return false
        }

        val books = mutableItems.map { it.book }
        val fromItem = mutableItems[fromIndex]
        val toItem = mutableItems[toIndex]
        // The check uses the dragged item's book and the target index in the unmodified list.
        if (!canSwapItems(fromItem.book, toIndex, books)) {
            return false
        }

        mutableItems.removeAt(fromIndex)
        mutableItems.add(fromIndex, toItem)
        mutableItems.removeAt(toIndex)
        mutableItems.add(toIndex, fromItem)
        view?.viewModel?.items?.value = mutableItems
        return true
    }

    /**
     * View indices include the pending rows at the top, so they are shifted by the pending count.
     * Example: with 2 pending, dragging from 3 to 5 moves display entry 1 to position 3. A drag
     * that starts in the pending rows reorders nothing.
     */
    override fun onDragFinished(fromIndex: Int, toIndex: Int) {
        val pendingOffset = pendingBooks.size
        val items = buildDisplayList()
        if (fromIndex >= pendingOffset) {
            val from = clampIndex(fromIndex - pendingOffset, 0, items.lastIndex)
            // The display list excludes finished rows, so a target inside them is clamped to the
            // last active position.
            val to = clampIndex(toIndex - pendingOffset, 0, items.lastIndex)
            items.getOrNull(from)?.let { book ->
                downloadManager.reorder(book.bookId, to)
            }
        }
        swapInProgress = false
        // swapInProgress is already false here, so the refresh below runs.
        scheduleSwapReset()
        refreshIfIdle()
    }

    // Does not throw when max < min (empty list): lower bound is checked first
    private fun clampIndex(value: Int, min: Int, max: Int): Int {
        // Example: value 7 with bounds 0..4 gives 4, and value -1 gives 0.
        var result = value
        if (result < min) {
            result = min
        } else if (result > max) {
            result = max
        }
        return result
    }

    override fun onItemDragStart(itemViewModel: DownloadItemViewModel?) {
        swapInProgress = true
    }

    private fun refreshItems() {
        val downloadList = view ?: return
        val combinedBooks = mutableListOf<Book>()
        val activeBooks = buildDisplayList()
        val finishedBooks = downloadManager.finishedDownloaders().mapNotNull { (it as? BookDownloader)?.book }
        // Books that now have a queued or waiting downloader stop being pending, so each book
        // shows up only once.
        activeBooks.forEach { book ->
            pendingBooks.remove(book)
        }
        // Stop-all is shown only when at least one finished downloader exists.
        downloadList.viewModel.isStopAllVisible.set(!finishedBooks.isEmpty())
        combinedBooks.addAll(pendingBooks)
        combinedBooks.addAll(activeBooks)
        combinedBooks.addAll(finishedBooks)
        displayedItems = combinedBooks
        val items = displayedItems.map { book ->
            val downloader = downloadManager.findDownloader(book.bookId)
            // Only a pending book with no downloader gets 100; every other row gets null.
            val percent = 100.takeIf { downloader == null && pendingBooks.contains(book) }
            val isPausedAll = downloadManager.isPausedAll()
            val isWifiConnected = downloadManager.isWifiConnected()
            DownloadItemViewModelFactory.create(book, downloader, percent, downloader?.isFinished().orFalse(),isWifiConnected,isPausedAll)
        }
        downloadList.viewModel.items.value = items
        // Hidden rows stay in the items list but do not count toward visibility or the item count.
        val itemViewModel = items.filterNot { it.isHidden.get() }
        val size = itemViewModel.size
        downloadList.viewModel.hasVisibleItems.set(size > 0)
        downloadList.setItemCount(size)
    }

    private fun refreshIfIdle() {
        if (swapInProgress) {
            return
        }
        refreshItems()
    }

    /**
     * Reordering stays off for 500 ms on the app scope. If the view is released in the meantime,
     * the delayed step finds no view and does nothing.
     */
    private fun scheduleSwapReset() {
        view?.viewModel?.setReorderable(false)
        CoroutineLauncher.launch(CoroutineScopes.appScope) {
            delay(500L)
            view?.viewModel?.setReorderable(true)
        }
    }

    /**
     * Queued downloaders that are not also waiting come first, then the waiting ones. Downloaders
     * whose book id the book manager cannot resolve are left out.
     */
    private fun buildDisplayList(): List<Book> {
        val availableDownloaders = downloadManager.waitingDownloaders().toList()
        val pausedDownloaders = downloadManager.queuedDownloaders().toList()
        val pausedOnly = pausedDownloaders.filter { !availableDownloaders.contains(it) }

        val displayed = mutableListOf<Book>()
        val pausedBooks = mutableListOf<Book>()
        pausedOnly.forEach { downloader ->
            val book = bookManager.findBook(downloader.bookId)
            if (book != null) {
                pausedBooks.add(book)
            }
        }
        displayed.addAll(pausedBooks)
        val availableBooks = mutableListOf<Book>()
        availableDownloaders.forEach { downloader ->
            val book = bookManager.findBook(downloader.bookId)
            if (book != null) {
                availableBooks.add(book)
            }
        }
        displayed.addAll(availableBooks)
        return displayed
    }

    private fun canSwapItems(book: Book, index: Int, books: List<Book>): Boolean {
        // Only an explicit false blocks the swap; a missing view model lets the remaining checks
        // decide.
        if (view?.viewModel?.isReorderable == false) {
            return false
        }
        // The dragged book must have a downloader, and the target must be neither a pending
        // placeholder nor finished.
        val bookDownloader = downloadManager.findDownloader(book.bookId) ?: return false
        val item = books.getOrNull(index) ?: return false
        if (pendingBooks.any { it.bookId == item.bookId }) {
            return false
        }
        if (downloadManager.finishedDownloaders().any { it.bookId == item.bookId }) {
            return false
        }
        val downloader = downloadManager.findDownloader(item.bookId) ?: return false
        // The target must not be completed, failed or canceled, and the dragged download must be
        // starting, running or paused.
        return when (downloader.state) {
            DownloadState.COMPLETED,
            DownloadState.FAILED,
            DownloadState.CANCELED -> false
            else -> when (bookDownloader.state) {
                DownloadState.STARTING,
                DownloadState.RUNNING,
                DownloadState.PAUSED -> true
                else -> false
            }
        }
    }

    /**
     * Clears every pending placeholder and rebuilds the rows at once, even during a drag.
     */
    @Subscribe
    fun clearLoadedList(event: ClearLoadedListEvent) {
        pendingBooks.clear()
        refreshItems()
    }

    override fun setDownloading(isDownloading: Boolean) {
        view?.viewModel?.isDownloading?.set(isDownloading)
    }

    /**
     * Only Wi-Fi state changes are handled. The rows are rebuilt only when some item's drag or
     * swipe flag disagrees with the new Wi-Fi and connection values.
     */
    @Subscribe
    fun onReceivedDownloadManagerEvent(event: DownloadManagerEvent) {
        if (event is DownloadManagerEvent.WifiStateChanged) {
            val downloadListView = view ?: return
            val viewModel = downloadListView.viewModel
            if(viewModel != null){
                viewModel.isPausedOnWifi.set(event.isConnected())
                val isWifiConnected = downloadManager.isWifiConnected()
                AppHelper.log("DownloadListPresenter onReceivedDownloadManagerEvent isWifiConnected $isWifiConnected")
                viewModel.items.value?.let { items ->
                    val hasChanged = items.any { item ->
                        item.isDragEnabled.get() != isWifiConnected || item.isSwipeEnabled.get() != event.isConnected()
                    }
                    hasChanged.runIf {
                        refreshItems()
                    }
                }
            }
        }
    }
}
