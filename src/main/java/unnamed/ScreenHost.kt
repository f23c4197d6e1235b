/*
 * Exposes a screen's current state data and a way to reload it.
 */
package unnamed

interface ScreenHost {
    val state: ScreenStateData
    fun refresh()
}
