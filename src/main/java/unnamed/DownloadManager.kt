/*
 * Runs book file downloads one at a time off the main thread and reports them to listeners.
 * DownloadManager keeps the queue, the finished list and its listeners; enqueue, retryAll and
 * refresh call startNext, which marks the first STARTING downloader RUNNING and hands
 * BookDownloader.download to a single-thread executor. The outcome is posted to the main looper,
 * where finish sets the final state, notifies and calls startNext again. Stopping and cancelling
 * work through a downloader's state: the read loop checks it between reads, and finish ignores any
 * downloader no longer RUNNING. DownloadAction and the handler classes connect a ticket request's
 * callbacks to this queue.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.dataaccess.webservice.Timeout
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Executors

/** Hears the download queue change: downloads added, removed, stopped, finished or failed. */
interface DownloadManagerListener {
    /**
     * Every method has an empty default body, so a listener overrides only the events it needs.
     */
    fun onDownloadAdded(manager: DownloadManager, downloader: Downloader) {}
    fun onDownloadsAdded(manager: DownloadManager, downloaders: List<Downloader?>) {}
    fun onDownloadsRemoved(manager: DownloadManager, downloaders: List<Downloader?>) {}
    fun onDownloadFailed(manager: DownloadManager, downloader: Downloader, errorCode: Int, error_msg: String) {}
    fun onDownloadStopped(manager: DownloadManager, downloader: Downloader) {}
    fun onDownloadFinished(manager: DownloadManager, downloader: Downloader) {}
}

/** Hears one download's state. */
interface DownloaderListener {
    fun onDownloadPrepared(downloader: Downloader, percent: Int) {}
    fun onDownloadStarted(downloader: Downloader) {}
    fun onDownloadPaused(downloader: Downloader) {}
    fun onDownloadResumed(downloader: Downloader) {}
    fun onDownloadCompleted(downloader: Downloader) {}
    fun onDownloadError(downloader: Downloader, errorCode: Int, error_msg: String) {}
    fun onDownloadCancelled(downloader: Downloader) {}
}

/** Hears one download's progress. */
interface DownloadEventListener {
    fun onDownloadProgress(downloader: Downloader, percent: Double) {}
    fun onDownloadRetry(downloader: Downloader, attemptsRemaining: Int) {}
}

/** One file to fetch; its listeners hear it on the main thread. */
abstract class Downloader(val bookId: Int) {
    /**
     * Volatile because the main thread writes it while the executor thread reads it through the
     * stop check that startNext passes in.
     */
    @Volatile
    var state = DownloadState.STARTING
        internal set
    @Volatile
    var percent = 0.0
        internal set
    /**
     * Plain lists; each notification iterates over a toList copy, so a listener may remove itself
     * while being called.
     */
    internal val callbacks = mutableListOf<DownloaderListener>()
    internal val progressCallbacks = mutableListOf<DownloadEventListener>()

    fun isFinished() = state == DownloadState.COMPLETED

    fun isPaused() = state == DownloadState.PAUSED

    fun addCallback(listener: DownloaderListener) {
        callbacks.add(listener)
    }

    fun removeCallback(listener: DownloaderListener) {
        callbacks.remove(listener)
    }

    fun addProgressCallback(listener: DownloadEventListener) {
        progressCallbacks.add(listener)
    }

    fun removeProgressCallback(listener: DownloadEventListener) {
        progressCallbacks.remove(listener)
    }
}

/** A book's file: fetched from the address of its download ticket into the book's folder. */
class BookDownloader(val book: Book2) : Downloader(book.bookId) {
    /** Fetches the file (off the main thread); a ticket is asked for first when the book has no address yet. */
    internal fun download(onProgress: (Double) -> Unit, isStopped: () -> Boolean) {
        // A ticket is fetched synchronously when there is no address; if none is set afterwards,
        // the next step throws IOException and the download fails.
        if (book.getBookPath().isNullOrEmpty()) {
            Session.bookManager().downloadBookSync(bookId)
        }
        val url = book.getBookPath()?.takeIf { it.isNotEmpty() } ?: throw IOException("no download address for book $bookId")
        val target = File(BookFilePaths.getFilePath(book))
        target.parentFile?.mkdirs()
        // Bytes go into a .part file that is renamed only after the whole body is read, so the
        // target path appears only for a complete file; DownloadAction.start checks that path to
        // skip a fetch.
        val part = File(target.path + ".part")
        val connection = APIConnector.target(url).openConnection() as HttpURLConnection
        connection.connectTimeout = Timeout.Default
        connection.readTimeout = Timeout.Default
        // Any status other than 200 fails the download, with the status in the message.
        if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode}")
        // -1 when the server sends no length, and then no progress is reported.
        val length = connection.contentLengthLong
        connection.inputStream.use { input ->
            part.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var done = 0L
                while (true) {
                    // A stop leaves the .part file without renaming it; a later run starts again
                    // from byte zero and overwrites it.
                    if (isStopped()) return
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    // For example, 500,000 of 2,000,000 bytes reports 25.0.
                    if (length > 0) onProgress(done * 100.0 / length)
                }
            }
        }
        // A failed rename also counts as an IOException and so marks the download FAILED.
        if (!part.renameTo(target)) throw IOException("cannot write ${target.path}")
    }
}

/**
 * The queue of book downloads: one file at a time, in queue order. Paused downloads stay queued
 * until retried; finished ones are kept to be listed.
 */
class DownloadManager {
    /**
     * One thread, together with the running field, keeps at most one file downloading.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())
    private val queue = mutableListOf<BookDownloader>()
    private val finished = mutableListOf<BookDownloader>()
    private val listeners = mutableListOf<DownloadManagerListener>()
    /**
     * Set by startNext and cleared only by finish; while it is non-null no other download starts.
     */
    private var running: BookDownloader? = null
    /**
     * Set by stopAll and cleared by retryAll; while set, startNext starts nothing.
     */
    private var pausedAll = false

    fun addListener(listener: DownloadManagerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DownloadManagerListener) {
        listeners.remove(listener)
    }

    /** Downloads that are stopped. */
    fun queuedDownloaders(): List<Downloader> = queue.filter { it.isPaused() }

    /** Downloads waiting or running. */
    fun waitingDownloaders(): List<Downloader> = queue.filterNot { it.isPaused() }

    fun finishedDownloaders(): List<Downloader> = finished.toList()

    /** Books in the queue, not yet fetched (the download badge). */
    fun pendingCount() = queue.size

    fun findDownloader(bookId: Int): Downloader? = queue.firstOrNull { it.bookId == bookId } ?: finished.firstOrNull { it.bookId == bookId }

    /** Queues [book] (stopped if [paused]) in place of any download of it, which stops; [shouldDeleteFile] drops what is there of its file first. */
    fun enqueue(book: Book2, paused: Boolean, shouldDeleteFile: Boolean) {
        // Marking a running copy CANCELED stops its read loop and makes its finish a no-op;
        // because running stays set until that finish arrives, the new downloader waits until
        // then.
        queue.filter { it.bookId == book.bookId }.forEach { it.state = DownloadState.CANCELED }
        queue.removeAll { it.bookId == book.bookId }
        finished.removeAll { it.bookId == book.bookId }
        // Only the target file is deleted; a leftover .part file is overwritten by the next fetch
        // anyway.
        if (shouldDeleteFile) File(BookFilePaths.getFilePath(book)).delete()
        // A paused downloader is not picked by startNext until retryAll sets it back to STARTING.
        val downloader = BookDownloader(book).apply { state = if (paused) DownloadState.PAUSED else DownloadState.STARTING }
        queue.add(downloader)
        listeners.toList().forEach { it.onDownloadAdded(this, downloader) }
        listeners.toList().forEach { it.onDownloadsAdded(this, listOf(downloader)) }
        startNext()
    }

    fun cancel(bookId: Int) {
        // A finished downloader is dropped from the finished list quietly: it keeps COMPLETED and
        // gets no cancel callback.
        val downloader = (findDownloader(bookId) as? BookDownloader) ?: return
        queue.remove(downloader)
        finished.remove(downloader)
        if (!downloader.isFinished()) {
            downloader.state = DownloadState.CANCELED
            downloader.callbacks.toList().forEach { it.onDownloadCancelled(downloader) }
        }
        // cancel starts nothing itself; when the cancelled one was running, the next download
        // begins once its posted finish clears running.
        listeners.toList().forEach { it.onDownloadsRemoved(this, listOf(downloader)) }
    }

    /** Drops every download not yet done. */
    fun cancelPending() = queue.map { it.bookId }.forEach(::cancel)

    fun reorder(bookId: Int, to: Int) {
        val downloader = queue.firstOrNull { it.bookId == bookId } ?: return
        queue.remove(downloader)
        // Clamped after removal: in a queue of three, a target of 5 moves the book to the end,
        // index 2. Only which STARTING book comes next changes; a running one goes on.
        queue.add(to.coerceIn(0, queue.size), downloader)
    }

    /** Starts again every stopped or failed download. */
    fun retryAll() {
        pausedAll = false
        // Failed downloads stay in the queue, so they are retried here too, and both kinds get
        // onDownloadResumed.
        queue.filter { it.state == DownloadState.PAUSED || it.state == DownloadState.FAILED }.forEach {
            it.state = DownloadState.STARTING
            it.callbacks.toList().forEach { listener -> listener.onDownloadResumed(it) }
        }
        startNext()
    }

    /** Stops every download; they stay queued. */
    fun stopAll() {
        pausedAll = true
        // Failed downloads do not count as paused, so they become PAUSED here too; pausing the
        // running one stops its loop, and its later finish leaves it queued as PAUSED.
        queue.filterNot { it.isPaused() }.forEach(::pause)
    }

    private fun pause(downloader: BookDownloader) {
        downloader.state = DownloadState.PAUSED
        downloader.callbacks.toList().forEach { it.onDownloadPaused(downloader) }
        listeners.toList().forEach { it.onDownloadStopped(this, downloader) }
    }

    fun refresh() = startNext()

    fun isPausedAll() = pausedAll

    fun isDownloadEnabled() = !pausedAll

    /**
     * True only for an active network that is connected and of Wi-Fi type; no active network gives
     * false.
     */
    @Suppress("DEPRECATION")
    fun isWifiConnected(): Boolean =
        (AppHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true

    private fun startNext() {
        if (running != null || pausedAll) return
        val next = queue.firstOrNull { it.state == DownloadState.STARTING } ?: return
        running = next
        next.state = DownloadState.RUNNING
        next.callbacks.toList().forEach { it.onDownloadStarted(next) }
        executor.execute {
            val error = try {
                next.download({ percent ->
                    next.percent = percent
                    main.post { next.progressCallbacks.toList().forEach { it.onDownloadProgress(next, percent) } }
                }) { next.state != DownloadState.RUNNING }
                null
            } catch (e: IOException) {
                e
            }
            // Posted even after a stop, so running is cleared and the next download can start.
            main.post { finish(next, error) }
        }
    }

    private fun finish(downloader: BookDownloader, error: IOException?) {
        running = null
        when {
            // A downloader stopped or cancelled meanwhile gets no result event and keeps the state
            // set when it stopped.
            downloader.state != DownloadState.RUNNING -> {}
            error != null -> {
                // A failed download stays in the queue as FAILED, which startNext skips until
                // retryAll; the error code is always -1.
                downloader.state = DownloadState.FAILED
                downloader.callbacks.toList().forEach { it.onDownloadError(downloader, -1, error.message.orEmpty()) }
                listeners.toList().forEach { it.onDownloadFailed(this, downloader, -1, error.message.orEmpty()) }
            }
            else -> {
                downloader.state = DownloadState.COMPLETED
                // On success the downloader moves from the queue to the finished list before any
                // callback runs, so listeners already see it as finished.
                queue.remove(downloader)
                finished.add(downloader)
                downloader.book.updateLoadedFileCount()
                AppHelper.invalidateBookshelf()
                downloader.callbacks.toList().forEach { it.onDownloadCompleted(downloader) }
                listeners.toList().forEach { it.onDownloadFinished(this, downloader) }
            }
        }
        startNext()
    }
}

/** Fetches a book whose ticket is in hand: at once done when its file is there, else through the queue. */
class DownloadAction(
    private val manager: MyBookManager,
    private val onRequireAction: (DownloadRequiredAction) -> Unit,
    private val onSuccess: (BookType) -> Unit
) {
    /**
     * Audio is checked before EPUB; anything else is treated as PDF.
     */
    private fun typeOf(book: Book2) = if (book.isAudio()) AudioBookType else if (book.isEPUB()) EpubBookType else PdfBookType

    fun start(book: Book2) {
        // An existing file at the book's path counts as done, and nothing is queued.
        if (File(BookFilePaths.getFilePath(book)).exists()) return onSuccess(typeOf(book))
        val downloads = Session.downloadManager()
        // The listener removes itself when this book finishes, is removed or fails, and calls
        // onSuccess only on finish; other books' events are ignored.
        downloads.addListener(object : DownloadManagerListener {
            override fun onDownloadFinished(manager: DownloadManager, downloader: Downloader) {
                if (downloader.bookId != book.bookId) return
                manager.removeListener(this)
                onSuccess(typeOf(book))
            }

            override fun onDownloadsRemoved(manager: DownloadManager, downloaders: List<Downloader?>) {
                if (downloaders.any { it?.bookId == book.bookId }) manager.removeListener(this)
            }

            override fun onDownloadFailed(manager: DownloadManager, downloader: Downloader, errorCode: Int, error_msg: String) {
                if (downloader.bookId == book.bookId) manager.removeListener(this)
            }
        })
        downloads.enqueue(book, false, shouldDeleteFile = true)
    }
}

/** The ticket came: the book is fetched from its address, or the spare one. */
class DownloadSuccessHandler(private val action: DownloadAction) : (Book2, String, String, String, Boolean) -> Unit {
    override fun invoke(book: Book2, optKey: String, path: String, pathSpare: String, shouldUpdateLib: Boolean) {
        // An empty main address falls back to the spare one.
        book.setBookPath(if (path.isEmpty()) pathSpare else path)
        action.start(book)
    }
}

class DownloadErrorHandler(private val onFail: (DownloadFailReason) -> Unit) : (String, String) -> Unit {
    override fun invoke(title: String, message: String) = onFail(DownloadFailReason.RequestFailed(title, message))
}

/** No ticket came (no answer from the server). */
class DownloadRequestFailHandler(private val onFail: (String, String) -> Unit) : (Int, String) -> Unit {
    /**
     * Passes the fixed title Download with the server's description on to onFail.
     */
    override fun invoke(code: Int, description: String) = onFail("Download", description)
}

/** After the main screen is recreated, the downloads not yet done go on. */
object DownloadRestorer {
    /**
     * Restarts the queue through startNext, which does nothing while a download runs or after
     * stopAll.
     */
    @JvmStatic
    fun restoreDownloads() = Session.downloadManager().refresh()
}
