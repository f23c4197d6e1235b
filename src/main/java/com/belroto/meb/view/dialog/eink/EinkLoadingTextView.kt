/*
 * Animates a loading label by adding up to three dots, redrawing every 500 ms through a handler
 * loop. The runnable reschedules itself after each update. onLoading starts or stops the loop, and
 * detaching from the window removes any pending run. Padding the text to a fixed width keeps the
 * label the same width on every frame.
 */
package com.belroto.meb.view.dialog.eink

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.LocaleUtil

class EinkLoadingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    companion object{
        private const val MAX_DOT = 3
    }
    var dot: String = ""

    private val clockHandler = Handler()
    private val textLoadingAutoRunnable = object : Runnable {
        override fun run() {
            text = if(LocaleUtil.getCurrentLocale() == 0){
                "%1\$-12s".format("กำลังโหลด$dot")
            } else {
                "%1\$-10s".format("Loading$dot")
            }
            // The dot string goes from empty to ".", "..", "..." and then back to empty, so the
            // animation repeats every four frames.
            dot = if(dot.length < MAX_DOT) "$dot." else ""

            textAuto()
        }
    }

    private fun stopTextAuto() {
        clockHandler.removeCallbacks(textLoadingAutoRunnable)
    }

    private fun textAuto() {
        clockHandler.postDelayed(textLoadingAutoRunnable, 500)
    }

    override fun onDetachedFromWindow() {
        clockHandler.removeCallbacks(textLoadingAutoRunnable)
        super.onDetachedFromWindow()
    }

    fun onLoading(isLoading: Boolean?) {
        // A null argument counts as loading, so only an explicit false stops the loop.
        if (isLoading != null && !isLoading) stopTextAuto()
        else textAuto()
    }
}
