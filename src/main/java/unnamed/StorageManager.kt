package unnamed

import android.app.Activity
import android.content.Context
import android.os.Environment
import androidx.core.content.ContextCompat
import java.io.File

/** What the user asked to do with the books when the storage changes. */
enum class StorageAction { MOVE_BOOK, COPY_BOOK }

interface MigrationProgressListener {
    fun onProgress(progress: Int)
}

/**
 * Moves or copies the books' folder to the storage the app uses now, as the user asked (the request
 * is kept in the preferences until it is done), reporting the progress in percent.
 */
class StorageManager {
    private var progressListener: MigrationProgressListener? = null

    private fun preferences() = AppHelper.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Null when no request is pending. It is cleared once a transfer ends.
     */
    val action: StorageAction?
        get() = preferences().getString(KEY_ACTION, null)?.let { StorageAction.valueOf(it) }

    val sourcePath: String
        get() = preferences().getString(KEY_SOURCE, "")!!

    private fun target() = File(DeviceFlags.baseDir)

    /**
     * A source that resolves to the target, is empty or cannot be listed leaves nothing to take.
     */
    private fun hasBooksToTake() = sourcePath.isNotEmpty() && File(sourcePath).canonicalFile != target().canonicalFile &&
        File(sourcePath).listFiles()?.isNotEmpty() == true

    fun needsMigration(): Boolean = action == StorageAction.MOVE_BOOK && hasBooksToTake()

    fun isCopyPending(): Boolean = action == StorageAction.COPY_BOOK && hasBooksToTake()

    /** A removable storage (an SD card) other than the one the books are on, if the device has one. */
    fun findSdCard(): File? = ContextCompat.getExternalFilesDirs(AppHelper.getContext(), null).drop(1).firstOrNull {
        // The first entry is the primary storage, so it is dropped. An entry may be null when its
        // storage is not mounted, and the one holding baseDir is skipped.
        it != null && Environment.isExternalStorageRemovable(it) && !File(DeviceFlags.baseDir).canonicalPath.startsWith(it.canonicalPath)
    }

    /** Asks for the books to move to [baseDir], where the app keeps them from now on, also after a restart. */
    fun requestMove(baseDir: String) {
        // The current baseDir is stored as the source first; the next line then replaces it.
        preferences().edit().putString(KEY_ACTION, StorageAction.MOVE_BOOK.name).putString(KEY_SOURCE, DeviceFlags.baseDir)
            .putString(KEY_BASE_DIR, baseDir).apply()
        DeviceFlags.baseDir = baseDir
    }

    fun setProgressListener(listener: MigrationProgressListener?) {
        progressListener = listener
    }

    fun startMigration(activity: Activity) {
        transfer(activity, move = true)
    }

    /** Copies the books from sourcePath when the user asked for a copy; the source stays as it is. */
    fun checkCopyBook(activity: Activity, isCopy: Boolean, sourcePath: String, currentPath: String) {
        if (isCopy && File(currentPath).exists()) {
            transfer(activity, move = false)
        }
    }

    fun onMigrationDialogDismissed() {
        progressListener = null
    }

    private fun transfer(activity: Activity, move: Boolean) {
        val source = File(sourcePath)
        // Runs off the main thread and posts progress to the UI thread. After the dialog is
        // dismissed, progress goes nowhere.
        Thread {
            val files = source.walkTopDown().filter { it.isFile }.toList()
            files.forEachIndexed { index, file ->
                val copy = File(target(), file.relativeTo(source).path)
                file.copyTo(copy, overwrite = true)
                // Each file is deleted right after its copy; the folders stay.
                if (move) {
                    file.delete()
                }
                // With 4 files, progress goes 25, 50, 75, 100. An empty source reports nothing.
                val progress = (index + 1) * 100 / files.size
                activity.runOnUiThread { progressListener?.onProgress(progress) }
            }
            // A failing copy throws and ends the thread before this line, so the request stays
            // pending.
            preferences().edit().remove(KEY_ACTION).remove(KEY_SOURCE).apply()
        }.start()
    }

    private companion object {
        const val PREFERENCES = "storage"
        const val KEY_ACTION = "action"
        const val KEY_SOURCE = "source_path"
        const val KEY_BASE_DIR = "base_dir"
    }
}
