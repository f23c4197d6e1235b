/*
 * Shows a centred popup that asks which file format to download. The presenter reports the chosen
 * FileType to the caller and then dismisses the popup through the captured var. The popup width is
 * a share of the screen width, chosen by device type.
 */
package com.belroto.meb.view.dialog

import android.view.Gravity
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.belroto.meb.R

import unnamed.AppHelper
import unnamed.FileType
import unnamed.ReaderPopup
import unnamed.UIUtils
import unnamed.NumberUtils

fun showPreferredReadingFormatDialog(fragmentManager: FragmentManager?, onFileTypeSelected: (FileType) -> Unit) {
    var preferredReadingFormatDialog: ReaderPopup? = null

    val presenter = PreferredReadingFormatPresenter(
            onFileTypeSelected = {
                onFileTypeSelected.invoke(it)
                preferredReadingFormatDialog?.dismiss()
            }
    )

    val builder = ReaderPopup.Builder().apply {
        setContent(layoutRes = R.layout.dialog_preferred_reading_format, presenter = presenter)
        setNoTitle()
        setTitle(NumberUtils.getString(R.string.first_file_download))
        setGravity(Gravity.CENTER)
        if (UIUtils.isTablet()) {
            // On tablets the width is 70 percent of the screen, so a 1000 px screen gives 700 px.
            // Integer division drops any fraction.
            setSize(AppHelper.getScreenWidth(AppHelper.getDisplay()).toInt() * 70 / 100, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            setSize(AppHelper.getScreenWidth(AppHelper.getDisplay()).toInt() * 80 / 100, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    }

    preferredReadingFormatDialog = builder.build()
    // With a null fragment manager the popup is built but never shown.
    fragmentManager?.let {
        preferredReadingFormatDialog.show(it, "")
    }
}
