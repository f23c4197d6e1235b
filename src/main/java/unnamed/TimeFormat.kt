/*
 * Formats millisecond durations as clock text for track list entries.
 */
package unnamed

/**
 * Hours appear only when nonzero, while minutes and seconds are zero-padded to two digits; for
 * example 3,725,000 ms gives 1:02:05 and 65,000 ms gives 01:05.
 */
fun formatDuration(duration: Long): String {
    val hour = (duration / 3_600_000).toInt()
    val hourMillis = 3_600_000 * hour
    val min = (duration - hourMillis) / 60000
    val sec = (duration - (hourMillis + 60000 * min)) / 1000

    val hourText = if (hour == 0) "" else "$hour:"
    val minText = (if (min < 10) "0$min" else "$min") + ":"
    val secondText = if (sec < 10) "0$sec" else "$sec"
    return hourText + minText + secondText
}

internal fun List<TrackItem>.toUiModels(): List<EditableItem> {
    return map {
        // A null title is replaced by a generated label built from the track number and formatted
        // duration.
        EditableItem(
            title = it.title ?: "บทที่ ${it.number} เวลา ${formatDuration(it.duration)}",
            data = it
        )
    }
}
