/*
 * Handles the result of a request to get a book through the user's bundle. It is passed as a
 * callback that takes a Result. On failure it maps each fail case to one CartView action. On
 * success it shows a message that opens the book, then calls the dismiss callback. Every view call
 * goes through presenter.currentView, so nothing is shown when no CartView is current, and both
 * branches end by clearing the presenter's bundle loading flag.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook.Fail.BundleExpire
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook.Fail.InternetFail
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook.Fail.InvalidInputBookId
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook.Fail.InvalidInputToken
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook.Fail.ThisBookIsNotInYourBundleTypes
import com.belroto.meb.dataaccess.webservice.model.Result
import unnamed.Book2
import unnamed.CartView
import unnamed.DismissCallback
import unnamed.Session
import unnamed.UIUtils

/**
 * A plain Function1, so an instance can be passed wherever a callback taking this Result is
 * expected.
 */
class BundleResultHandler(
    private val presenter: BuyBookPresenter,
    private val book: Book2,
    private val dismissCallback: DismissCallback
) :
    Function1<Result<UserRequestGetBundleBook.Fail, String>, Unit> {
    override fun invoke(result: Result<UserRequestGetBundleBook.Fail, String>) {
        result.onFail { fail ->
            fail.apply {
                when (this) {
                    InternetFail -> {
                        presenter.currentView<CartView>()?.hideKeyboard()

                    }
                    InvalidInputToken -> {
                        presenter.currentView<CartView>()?.showRefresh()
                    }
                    InvalidInputBookId -> {
                        presenter.currentView<CartView>()?.showOwned()
                    }
                    BundleExpire -> {

                        val bundleInfo = Session.repository().bundleInfo()
                        // This is true when bundleInfo is null or its bundleTypes list is null or
                        // empty, and loading is then switched off. For example, no types gives
                        // setLoading(false), and one or more types gives setLoading(true).
                        val isLoadBundleList = (bundleInfo?.bundleTypes).isNullOrEmpty()
                        presenter.currentView<CartView>()?.setLoading(!isLoadBundleList)
                    }
                    ThisBookIsNotInYourBundleTypes -> {
                        presenter.currentView<CartView>()?.let {
                            val bundleInfo = Session.repository().bundleInfo()
                            // An empty type name is used when there is no bundle info or no name,
                            // so showError still runs.
                            val type = bundleInfo?.bookTypeName ?: ""
                            it.showError(type)
                        }
                    }
                }
            }

            // This runs after whichever fail case matched, so the loading flag is cleared for
            // every failure.
            presenter.setBundleLoading(false)
        }
            .onSuccess { resultCode ->
                presenter.currentView<CartView>()?.let {
                    val title = UIUtils.getString(R.string.add_book_success_title)
                    val description = UIUtils.getString(R.string.add_book_success_description)
                    it.showMessageAndOpenBook(title, description, book, dismissCallback)
                }
                // This is called whether or not a CartView is current, even though the same
                // callback is also handed to showMessageAndOpenBook.
                dismissCallback.onDismiss()

                presenter.setBundleLoading(false)
            }
    }
}
