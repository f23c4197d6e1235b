package com.belroto.meb.webview.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.WebViewPageType

/** What the web view page opens: the address, the app bar's title and icon, and how. */
@Parcelize
data class WebViewPageInitialData(
    val url: String,
    val title: String,
    val iconUrl: String? = null,
    val webViewPageType: WebViewPageType = WebViewPageType.PUBLIC,
    val isNewWebViewNavigationActivity: Boolean = false,
    val isRequireToken: Boolean = false
) : Parcelable {
    companion object {
        /**
         * Makes a PUBLIC page with every flag false.
         */
        fun create(url: String, title: String, iconUrl: String?) = WebViewPageInitialData(url, title, iconUrl)
    }
}
