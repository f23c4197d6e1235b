// Stand-in for Play Core's internal unchecked exception (com.google.android.play.core.internal.bi), which
// FieldAccessor throws; Play Core is not on Maven Central. Called members only.
package com.google.android.play.core.internal;

public class bi extends RuntimeException {
    public bi(String message, Throwable cause) {
        super(message, cause);
    }
}
