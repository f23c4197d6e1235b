/*
 * Draws a two-thumb slider as a line between two circles, and maps touches along its width to a
 * whole value in 0..999. Each touch moves whichever thumb is nearer to the touched value and keeps
 * min at or below max. It reports both values to the listener on every touch event. Stored values
 * and the listener's values are Int whatever T is.
 */
package com.belroto.meb.search.advance

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The price range slider: two thumbs over 0..999 (selectedMinValue, selectedMaxValue); dragging the
 * nearer thumb moves it and tells the listener the range.
 */
class MebRangeSeekBar<T : Number> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface OnRangeSeekBarChangeListener<in T> {
        fun onRangeSeekBarValuesChanged(bar: MebRangeSeekBar<*>?, minValue: T?, maxValue: T?)
    }

    private val range = 999
    private var listener: OnRangeSeekBarChangeListener<Int>? = null
    private var touchEnabled = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0, 150, 136); strokeWidth = 6f }

    var selectedMinValue: Int = 0
        set(value) {
            // Clamped to 0..range only; the order against the max is kept by onTouchEvent, not
            // here.
            field = value.coerceIn(0, range)
            invalidate()
        }

    var selectedMaxValue: Int = range
        set(value) {
            field = value.coerceIn(0, range)
            invalidate()
        }

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener<Int>?) {
        this.listener = listener
    }

    fun setColorFilter(filter: ColorFilter?) {
        paint.colorFilter = filter
        invalidate()
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    /**
     * A zero width, as before layout, maps to 0. With width 1000, x = 500 gives 499.5, truncated
     * to 499.
     */
    private fun valueAt(x: Float) = if (width == 0) 0 else (x / width * range).toInt().coerceIn(0, range)

    /**
     * The inverse of valueAt: 0 is the left edge and 999 the right edge.
     */
    private fun xOf(value: Int) = width * value / range.toFloat()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the event go to other handlers.
        if (!touchEnabled || !isEnabled) return false
        val value = valueAt(event.x)
        // Ties go to the min thumb, except when both thumbs sit together and the touch is right of
        // them, where the max thumb moves. With both thumbs at 400, a touch at 600 drags max to
        // 600, and a touch at 200 drags min to 200. Neither thumb can pass the other.
        if (Math.abs(value - selectedMinValue) <= Math.abs(value - selectedMaxValue) && !(selectedMinValue == selectedMaxValue && value > selectedMaxValue)) selectedMinValue = minOf(value, selectedMaxValue)
        else selectedMaxValue = maxOf(value, selectedMinValue)
        // Called on every handled event, including down and up, even when the values did not
        // change.
        listener?.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        canvas.drawLine(xOf(selectedMinValue), y, xOf(selectedMaxValue), y, paint)
        canvas.drawCircle(xOf(selectedMinValue), y, 12f, paint)
        canvas.drawCircle(xOf(selectedMaxValue), y, 12f, paint)
    }
}
