package unnamed

import android.widget.CompoundButton
import androidx.databinding.InverseBindingListener

/** Sets the toggle's checked-change listener; this app binds no two-way checked state. */
object ClickBindingAdapter {
    @JvmStatic
    fun setListeners(view: CompoundButton, listener: CompoundButton.OnCheckedChangeListener?, attrChange: InverseBindingListener?) {
        // attrChange is never called, so a change of checked state reaches only listener.
        view.setOnCheckedChangeListener(listener)
    }
}
