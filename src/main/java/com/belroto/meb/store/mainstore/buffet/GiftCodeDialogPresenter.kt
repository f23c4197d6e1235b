package com.belroto.meb.store.mainstore.buffet

import unnamed.GiftCodeViewModel

/** The gift-code dialog's submit button. */
interface GiftCodeDialogPresenter {
    fun onClickSubmitGiftCode(viewModel: GiftCodeViewModel)
}

/**
 * What a store page does with a gift code: the code is checked as it is typed in; the bundle it
 * gives comes with the gift-code work of the buy flow (AssignBundleGiftCode).
 */
class GiftCodeDialogPresenterDelegate : GiftCodeDialogPresenter {
    override fun onClickSubmitGiftCode(viewModel: GiftCodeViewModel) {
        viewModel.isSubmitEnabled.set(viewModel.code.get().orEmpty().isNotBlank())
    }
}
