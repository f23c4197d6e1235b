package unnamed

/**
 * Synchronization states; a failure keeps its error code.
 */
sealed class SyncState {
    object Synced : SyncState()
    class Failed(val errorCode: Int) : SyncState()
    object Syncing : SyncState()
}
