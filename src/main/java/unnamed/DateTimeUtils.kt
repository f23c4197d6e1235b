package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The time on the server's clock: this device's clock corrected by the difference last seen. */
object DateTimeUtils {
    /**
     * Server time minus device time; 0 until a difference is seen. If the server runs 5 s ahead,
     * this is 5000.
     */
    var timeDiffMillis = 0L

    fun nowWithTimeDiff(): Date = Date(System.currentTimeMillis() + timeDiffMillis)

    /**
     * Device time only; timeDiffMillis is not applied here.
     */
    @JvmStatic
    fun now() = Date()

    /** Whether [millis] is at least [seconds] seconds. */
    @JvmStatic
    fun isElapsed(millis: Long, seconds: Int) = millis >= seconds * 1000L

    /** A "yyyy-MM-dd HH:mm:ss" date-time; null for anything else. */
    @JvmStatic
    fun parseDateTime(text: String?): Date? =
        text?.let { runCatching { DateFormats.lastOpenDateFormat().apply { isLenient = false }.parse(it) }.getOrNull() }

    /**
     * The form with 'T' ("2026-01-10T09:00:00") is tried first, then the form with a space;
     * anything else gives null.
     */
    @JvmStatic
    fun parseIsoDate(text: String): Date? =
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text) }.getOrNull() ?: parseDateTime(text)

    @JvmStatic
    fun formatDateTime(date: Date): String = DateFormats.lastOpenDateFormat().format(date)

    /**
     * Same text form as formatDateTime.
     */
    @JvmStatic
    fun formatLocalDate(date: Date): String = formatDateTime(date)
}

object DateHelper {
    /** The last second of the day [date] is in. */
    fun endDatetimeOf(date: Date): Date = Calendar.getInstance().apply {
        // Set in the device's time zone; the milliseconds of [date] are kept.
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }.time
}
