/*
 * Builds and shows a centred ReaderPopup that warns that a download will use mobile data. Its view
 * model carries the sizes, the many-book flag and whether waiting for Wi-Fi is offered. The
 * presenter passes the user's choice to onUserConfirmed and then dismisses the popup.
 */
package com.belroto.meb.view.dialog

import android.view.Gravity

import androidx.fragment.app.FragmentManager

import com.belroto.meb.R
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork

import unnamed.AppConfig
import unnamed.NumberUtils
import unnamed.ReaderPopup

fun showMobileDataWarningDialog(bookFileSize: Double,
                                bookFileRemainSize: Double?,
                                isManyBook: Boolean = false,
                                fragmentManager: FragmentManager,
                                onUserConfirmed:(ConfirmationDownloadWithMobileNetwork) -> Unit) {

    // Declared before the presenter so that its confirm lambda can reach the popup. It stays null
    // until build() assigns it below.
    var warningDialog: ReaderPopup? = null

    val presenter = MobileNetworkWarningPresenter(
            onUserConfirmed = {
                onUserConfirmed.invoke(it)
                warningDialog?.dismiss()
            }
    )

    val builder = ReaderPopup.Builder().apply {
        setContent(viewModel = ShowMobileDataWarningViewModel(bookFileSize, bookFileRemainSize, isManyBook, AppConfig.instance.isWaitForWifiEnabled()),
                layoutRes = R.layout.dialog_warning_data_usage,
                presenter = presenter)
        setGravity(Gravity.CENTER)
        setTitle(NumberUtils.getString(R.string.download_with_mobile_network_title))
    }
    warningDialog = builder.build()
    warningDialog.show(fragmentManager, "")

}
