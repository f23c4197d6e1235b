package com.belroto.meb.util

/**
 * The e-ink screen's fast-refresh mode, which the device's own display controller switches; this
 * program holds no such controller, so the mode is only kept here.
 */
var isEinkEnabled = true
    /**
     * Only setEinkEnabled changes it.
     */
    private set

fun setEinkEnabled(enabled: Boolean) {
    isEinkEnabled = enabled
}

/** Redraws the e-ink screen; the device's display controller does that, and this program holds none. */
fun refreshScreen() {}

/** Redraws the whole e-ink screen (see [refreshScreen]). */
fun refreshFullScreen() {}

/** The e-ink front light's dialog; the light is the device's, which this program can't reach. */
fun showBrightnessDialog() {}

/** Asks for a page number from 1 to [totalPages] and tells [listener] the one typed. */
fun showGoToPageDialog(activity: android.app.Activity, totalPages: Int, listener: unnamed.EinkPageListener) {
    // The number keyboard still lets an empty entry through; the check on OK catches it.
    val input = android.widget.EditText(activity).apply { inputType = android.text.InputType.TYPE_CLASS_NUMBER; hint = "1 - $totalPages" }
    // An empty, non-numeric or out-of-range entry closes the dialog without calling the listener.
    // With totalPages below 1, no entry is accepted.
    android.app.AlertDialog.Builder(activity)
        .setView(input)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            input.text.toString().toIntOrNull()?.takeIf { it in 1..totalPages }?.let { listener.onPageSelected(it) }
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
