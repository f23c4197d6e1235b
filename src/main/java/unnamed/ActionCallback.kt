/*
 * Callback interface with one no-argument method, run when an action fires.
 */
package unnamed

interface ActionCallback {
    fun onAction()
}
