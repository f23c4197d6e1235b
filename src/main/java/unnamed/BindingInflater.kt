/*
 * Wraps DataBindingUtil so callers receive a ViewDataBinding for any layout id.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Inflates a data-binding layout into its binding.
 */
object BindingInflater {
    @JvmStatic
    fun inflate(activity: Activity, layoutId: Int): ViewDataBinding = DataBindingUtil.setContentView(activity, layoutId)

    /**
     * The view goes under parent only when attachToParent is true; parent may be null.
     */
    @JvmStatic
    fun inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): ViewDataBinding =
        DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent)
}
