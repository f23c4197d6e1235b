package unnamed

import android.graphics.Color

/** A password's strength as the server's script rates it: its words, colour and the meter's width in percent. */
class PasswordStrengthResult(val text: String, val color: Int?, val widthPercent: Int?)

object ColorParser {
    /** An HTML colour (#rrggbb or a name) as a colour int; null when it names none. */
    fun parse(color: String): Int? = try {
        // parseColor accepts #rrggbb, #aarrggbb and a set of colour names, and throws
        // IllegalArgumentException for anything else.
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        null
    }
}

object StringUtils {
    /** True for no text or an empty one. */
    fun isEmpty(text: CharSequence?) = text.isNullOrEmpty()

    /** The text a missing value reads as once made a string. */
    fun nullLiteral() = "null"

    /** Notes the source ([key]) that the password-strength cache now holds. */
    fun markSaved(key: String) {
        // apply writes in the background, and each call replaces the one stored source.
        AppHelper.getContext().getSharedPreferences("password_strength", android.content.Context.MODE_PRIVATE).edit().putString("source", key).apply()
    }
}
