/*
 * Hides the loading indicator only when the publisher type uses one, but always clears the shared
 * showLoading flag.
 */
package com.belroto.meb.login.presenter

import kotlin.jvm.internal.Ref
import unnamed.PublisherType

class HideLoadingAction(private val presenter: LoginPresenterImpl, private val showLoading: Ref.BooleanRef):
    (() -> Unit) {
    override fun invoke() {
        if (PublisherType.usesLoadingIndicator) {
            presenter.getView()?.setLoading(false)
        }
        showLoading.element = false
    }
}
