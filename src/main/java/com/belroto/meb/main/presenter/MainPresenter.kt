package com.belroto.meb.main.presenter

import android.net.Uri
import unnamed.IMainPresenter
import unnamed.MainView
import unnamed.resolveDeepLink

/**
 * Drives the main screen: opens deep links and shows what the server has for the user.
 */
class MainPresenter : IMainPresenter {
    private var view: MainView? = null

    override fun attach(view: MainView, restored: Boolean) {
        this.view = view
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        view = null
    }

    override fun onKeyDown(keyCode: Int): Boolean = false

    override fun handleDeepLink(uri: Uri): Boolean = view?.let { resolveDeepLink(it.asActivity(), uri) } ?: false

    override fun onNavigationIntent() {
    }

    override fun onContactTabSelected() {
    }
}
