/*
 * Adds a suppressed exception through the platform, skipping self-suppression.
 */
package unnamed

fun Throwable.addSuppressed(exception: Throwable) {
    if (this === exception) return
    PlatformSupport.implementation.addSuppressed(this, exception)
}
