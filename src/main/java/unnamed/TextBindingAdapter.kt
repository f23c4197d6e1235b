package unnamed

import android.widget.CompoundButton
import android.widget.TextView

/** The text and checked-state setters that the bindings call, changing a view only when the value differs. */
object TextBindingAdapter {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        // The values are compared as strings, so equal text with different spans is not set again.
        if (view.text?.toString() != text?.toString()) view.text = text
    }

    /** A text size in pixels; 0 keeps the layout's own. */
    @JvmStatic
    fun setTextSize(view: TextView, size: Float) {
        // Negative sizes are ignored as well.
        if (size > 0) view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size)
    }
}

object CompoundBindingAdapter {
    @JvmStatic
    fun setChecked(view: CompoundButton, checked: Boolean) {
        // An equal value is skipped, as the text setter does.
        if (view.isChecked != checked) view.isChecked = checked
    }
}
