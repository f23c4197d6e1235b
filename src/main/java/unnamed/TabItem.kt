/*
 * Holds only the display name of a single tab.
 */
package unnamed

class TabItem(val tabName: String)
