package unnamed

/**
 * Hears that a dialog closed, however it was closed.
 */
interface DialogDismissListener {
    /**
     * Takes no arguments, so it carries nothing about how the dialog was closed.
     */
    fun onDismiss()
}
