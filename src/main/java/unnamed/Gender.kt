package unnamed

import android.app.DatePickerDialog
import android.content.Context

/** The gender a user may give in the profile; the server keeps its name. */
enum class Gender {
    /**
     * The server keeps the constant names, so renaming a constant changes the stored value.
     */
    MALE,
    FEMALE
}

/** Asks for a birthday; [onPicked] gets it as the server keeps it, yyyy-MM-dd. */
fun pickBirthday(context: Context, onPicked: (String) -> Unit): DatePickerDialog =
    DatePickerDialog(context, { _, year, month, day -> onPicked("%04d-%02d-%02d".format(year, month + 1, day)) }, 2000, 0, 1)
        .apply { show() }
