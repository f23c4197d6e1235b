/*
 * Time source whose nanoTime reads System.nanoTime, a monotonic clock for measuring elapsed time.
 */
package unnamed

internal object MonotonicTimeSource : TimeSourceBase() {
    override fun nanoTime(): Long {
        return System.nanoTime()
    }

}
