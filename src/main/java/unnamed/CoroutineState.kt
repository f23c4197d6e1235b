/*
 * Lists three coroutine result states: suspended, undecided and resumed.
 */
package unnamed

enum class CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
