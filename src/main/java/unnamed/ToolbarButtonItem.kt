package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * A toolbar's title and which of its buttons show; [type] tells the toolbars of the screens apart.
 */
class ToolbarButtonItem(val type: Int) {
    val title = ObservableField<String>("")
    val showBackButton = ObservableBoolean(false)
    val showOptionMenuButton = ObservableBoolean(false)
    val showOptionMenuTextView = ObservableBoolean(false)
}
