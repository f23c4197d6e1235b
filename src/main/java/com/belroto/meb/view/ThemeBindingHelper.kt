package com.belroto.meb.view

import androidx.core.content.ContextCompat
import com.belroto.meb.R
import unnamed.AppHelper
import unnamed.Session
import unnamed.ThemeMode

/**
 * Colours that bound views take from the current theme.
 */
class ThemeBindingHelper {
    companion object {
        /**
         * Returns a new drawable on each call, so views never share one.
         */
        @JvmStatic
        fun windowBackground(): android.graphics.drawable.Drawable? =
            android.graphics.drawable.ColorDrawable(ContextCompat.getColor(AppHelper.getContext(), R.color.window_background))

        /** Whether this is not an e-ink build: e-ink hides the colour themes and the scroll mode. */
        @JvmStatic
        fun notBuildForEInk(): Boolean = !unnamed.DeviceFlags.isEinkDevice

        /**
         * Read on every call. Only Dark gives the dark link colour; any other mode gets the light
         * one.
         */
        @JvmStatic
        fun linkColor(): Int = ContextCompat.getColor(
            AppHelper.getContext(),
            if (Session.themeManager().currentTheme.themeMode == ThemeMode.Dark) R.color.link_dark else R.color.link_light
        )
    }
}
