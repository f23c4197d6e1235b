package com.belroto.meb.view

import android.view.View
import android.widget.ImageView
import com.belroto.meb.R

/** What the bindings do to their views beyond setting a property. */
object MyBindingAdapter {
    /** Shown when [visible] is true; gone (taking no space) otherwise, also for no value. */
    @JvmStatic
    fun goneUnless(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /** The cover at [url]: the placeholder until it comes (covers are not fetched here). */
    @JvmStatic
    fun setImageUrl(view: android.widget.ImageView, url: String?, placeholder: android.graphics.drawable.Drawable?) {
        if (placeholder != null) view.setImageDrawable(placeholder)
    }

    /** A width in pixels; 0 keeps the layout's own. */
    @JvmStatic
    fun setLayoutWidth(view: View, width: Float) {
        if (width > 0) view.layoutParams = view.layoutParams.apply { this.width = width.toInt() }
    }

    /** A height in pixels; 0 keeps the layout's own. */
    @JvmStatic
    fun setLayoutHeight(view: View, height: Float) {
        if (height > 0) view.layoutParams = view.layoutParams.apply { this.height = height.toInt() }
    }

    /** A button's rounded border in [color]. */
    @JvmStatic
    fun setRoundRectBorderColor(view: View, color: Int) {
        (view.background as? android.graphics.drawable.GradientDrawable)?.setStroke((view.resources.displayMetrics.density).toInt(), color)
    }

    /** The picture that shows the app is busy. */
    @JvmStatic
    fun setUseLoadingBookGifResWithTheme(view: ImageView, use: Boolean) {
        if (use) {
            view.setImageResource(R.drawable.loading_book)
        }
    }
}
