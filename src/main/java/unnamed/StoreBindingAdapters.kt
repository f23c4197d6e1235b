@file:JvmName("StoreBindingAdapters")

package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** What the store's bindings set on their views (their text through [TextBindingAdapter]). */
object ImageBindingAdapter {
    @JvmStatic
    fun setImageDrawable(view: ImageView, drawable: Drawable?) = view.setImageDrawable(drawable)
}

object LayoutBindingHelper {
    /** Space before the view, in pixels. */
    @JvmStatic
    fun setStartSpacing(view: View, spacing: Float) = view.setPaddingRelative(spacing.toInt(), view.paddingTop, view.paddingEnd, view.paddingBottom)

    /** Space after the view, in pixels. */
    @JvmStatic
    fun setEndSpacing(view: View, spacing: Float) = view.setPaddingRelative(view.paddingStart, view.paddingTop, spacing.toInt(), view.paddingBottom)
}
