/*
 * Takes the code typed in the gift-code dialog, redeems it through AssignBundleGiftCode and writes
 * the outcome back into the dialog's view model. The view model's isLoading flag blocks a second
 * submit while a request is running and is cleared after either outcome. Its message field carries
 * the success text or the failure text, and on success the session repository receives the new
 * bundle info.
 */
package com.belroto.meb.store.mainstore.buffet

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeFailure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AssignBundleGiftCode
import unnamed.BundleInfo
import unnamed.GiftCodeViewModel
import unnamed.ResourceStrings
import unnamed.Session

/** The gift-code dialog's submit button. */
interface GiftCodeDialogPresenter {
    fun onClickSubmitGiftCode(viewModel: GiftCodeViewModel)
}

/** Redeems the entered code for a bundle, and tells in the dialog what came of it. */
class GiftCodeDialogPresenterDelegate : GiftCodeDialogPresenter {
    override fun onClickSubmitGiftCode(viewModel: GiftCodeViewModel) {
        val code = viewModel.code.get().orEmpty().trim()
        // A code that trims to nothing, such as "   ", and any tap while a request is running both
        // return without doing anything.
        if (code.isEmpty() || viewModel.isLoading.get()) return
        viewModel.isLoading.set(true)
        // Runs on the main dispatcher, so the observable fields bound to the dialog are set on the
        // main thread.
        GlobalScope.launch(Dispatchers.Main) {
            AssignBundleGiftCode().execute(code)
                .onSuccess {
                    Session.repository().bundle = BundleInfo(it.category_name_list, it.bundle_type_name)
                    viewModel.message.set(ResourceStrings.getString(R.string.gift_code_success, it.bundle_type_name.orEmpty()))
                }
                .onFail {
                    // Each of the four failure kinds maps to its own string; Unknown is matched by
                    // type with is, the other three by identity.
                    viewModel.message.set(ResourceStrings.getString(when (it) {
                        UserAssignBundleTypeByCodeFailure.InvalidCode -> R.string.promocode_not_found
                        UserAssignBundleTypeByCodeFailure.CodeAlreadyUsed -> R.string.promocode_already_use
                        UserAssignBundleTypeByCodeFailure.InternetFail -> R.string.cannot_connect_server
                        is UserAssignBundleTypeByCodeFailure.Unknown -> R.string.unknown_error_text
                    }))
                }
            // Reached after the result's callbacks, so the submit button unlocks whether the code
            // was redeemed or refused.
            viewModel.isLoading.set(false)
        }
    }
}
