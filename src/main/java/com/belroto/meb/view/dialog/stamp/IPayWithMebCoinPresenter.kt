/*
 * Click handlers that the pay-with-coin layout binds: pay, stamp info, and two stamp actions tied
 * to a checkbox.
 */
package com.belroto.meb.view.dialog.stamp

import android.widget.CheckBox

interface IPayWithMebCoinPresenter {
    fun onClickPayButton(viewModel: PayWithMebCoinViewModel)
    fun onClickMebStampInfo(dialog: String)
    fun onClickUseMebStamp(viewModel: PayWithMebCoinViewModel, dialog: CheckBox)
    fun onClickEditMebStamp(viewModel: PayWithMebCoinViewModel, dialog: CheckBox)
}
