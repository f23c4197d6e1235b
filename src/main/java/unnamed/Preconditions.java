/*
 * Static guards that return the checked value on success and throw NullPointerException,
 * IllegalArgumentException or IllegalStateException on failure.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class Preconditions
{
    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference, "null reference");
    }

    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

     public static String checkNotEmpty(String string, Object errorMessage) {
        // Both null and a zero-length string fail, and String.valueOf turns the message object
        // into text.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

     public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
