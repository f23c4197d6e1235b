package unnamed

import java.text.DecimalFormat

/**
 * Sizes in megabytes as the dialogs show them: grouped, at most two decimals.
 */
object NumberFormatter {
    /**
     * In an English locale, 1234.5 gives "1,234.5", 2.0 gives "2" and 0.125 gives "0.12"
     * (half-even rounding).
     */
    @JvmStatic
    fun format(value: Double): String = DecimalFormat("#,##0.##").format(value)
}
