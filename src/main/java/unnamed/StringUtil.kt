package unnamed

import android.text.format.DateUtils

object StringUtil {
    /** An elapsed time in milliseconds as the platform's text of that long ago, e.g. "5 minutes ago". */
    fun getDisplayTimeDiffString(diff: Long): String {
        val now = System.currentTimeMillis()
        // Minutes are the finest unit, so a diff under a minute counts as 0 minutes.
        return DateUtils.getRelativeTimeSpanString(now - diff, now, DateUtils.MINUTE_IN_MILLIS).toString()
    }
}
