/*
 * Sends a book list for a The One Point redeem or purchase and routes the result to
 * BuyBookPresenter's coin-payment handlers.
 */
package com.belroto.meb.store.buybook

import unnamed.Book
import unnamed.Session

/**
 * book must not be empty, since the fail handler is built from book.first(), which throws on an
 * empty list.
 */
suspend fun redeemWithTheOnePointCoroutine(presenter: BuyBookPresenter, book: List<Book>, isRedeem: Boolean) {
    Session.getPurchaseService().redeemWithTheOnePoint(book, isRedeem)
        .onSuccess(
            PayWithCoinSuccessHandler(
                presenter
            )
        )
        .onFail(
            PayWithCoinFailHandler(
                presenter, book.first()
            )
        )
}
