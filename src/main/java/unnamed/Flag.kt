/*
 * Holds a single read-only enabled flag.
 */
package unnamed

internal class Flag(val enabled: Boolean)
