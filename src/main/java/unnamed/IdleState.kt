/*
 * The one idle view state; being an object, every reference is the same instance.
 */
package unnamed

object IdleState : ViewState()
