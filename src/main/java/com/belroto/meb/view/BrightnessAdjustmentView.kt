package com.belroto.meb.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/** The reader's brightness slider: a level from 0 to 100, told to [onLevelChanged] as the user moves it. */
class BrightnessAdjustmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs) {
    var onLevelChanged: ((Int) -> Unit)? = null

    init {
        // With 0 to 100 the level reads as a percentage.
        max = 100
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            // Only the user's moves are reported, so setting progress in code does not echo back
            // as a change.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) { if (fromUser) onLevelChanged?.invoke(progress) }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
