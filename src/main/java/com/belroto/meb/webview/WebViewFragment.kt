/*
 * Shows a web page under a title: newInstance packs a WebViewPageInitialData into the fragment's
 * arguments, and onCreateView reads it back through initialData. It then sets the title and loads
 * the URL in the binding's web view with JavaScript on. A bearer Authorization header is added
 * when the page type asks for a token and the session has one.
 */
package com.belroto.meb.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.webview.model.WebViewPageInitialData
import unnamed.BindingInflater
import unnamed.FragmentWebviewBinding
import unnamed.Session
import unnamed.WebViewPageType

/** A web page inside the app, under a title bar: a checkout, a notification's page. */
class WebViewFragment : Fragment() {
    val initialData: WebViewPageInitialData? get() = arguments?.getParcelable(ARG_INITIAL_DATA)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_webview, container, false) as FragmentWebviewBinding
        // Without arguments, the inflated layout is returned as it is, with no title set and no
        // page loaded.
        val data = initialData ?: return binding.root
        binding.title.text = data.title
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        val token = Session.sessionHolder().token
        // A WITH_TOKEN page with no session token falls back to the plain load below and opens
        // without the header.
        if (data.webViewPageType == WebViewPageType.WITH_TOKEN && token != null) {
            binding.webView.loadUrl(data.url, mapOf("Authorization" to "Bearer $token"))
        } else binding.webView.loadUrl(data.url)
        return binding.root
    }

    companion object {
        private const val ARG_INITIAL_DATA = "argInitialData"

        @JvmStatic
        fun newInstance(initialData: WebViewPageInitialData) = WebViewFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, initialData) }
        }
    }
}
