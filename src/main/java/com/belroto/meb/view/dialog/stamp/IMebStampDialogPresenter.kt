/*
 * Lists the actions the stamp dialog layout calls: confirm, switch edit mode on the amount field,
 * react to typed text, and build a touch listener that switches edit mode.
 */
package com.belroto.meb.view.dialog.stamp

import android.view.View
import android.widget.EditText

interface IMebStampDialogPresenter {
    fun onClickConfirmUseStamp()

    fun onClickEditMebStamp(isCheckEditMebStamp: Boolean, editText: EditText)

    fun onEditTextStamp(stampUse : String)
    /**
     * OnTouch Edit Text Stamp amount
     */
    fun onTouchEditTextMebStamp(isCheckEditMebStamp: Boolean, editText: EditText) : View.OnTouchListener
}
