/*
 * Builds a DownloadListener that feeds every download event into two callbacks. Pause changes go
 * to onPauseStateChanged. Each start, finish, error, cancel, add or remove reports the affected
 * downloader to onDownloadStatusChanged. The manager argument is never passed on, so callers read
 * state from the downloader alone.
 */
package unnamed

fun createDownloadListener(
    onPauseStateChanged: (Boolean) -> Unit,
    onDownloadStatusChanged: (Downloader) -> Unit
): DownloadListener {
    return object : DownloadListener {
        override fun onDownloadStarted(manager: DownloadTaskManager, downloader: Downloader) {
            onDownloadStatusChanged(downloader)
        }

        override fun onDownloadFinished(manager: DownloadTaskManager, downloader: Downloader) {
            onDownloadStatusChanged(downloader)
        }

        override fun onPauseChanged(paused: Boolean) {
            onPauseStateChanged(paused)
        }

        /**
         * The error code and message are not forwarded; the callback sees only the downloader.
         */
        override fun onDownloadError(manager: DownloadTaskManager, downloader: Downloader, errorCode: Int, error_msg: String) {
            onDownloadStatusChanged(downloader)
        }

        override fun onDownloadsAdded(manager: DownloadTaskManager, downloaders: List<Downloader>) {
            // Batch events call back once per downloader, in list order; an empty list calls
            // nothing.
            downloaders.forEach {
                onDownloadStatusChanged(it)
            }
        }

        override fun onDownloadCanceled(manager: DownloadTaskManager, downloader: Downloader) {
            onDownloadStatusChanged(downloader)
        }

        override fun onDownloadsRemoved(manager: DownloadTaskManager, downloaders: List<Downloader>) {
            downloaders.forEach {
                onDownloadStatusChanged(it)
            }
        }
    }
}
