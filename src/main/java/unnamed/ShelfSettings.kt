/*
 * Combines display and sort settings into one interface with no members of its own.
 */
package unnamed

internal interface ShelfSettings : ShelfDisplaySettings, ShelfSortSettings
