package unnamed

/**
 * The constructor database is held but the update goes through the companion call instead.
 */
class RangeSwapper(private val db: RangeDatabase) {
    // Swaps the endpoints of two ranges on copies and stores the copies
    fun swapEndpoints(from: Range, to: Range): SwapResult {
        // Both copies are built from the original inputs, so the second assignment still sees the
        // first range's old endpoint.
        val newFrom = from.copy().apply { endpoint = to.endpoint }
        val newTo = to.copy().apply { endpoint = from.endpoint }
        RangeDatabase.updateRanges(newFrom, newTo)
        return SwapResult(
                oldRanges = from to to,
                newRanges = newFrom to newTo
        )
    }
}
