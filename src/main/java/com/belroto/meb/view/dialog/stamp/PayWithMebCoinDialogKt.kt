/*
 * Builds a PayWithMebCoinPopup bound to the given view model and presenter, shows it at once with
 * showNow, and returns it. It then watches isCheckBox. Unchecking passes userTotalStamp with
 * isCheck false to updateStampAmountWithdraw. Checking passes the smaller of userTotalStamp and
 * availableUseMaxStamp with isCheck true.
 */
@file:JvmName("PayWithMebCoinDialogKt")

package com.belroto.meb.view.dialog.stamp

import android.view.Gravity
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import unnamed.PayWithMebCoinPopup
import unnamed.PopupDismissListener

fun Fragment.showPayWithMebCoinDialog(
    viewModel: PayWithMebCoinViewModel,
    presenter: IPayWithMebCoinPresenter,
    onDismissListener: PopupDismissListener
): DialogFragment {

    val dialog = PayWithMebCoinPopup.Builder().apply {
        setDefaults()
        setBinding(viewModel = viewModel,layoutResId = R.layout.pay_with_meb_coin_dialog, presenter = presenter)
        setGravity(Gravity.CENTER)
    }.build()
    dialog.onDismissListener = onDismissListener
    // showNow commits the fragment right away. If fragmentManager is null, the dialog is returned
    // without being shown.
    fragmentManager?.run { dialog.showNow(this, "") }

    viewModel.isCheckBox.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, i: Int) {
            val property = observable as ObservableBoolean
            if(!property.get()){
                viewModel.updateStampAmountWithdraw(
                    withdraw = viewModel.userTotalStamp,
                    isCheck = false
                )
            } else {
                viewModel.updateStampAmountWithdraw(
                    withdraw = if (viewModel.userTotalStamp >= viewModel.availableUseMaxStamp) {
                        viewModel.availableUseMaxStamp
                    } else viewModel.userTotalStamp,
                    isCheck = true
                )
            }
        }
    })
    return dialog
}
