package unnamed

/**
 * Download sizes over which the app asks before using mobile data.
 */
enum class WarningThreshold(val value: Int) {
    /**
     * value is a code, not the size in megabytes: ASK_IF_OVER_200_MB carries 2.
     */
    ASK_IF_OVER_50_MB(1),
    ASK_IF_OVER_200_MB(2)
}
