/*
 * Empty open class that other types can extend as a marker.
 */
package unnamed

open class BaseMarker
