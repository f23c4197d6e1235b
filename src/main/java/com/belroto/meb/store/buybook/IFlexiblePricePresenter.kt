/*
 * Callbacks for a flexible-price book: confirming it and the price buttons, each of which gets the
 * price view model and an optional EditText for the amount.
 */
package com.belroto.meb.store.buybook

import android.widget.EditText
import unnamed.Book
import unnamed.FlexiblePriceViewModel

interface IFlexiblePricePresenter {
    fun onClickConfirmFlexiblePrice(book: Book)
    fun onClickButtonPrice(viewModel: FlexiblePriceViewModel, edittext: EditText?)
    fun onClickButtonPriceCustom(viewModel: FlexiblePriceViewModel, edittext: EditText?)
    fun onClickButtonPriceX3(viewModel: FlexiblePriceViewModel, edittext: EditText?)
    fun onClickButtonPriceX5(viewModel: FlexiblePriceViewModel, edittext: EditText?)
}
