package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * A toolbar's title and which of its buttons show; [type] tells the toolbars of the screens apart.
 */
class ToolbarButtonItem(val type: Int) {
    /**
     * The title starts empty rather than null.
     */
    val title = ObservableField<String>("")
    val showBackButton = ObservableBoolean(false)
    val showOptionMenuButton = ObservableBoolean(false)
    val showOptionMenuTextView = ObservableBoolean(false)
    /** The option menu button's icon. */
    var optionMenuIconRes = 0

    /**
     * This form leaves type 0 and shows no buttons until their flags are set.
     */
    constructor(optionMenuIconRes: Int, title: String) : this(0) {
        this.optionMenuIconRes = optionMenuIconRes
        this.title.set(title)
    }
}
