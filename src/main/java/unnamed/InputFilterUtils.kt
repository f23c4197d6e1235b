package unnamed

import android.text.InputFilter
import android.text.Spanned

object InputFilterUtils {
    /** Filters for a number of up to [digits] whole digits and [decimals] decimal places. */
    fun getFilters(digits: Int, decimals: Int): Array<InputFilter> = arrayOf(InputFilter { source, start, end, dest: Spanned, dstart, dend ->
        val text = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
        val pattern = if (decimals > 0) Regex("\\d{0,$digits}(\\.\\d{0,$decimals})?") else Regex("\\d{0,$digits}")
        // null keeps the edit and "" drops it. With digits 3 and decimals 2, "12.34" passes but
        // "1234" and "1.234" are refused.
        if (text.matches(pattern)) null else ""
    })
}
