/*
 * Holds the values that the mobile-data warning layout binds to, and builds its description text.
 * With a size, the description uses the single-book or many-book string, filled with the formatted
 * size and an optional remaining-size sentence. The remaining-size text becomes an empty string
 * when there is no remaining size.
 */
package com.belroto.meb.view.dialog

import com.belroto.meb.R

import unnamed.LocaleUtil
import unnamed.NumberFormatter
import unnamed.Session
import unnamed.WarningThreshold

data class ShowMobileDataWarningViewModel(val bookFileSize: Double? = null,
                                          val bookFileRemainSize: Double?,
                                          val isManyBook: Boolean,
                                          val showWaitForWifi: Boolean) {

    /**
     * The fallback after the elvis runs only when this part yields null. It also needs a non-null
     * bookFileSize, so a null size always gives a null description.
     */
    val description: String? = bookFileSize?.let { size ->
        if (isManyBook) {
            LocaleUtil.getString(R.string.download_many_book_with_mobile_network_description,
                    NumberFormatter.format(size),
                    bookFileRemainSize?.let { LocaleUtil.getString(R.string.download_with_mobile_network_remain_size, NumberFormatter.format(it))
                            ?: "" } ?: "")
        } else {
            LocaleUtil.getString(R.string.download_with_mobile_network_description,
                    NumberFormatter.format(size),
                    bookFileRemainSize?.let { LocaleUtil.getString(R.string.download_with_mobile_network_remain_size, NumberFormatter.format(it))
                            ?: "" } ?: "")
        }
    } ?: bookFileSize?.let {
        LocaleUtil.getString(
                R.string.download_with_mobile_network_description,
                when (Session.settings().downloadWarningType) {
                    WarningThreshold.ASK_IF_OVER_50_MB.value -> NumberFormatter.format(50.0)
                    WarningThreshold.ASK_IF_OVER_200_MB.value -> NumberFormatter.format(200.0)
                    else -> 0
                })
    }

}
