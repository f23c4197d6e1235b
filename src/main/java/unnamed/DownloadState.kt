/*
 * Download progress states, each carrying a distinct fixed integer id.
 */
package unnamed

enum class DownloadState(
    val id: Int
) {
    PAUSE(0),
    COPYING(2),
    FINISH(3),
    RESUME(4),
    FAIL(-1),

    // A downloader's states (DownloadManager).
    STARTING(5),
    RUNNING(6),
    PAUSED(7),
    COMPLETED(8),
    FAILED(9),
    CANCELED(10)
}
