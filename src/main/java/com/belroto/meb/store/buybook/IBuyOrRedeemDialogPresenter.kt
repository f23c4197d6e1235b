/*
 * Callbacks for choosing between buying and redeeming a book, confirming a redeem, and the dialogs
 * shown after it succeeds or fails.
 */
package com.belroto.meb.store.buybook

import unnamed.Book

interface IBuyOrRedeemDialogPresenter {
    fun onClickBackToShelfAfterRedeemSuccess()
    fun onClickContinueShoppingAfterRedeemSuccess()
    fun onClickAcknowledgeFailureDialog()
    fun onClickConfirmRedeem(book: Book)
    fun onClickChooseToRedeem(book: Book)
    fun onClickChooseToBuy(book: Book)
}
