package com.belroto.meb.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.ReaderPopup
import unnamed.ResourceStrings

/**
 * Shows an alert with a positive button ("OK" unless named) and, when its text is given, a negative
 * one; each button runs its action and closes the alert.
 */
fun showAlertDialog(
    context: Context,
    title: String? = null,
    message: String? = null,
    cancelable: Boolean = true,
    negativeButtonText: String? = null,
    onNegativeClick: (() -> Unit)? = null,
    positiveButtonText: String? = null,
    onPositiveClick: (() -> Unit)? = null,
    posLabel: String? = null,
    onClickPositive: (() -> Unit)? = null,
    neutralLabel: String? = null,
    onClickNeutralWithUnit: (() -> Unit)? = null,
    onClickNeutral: (() -> Unit)? = null
): AlertDialog = AlertDialog.Builder(context)
    .setTitle(title)
    .setMessage(message)
    .setCancelable(cancelable)
    .setPositiveButton(positiveButtonText ?: posLabel ?: context.getString(android.R.string.ok)) { _, _ ->
        onPositiveClick?.invoke()
        // Both positive actions run, onPositiveClick first. The label is positiveButtonText, then
        // posLabel, then OK.
        onClickPositive?.invoke()
        // With no neutral button, the trailing action (as LoginFragment's retry) is the positive button's.
        if (neutralLabel == null) onClickNeutral?.invoke()
    }
    .apply {
        // Without a text there is no negative button, even when onNegativeClick is given.
        if (negativeButtonText != null) setNegativeButton(negativeButtonText) { _, _ -> onNegativeClick?.invoke() }
        // With a neutral button, both neutral actions run on it, and the positive button no longer
        // runs onClickNeutral.
        if (neutralLabel != null) setNeutralButton(neutralLabel) { _, _ ->
            onClickNeutralWithUnit?.invoke()
            onClickNeutral?.invoke()
        }
    }
    .show()

/** An alert that asks for a text in [editText]; [onConfirm] runs when the user confirms it. */
fun showAlertDialogWithEditText(context: Context, title: String?, message: String?, editText: EditText, onConfirm: () -> Unit): AlertDialog =
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setView(editText)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
        .show()

/**
 * Tells that the promotion price of [items] ran out, and what the books cost now; [onConfirmed]
 * buys them at that price.
 */
fun showAlertFlashSaleOutDialog(fragmentManager: FragmentManager, items: List<IBaseAdapterItemWithDiffCallback>, price: Double, onConfirmed: () -> Unit) {
    // Declared before build so the confirm callback can dismiss its own dialog. It is assigned
    // before any click can happen.
    var dialog: ReaderPopup? = null
    dialog = ReaderPopup.Builder().apply {
        setTitle(ResourceStrings.getString(R.string.flash_sale_out_title))
        setContent(FlashSaleOutItem(BindableRecyclerViewAdapter(items), ResourceStrings.getString(R.string.flash_sale_out_price, price)),
            R.layout.dialog_promotion_sale_out, object : FlashSaleOutItem.Presenter {
                override fun onClickConfirm() {
                    onConfirmed()
                    dialog?.dismiss()
                }
            })
    }.build()
    // With an empty tag, the dialog cannot be looked up again by tag.
    dialog.show(fragmentManager, "")
}

/**
 * The content bound by dialog_promotion_sale_out: the books and the price line.
 */
class FlashSaleOutItem(val adapter: BindableRecyclerViewAdapter, val priceText: String) {
    interface Presenter {
        fun onClickConfirm()
    }
}
