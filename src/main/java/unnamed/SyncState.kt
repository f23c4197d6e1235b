package unnamed

/**
 * Synchronization states; a failure keeps its error code.
 */
sealed class SyncState {
    object Synced : SyncState()
    class Failed(val errorCode: Int) : SyncState()
    object Syncing : SyncState()

    /** The shelf's sync (MyBookManager): not running, fetching pages, writing the books. */
    object Idle : SyncState()
    data class Preparing(val total: Int) : SyncState()
    data class Progress(val current: Int = -1, val total: Int) : SyncState()
}
