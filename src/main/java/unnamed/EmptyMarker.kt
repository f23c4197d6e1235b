/*
 * Open, empty class that subclasses can extend as a bare marker type.
 */
package unnamed

internal open class EmptyMarker
