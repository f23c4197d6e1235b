package com.belroto.meb.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.belroto.meb.R

/** What the bindings do to their views beyond setting a property. */
object MyBindingAdapter {
    /** A comment shown whole (a full review's reply) takes the height its text needs, not the capped one. */
    @JvmStatic
    fun bindCommentItemAndPresenter(view: com.belroto.meb.comment.view.CommentTextView, item: unnamed.CommentItem?, unlimitHeight: Boolean) =
        view.setUnlimitHeight(unlimitHeight)

    /** Shown when [visible] is true; gone (taking no space) otherwise, also for no value. */
    @JvmStatic
    fun goneUnless(view: View, visible: Boolean?) {
        // Null counts as hidden.
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /** A width in pixels; 0 keeps the layout's own. */
    @JvmStatic
    fun setLayoutWidth(view: View, width: Float) {
        // A width of zero or less keeps the layout's own. Fractions are cut off, so 120.7 gives
        // 120 pixels.
        if (width > 0) view.layoutParams = view.layoutParams.apply { this.width = width.toInt() }
    }

    /** A height in pixels; 0 keeps the layout's own. */
    @JvmStatic
    fun setLayoutHeight(view: View, height: Float) {
        // A height of zero or less keeps the layout's own. Fractions are cut off.
        if (height > 0) view.layoutParams = view.layoutParams.apply { this.height = height.toInt() }
    }

    /** A rounded button in [selectedColor] while selected, else in [color] (the theme's link colour when null). */
    @JvmStatic
    fun setRoundRectSelectedColor(view: View, color: Int?, selectedColor: Int, borderColor: Int) {
        (view.background as? android.graphics.drawable.GradientDrawable)?.let {
            // Only a GradientDrawable background is recoloured. The selected state is read at bind
            // time, so toggling it later does not repaint. A null color gives transparent.
            it.setColor(if (view.isSelected) selectedColor else color ?: android.graphics.Color.TRANSPARENT)
            // The border is one density unit, truncated: 1 pixel at density 1.5, 3 at density 3.
            it.setStroke(view.resources.displayMetrics.density.toInt(), borderColor)
        }
    }

    /** A button's rounded border in [color]. */
    @JvmStatic
    fun setRoundRectBorderColor(view: View, color: Int) {
        (view.background as? android.graphics.drawable.GradientDrawable)?.setStroke((view.resources.displayMetrics.density).toInt(), color)
    }

    /** A button filled with [color]. */
    @JvmStatic
    fun setBackgroundColor(view: View, color: Int) = view.setBackgroundColor(color)

    /** The picture that shows the app is busy. */
    @JvmStatic
    fun setUseLoadingBookGifResWithTheme(view: ImageView, use: Boolean) {
        // With use false, the current picture stays.
        if (use) {
            view.setImageResource(R.drawable.loading_book)
        }
    }

    /** A picture named by URL: nothing is fetched, the view keeps its placeholder (or [placeholder]). */
    @JvmStatic
    fun setImageUrl(view: ImageView, url: String?, placeholder: Drawable?) {
        // The URL goes only into the content description; nothing is loaded from it.
        view.contentDescription = url
        // A null placeholder leaves the picture as it is.
        placeholder?.let { view.setImageDrawable(it) }
    }
}
