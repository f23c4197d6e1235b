package com.belroto.meb.view.dialog

import android.app.AlertDialog
import android.content.Context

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
    onPositiveClick: (() -> Unit)? = null
): AlertDialog = AlertDialog.Builder(context)
    .setTitle(title)
    .setMessage(message)
    .setCancelable(cancelable)
    .setPositiveButton(positiveButtonText ?: context.getString(android.R.string.ok)) { _, _ -> onPositiveClick?.invoke() }
    .apply {
        if (negativeButtonText != null) setNegativeButton(negativeButtonText) { _, _ -> onNegativeClick?.invoke() }
    }
    .show()
