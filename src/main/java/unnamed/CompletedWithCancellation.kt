/*
 * Mutable holder that pairs a result with an optional handler taking a Throwable. toString shows
 * only the result.
 */
package unnamed

class CompletedWithCancellation {
    @JvmField
    var result: Any? = null

    @JvmField
    var onCancellation: ((Throwable) -> Unit)? = null

    override fun toString(): String {
        return "CompletedWithCancellation[$result]"
    }
}
