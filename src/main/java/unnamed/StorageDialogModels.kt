package unnamed

import androidx.databinding.ObservableInt

/** The text and the progress, in percent, of the dialog that shows the books being moved. */
class MoveStorageDialogModel(val description: String) {
    /**
     * A percentage starting at 0; a bound view updates on each set.
     */
    val progress = ObservableInt(0)
}

/** The text and buttons of the dialog that tells a storage problem. */
class ManageStorageDialogModel(val description: String, val positiveButtonText: String? = null, val negativeButtonText: String? = null)

/** The dialog that asks the user to update the app. */
class ArchiveActionDialogModel
