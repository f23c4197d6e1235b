package unnamed

/**
 * The nothing-to-report value that callbacks return.
 */
object DismissResult
