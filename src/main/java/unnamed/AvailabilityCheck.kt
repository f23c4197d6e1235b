/*
 * Declares a single read-only Boolean, isAvailable, for implementers to report.
 */
package unnamed

interface AvailabilityCheck {

    val isAvailable: Boolean
}
