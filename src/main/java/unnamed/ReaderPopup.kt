package unnamed

/**
 * The popup the reader and the store's dialogs build: a BindingDialog under the name they use.
 */
open class ReaderPopup : BindingDialog() {
    open class Builder : BindingDialog.Builder() {
        override fun build(): ReaderPopup = configure(ReaderPopup())
    }
}
