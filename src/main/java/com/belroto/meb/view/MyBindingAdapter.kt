package com.belroto.meb.view

import android.graphics.drawable.Drawable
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

    /** The picture that shows the app is busy. */
    @JvmStatic
    fun setUseLoadingBookGifResWithTheme(view: ImageView, use: Boolean) {
        if (use) {
            view.setImageResource(R.drawable.loading_book)
        }
    }

    /** A picture named by URL: nothing is fetched, the view keeps its placeholder (or [placeholder]). */
    @JvmStatic
    fun setImageUrl(view: ImageView, url: String?, placeholder: Drawable?) {
        view.contentDescription = url
        placeholder?.let { view.setImageDrawable(it) }
    }
}
