package unnamed

/**
 * The secrets that the app keeps encrypted in its code are not opened in this build: no decoder is
 * written for them, so decrypt always fails and its callers treat the secret as unavailable.
 */
object CryptoHelper {
    /**
     * Always throws, whatever key and data are given; callers must catch
     * UnsupportedOperationException.
     */
    @JvmStatic
    fun decrypt(key: String, data: String): String =
        throw UnsupportedOperationException("the app's hidden strings are not decoded")
}
