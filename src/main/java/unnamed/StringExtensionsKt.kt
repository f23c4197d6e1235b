/*
 * String helpers for joining paths, collapsing spaces, relative-time text, regex splitting and
 * thumbnail URLs that change hourly.
 */
package unnamed

fun String.appendPath(filename: String, pathSeparator: String = "/"): String {
    return CommonUtil.orDefault(
        CommonUtil.valueIf(endsWith(pathSeparator), this + filename),
        this + pathSeparator + filename
    )
}

fun normalizeWhitespace(s: String?): String {
    if (s == null) {
        return ""
    }
    return s.replace("    ", " ").trim()
}

fun String.datePastString(): String {
    // The string is read as seconds and turned into milliseconds; non-numeric text makes toLong
    // throw.
    val diff = this.toLong() * 1000
    return StringUtil.getDisplayTimeDiffString(diff)
}

fun String?.splitByRegex(regex: String): List<String> {
    return if (this == null || this.isEmpty())
        emptyList()
    else
        this.split(Regex(regex))
}

fun String.toThumbnailUrl(fileLength: Int): String {
    // Hours since the epoch, so the query part changes once an hour.
    val ts = (System.currentTimeMillis() / 3600000).toString()
    return this + "large.gif?" + ts
}
