/*
 * Builds a button with a rounded, theme-coloured background and white text.
 */
package com.belroto.meb.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button drawn as a rounded rectangle in the theme's colour. */
class RoundRectButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {
    init {
        background = GradientDrawable().apply {
            // Eight dp: at density 2.0, a 16-pixel radius.
            cornerRadius = 8 * resources.displayMetrics.density
            // Read once here, so later theme changes leave this button's colour.
            setColor(ThemeBindingHelper.linkColor())
        }
        setTextColor(0xFFFFFFFF.toInt())
    }
}
