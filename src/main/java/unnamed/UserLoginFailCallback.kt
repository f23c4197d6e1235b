package unnamed

/** A failed login: code, description, throwable, and the temporary token the server may send. */
typealias UserLoginFailCallback = (Int, String, Throwable?, String?) -> Unit
