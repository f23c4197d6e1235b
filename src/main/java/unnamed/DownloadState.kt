package unnamed

/**
 * Ids are not contiguous: 1 is unused and FAIL is -1.
 */
enum class DownloadState(
    val id: Int
) {
    PAUSE(0),
    COPYING(2),
    FINISH(3),
    RESUME(4),
    FAIL(-1)
}
