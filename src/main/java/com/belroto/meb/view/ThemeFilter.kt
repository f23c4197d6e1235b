package com.belroto.meb.view

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

/** Tints the drawable in the theme's link colour, or takes the tint off. */
fun Drawable.setEnableThemeFilter(enable: Boolean) {
    // SRC_IN keeps the drawable's shape and alpha but paints all of it in the one colour.
    colorFilter = if (enable) PorterDuffColorFilter(ThemeBindingHelper.linkColor(), PorterDuff.Mode.SRC_IN) else null
}
