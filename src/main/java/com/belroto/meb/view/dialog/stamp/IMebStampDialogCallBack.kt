/*
 * A dialog host implements this to rebuild stamp detail rows for an amount and to receive the
 * confirmed count.
 */
package com.belroto.meb.view.dialog.stamp

interface IMebStampDialogCallBack {
    fun onUseStampAmountChanged(stampAmount: Int, callback: (List<UsedStampDetail>) -> Unit)
    fun mebStampDialogCallBack(stampCount: Int)
}
