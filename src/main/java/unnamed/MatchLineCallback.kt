package unnamed

/** How linking a LINE user to the signed-in account ended: [onSuccess] says whether it was linked already. */
interface MatchLineCallback {
    fun onSuccess(isAlreadyMatched: Boolean)

    /**
     * code and description are non-null, but throwable may be absent.
     */
    fun onError(code: Int, description: String, throwable: Throwable?)
}
