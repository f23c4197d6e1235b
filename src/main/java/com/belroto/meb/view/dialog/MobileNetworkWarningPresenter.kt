/*
 * Turns each of the three warning buttons into one ConfirmationDownloadWithMobileNetwork value and
 * passes it to onUserConfirmed. It keeps no state, so the caller decides what happens next,
 * including closing the dialog.
 */
package com.belroto.meb.view.dialog

import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.model.DownloadSetting
import com.belroto.meb.view.dialog.model.DownloadWithMobileNetwork
import com.belroto.meb.view.dialog.model.DownloadWithWifi

class MobileNetworkWarningPresenter(val onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit) {

    fun onClickDownload(){
        onUserConfirmed.invoke(DownloadWithMobileNetwork)
    }

    fun onClickDownloadSetting(){
        onUserConfirmed.invoke(DownloadSetting)
    }

    fun onClickWaitConnectWifi(){
        onUserConfirmed.invoke(DownloadWithWifi)
    }

}
