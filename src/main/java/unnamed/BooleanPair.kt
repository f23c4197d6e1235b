/*
 * Holds two read-only flags that both default to false.
 */
package unnamed

class BooleanPair(val first: Boolean = false, val second: Boolean = false)
