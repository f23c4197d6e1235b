/*
 * Holds the models behind the download list: menu and row options, list events, an app-wide
 * coroutine scope, Boolean helpers, and the row and list view models with the page's interface.
 * DownloadItemViewModelFactory.create builds a row, sets its drag, swipe and delete flags from the
 * caller's state, then calls refreshState. From then on the row, as its downloader's listener,
 * updates its observable state and progress on each callback. DownloadListViewModel publishes the
 * rows through LiveData and keeps the page-wide flags that the DownloadListView implementation
 * reads.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The lists that page on an e-ink screen. */
enum class EinkPageType { DOWNLOAD_LIST, MY_CLOUD }

/** What the download list's menu offers. */
sealed class MenuAction(title: String) : MenuItem(title, null) {
    object StopAll : MenuAction("Stop all")
    object RemoveSelected : MenuAction("Remove selected")
}

/** What a download row's menu offers. */
enum class ItemMenuOption { Delete, Stop, Hidden }

/** The loaded books are dropped from the download list. */
class ClearLoadedListEvent

sealed class DownloadManagerEvent {
    class WifiStateChanged(private val connected: Boolean) : DownloadManagerEvent() {
        fun isConnected() = connected
    }
}

/**
 * MainScope runs its work on the main dispatcher under a SupervisorJob, so one failing child does
 * not cancel the others.
 */
object CoroutineScopes {
    /** Work of the app's screens that outlives none of them (on the main thread). */
    val appScope: CoroutineScope = MainScope()
}

/**
 * A null receiver gives default; for example null.orDefault(true) is true, while
 * false.orDefault(true) stays false.
 */
fun Boolean?.orDefault(default: Boolean): Boolean = this ?: default

/**
 * Same as orDefault(false): only true gives true.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * Being inline, the block may return from the enclosing function.
 */
inline fun Boolean.runIf(block: () -> Unit) {
    if (this) block()
}

/** A book in the download list: its state and progress as its downloader tells them. */
class DownloadItemViewModel(val book: Book2, val downloader: Downloader?, percent: Int?) :
    IBaseAdapterItemWithDiffCallback, DownloaderListener, DownloadEventListener {
    val isDragEnabled = ObservableBoolean(false)
    val isSwipeEnabled = ObservableBoolean(false)
    val isDeletable = ObservableBoolean(true)
    val isSelected = ObservableBoolean(false)
    val isHidden = ObservableBoolean(false)
    /**
     * A given percent wins; otherwise the downloader's percent is truncated (42.7 gives 42); with
     * neither, the row starts at 0.
     */
    val progress = ObservableInt(percent ?: downloader?.percent?.toInt() ?: 0)
    /**
     * Stays 0 until refreshState finds a downloader to copy the state id from.
     */
    val state = ObservableInt(0)

    override fun getLayoutId() = R.layout.recyclerview_item_download_list

    /**
     * Rows match by book id, so a row rebuilt for the same book is treated as the same item; an
     * item of another type yields null on the left.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = (item as? DownloadItemViewModel)?.book?.bookId == book.bookId

    /**
     * Always false, so every matched row is rebound on each diff and its observables are re-read.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = false

    /**
     * Without a downloader nothing changes. A finished download shows 100 whatever its percent,
     * and the row is selected only while it is neither finished nor paused.
     */
    fun refreshState() {
        downloader?.let {
            state.set(it.state.id)
            progress.set(if (it.isFinished()) 100 else it.percent.toInt())
            isSelected.set(!it.isFinished() && !it.isPaused())
        }
    }

    /**
     * Only progress moves here; state waits for the next callback that calls refreshState.
     */
    override fun onDownloadPrepared(downloader: Downloader, percent: Int) = progress.set(percent)
    override fun onDownloadStarted(downloader: Downloader) = refreshState()
    override fun onDownloadPaused(downloader: Downloader) = refreshState()
    override fun onDownloadResumed(downloader: Downloader) = refreshState()
    override fun onDownloadCompleted(downloader: Downloader) = refreshState()
    override fun onDownloadError(downloader: Downloader, errorCode: Int, error_msg: String) = refreshState()
    override fun onDownloadCancelled(downloader: Downloader) = refreshState()
    /**
     * The fraction is dropped, so 99.9 shows as 99 until completion sets 100 through refreshState.
     */
    override fun onDownloadProgress(downloader: Downloader, percent: Double) = progress.set(percent.toInt())
}

/**
 * Flags are set before refreshState, so the returned row already carries its downloader's state
 * and progress.
 */
object DownloadItemViewModelFactory {
    /** A row; [percent] is given for a book waiting without a downloader. */
    fun create(book: Book2, downloader: Downloader?, percent: Int?, isFinished: Boolean, isWifiConnected: Boolean, isPausedAll: Boolean) =
        DownloadItemViewModel(book, downloader, percent).apply {
            // Reordering by drag is offered only while Wi-Fi is connected.
            isDragEnabled.set(isWifiConnected)
            isSwipeEnabled.set(isPausedAll)
            // Finished books cannot be deleted from this list.
            isDeletable.set(!isFinished)
            refreshState()
        }
}

/** The download list's state: its rows and whether it downloads. */
class DownloadListViewModel : BaseRecyclerViewFragmentViewModel() {
    val items = MutableLiveData<List<DownloadItemViewModel>>()
    val isDownloading = ObservableBoolean(true)
    val isPausedOnWifi = ObservableBoolean(false)
    val isStopAllVisible = ObservableBoolean(false)
    val hasVisibleItems = ObservableBoolean(false)
    /**
     * Written only through setReorderable and read through isReorderable.
     */
    private var reorderable = true

    val isReorderable: Boolean get() = reorderable

    fun setReorderable(value: Boolean) {
        reorderable = value
    }
}

/** The download list page. */
interface DownloadListView {
    val viewModel: DownloadListViewModel
    fun updateView()
    fun setItemCount(count: Int)
    fun showConfirmDialog(title: String, message: String, cancelLabel: String, confirmLabel: String, onConfirm: () -> Unit)
    fun dismiss()
    fun handleEinkActionRequirementWiFi(onCancel: () -> Unit, onConfirm: () -> Unit)
}
