/*
 * Click listener that passes a close-icon click on to its dialog's onCloseClick method.
 */
package com.belroto.meb.store.bookdetail

import android.view.View
import unnamed.BindingDialog

class PickedCommentCloseListener internal constructor(private val dialog: BindingDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.onCloseClick(view)
    }
}
