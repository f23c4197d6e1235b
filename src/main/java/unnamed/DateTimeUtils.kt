package unnamed

import java.util.Calendar
import java.util.Date

/** The time on the server's clock: this device's clock corrected by the difference last seen. */
object DateTimeUtils {
    var timeDiffMillis = 0L

    fun nowWithTimeDiff(): Date = Date(System.currentTimeMillis() + timeDiffMillis)
}

object DateHelper {
    /** The last second of the day [date] is in. */
    fun endDatetimeOf(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }.time
}
