/*
 * Shows a news-feed dialog whose body is its items bound one after another, with the presenter set
 * beside them for those bindings.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * A BindingDialog that binds each of its items, one under another, into its content layout.
 */
class NewsFeedDialogFragment : BindingDialog() {
    private var items: List<IBaseAdapterItemWithDiffCallback> = emptyList()

    /**
     * Call this before the content is built. Until then items stays empty and bindContent adds
     * nothing.
     */
    fun setItems(items: List<IBaseAdapterItemWithDiffCallback>, presenter: Any?) {
        this.items = items
        this.presenter = presenter
    }

    fun setListener(listener: NewsFeedListener?) = setDismissListener(listener)

    override fun bindContent(inflater: LayoutInflater, parent: ViewGroup) = items.forEach { bind(inflater, parent, it) }

    class Builder : BindingDialog.Builder() {
        /**
         * Builds a new dialog and lets the shared configure step apply the builder's settings.
         */
        override fun build(): NewsFeedDialogFragment = configure(NewsFeedDialogFragment())
    }
}
