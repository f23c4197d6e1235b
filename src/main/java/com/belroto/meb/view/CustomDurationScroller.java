/*
 * Stretches every scroll animation it starts by a multiplier before passing it to Scroller.
 */
package com.belroto.meb.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {
    /**
     * Static, so setScrollDurationFactor changes the factor for every instance at once.
     */
    private static double scrollFactor = 4;
    public CustomDurationScroller(Context context) {
        super(context);
    }


    public double getScrollFactor() {
        return scrollFactor;
    }

    public void setScrollDurationFactor(double factor) {
        scrollFactor = factor;
    }

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A 250 ms scroll becomes 1000 ms with the default factor of 4; the double product is
        // truncated back to int.
        duration *= scrollFactor;
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
