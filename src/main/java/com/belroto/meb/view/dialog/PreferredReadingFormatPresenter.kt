/*
 * Handles the two format buttons. When checkBox is ticked, the choice is also saved in the session
 * settings before the FileType goes to the callback.
 */
package com.belroto.meb.view.dialog

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ObservableBoolean

import unnamed.FileType
import unnamed.Session

class PreferredReadingFormatPresenter(val onFileTypeSelected: (FileType) -> Unit) {

    /**
     * Starts unticked, so nothing is saved unless the user ticks it before choosing.
     */
    val checkBox = ObservableBoolean(false)

    fun onSelectEPUB(view: AppCompatCheckBox) {
        if (checkBox.get()) {
            // EPUB is stored as 2 and PDF as 1.
            Session.settings().preferredReadingFormat = 2
        }
        onFileTypeSelected.invoke(FileType.EPUB)
    }

    fun onSelectPDF(view: AppCompatCheckBox) {
        if (checkBox.get()) {
            Session.settings().preferredReadingFormat = 1
        }
        onFileTypeSelected.invoke(FileType.PDF)
    }
}
