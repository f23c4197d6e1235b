/*
 * Caps the view's measured height at 350 dp unless unlimited height is switched on, and tells an
 * optional listener on each measure pass whether the height the parent offered reaches that cap.
 * All three constructors compute maxHeight in pixels before any measure can run. setUnlimitHeight
 * forces a new layout so the cap is applied or lifted, and setScrollEnable can make scrollTo do
 * nothing.
 */
package com.belroto.meb.comment.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.AppHelper;

public class CommentTextView extends AppCompatTextView {

    public int maxHeight = 0;
    public boolean unlimitHeight = false;

    public void setOnMeasureChangeListener(OnMeasureChangeListener measureChangeListener) {
        this.measureChangeListener = measureChangeListener;
    }

    public OnMeasureChangeListener measureChangeListener;

    public CommentTextView(Context context) {
        super(context);
        initMaxHeight();
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight();
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxHeight();
    }

    /**
     * Converts 350 dp to whole pixels through AppHelper.dpToPx with the view's context; the cast
     * drops any fraction.
     */
    public final void initMaxHeight() {
        float valueMaxLimit = 350;
        this.maxHeight = (int) AppHelper.dpToPx(valueMaxLimit, this.getContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Cap the height at maxHeight unless unlimited height is requested
        if (!unlimitHeight) {
            // AT_MOST and EXACTLY keep their mode but clip the size to maxHeight, while
            // UNSPECIFIED becomes AT_MOST maxHeight so the text cannot grow freely. For example,
            // with maxHeight 700 px and a parent offering AT_MOST 1000, the view is measured with
            // AT_MOST 700.
            switch (heightMode) {
                case MeasureSpec.AT_MOST:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.EXACTLY);
                    break;
            }
        }
        OnMeasureChangeListener listener = measureChangeListener;
        if (listener != null) {
            // Uses heightSize as read before the spec was rewritten, so this compares the parent's
            // offered size with the cap, not the text's own height. It runs before super.onMeasure
            // on every pass.
            listener.onMeasureChanged(heightSize >= maxHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isScrollEnable = true;

    public void setScrollEnable(boolean up) {
        isScrollEnable = up;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While scrolling is disabled every scrollTo call is dropped, so the content stays at its
        // current offset.
        if (isScrollEnable) {
            super.scrollTo(x, y);
        }
    }

    public void setUnlimitHeight(boolean unlimitHeight) {
        // Calls requestLayout only when the value actually changes, so onMeasure runs again under
        // the new rule.
        if (this.unlimitHeight != unlimitHeight) {
            this.unlimitHeight = unlimitHeight;
            requestLayout();
        }
    }

    public interface OnMeasureChangeListener {
        void onMeasureChanged(boolean measureMore);
    }
}
