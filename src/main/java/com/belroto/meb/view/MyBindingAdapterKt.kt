@file:JvmName("MyBindingAdapterKt")

package com.belroto.meb.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

/** Tints the view's picture (or its progress) in the theme's link colour, or takes the tint off. */
fun setEnableThemeFilter(view: View, enable: Boolean?) {
    // Tints the image, a progress bar's spinner, or else the background. A null enable means off.
    val drawable: Drawable? = when (view) {
        is ImageView -> view.drawable
        is ProgressBar -> view.indeterminateDrawable
        else -> view.background
    }
    drawable?.setEnableThemeFilter(enable == true)
}
