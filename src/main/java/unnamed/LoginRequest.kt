package unnamed

/**
 * The ways to log in, each with the request code that a permission request for it comes back with.
 */
enum class LoginRequest(val requestCode: Int) {
    UNKNOWN(0),
    /**
     * Codes must stay distinct and below 65536, the 16-bit limit that FragmentActivity puts on
     * request codes.
     */
    AUTO_LOGIN(64501),
    CREATE_USER(64502),
    LOGIN_WITH_MEB(64503),
    LOGIN_WITH_DEVICE(64504),
    LOGIN_WITH_FACEBOOK(64505),
    LOGIN_WITH_LINE(64506),
    LOGIN_WITH_APPLE_ID(64507)
}

typealias LoginRequestCode = LoginRequest

typealias MebLoginMethod = LoginRequest

typealias LoginStep = LoginRequest
