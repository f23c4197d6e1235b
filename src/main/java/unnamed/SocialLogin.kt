package unnamed

/** How a Facebook login failed, as the managers' listeners hear it. */
class FacebookLoginResult {
    /**
     * Sealed, so a when over it must name every case. NewUser carries the data to sign up, not an
     * error.
     */
    sealed class Failure {
        object NetworkError : Failure()

        /** [deviceInfo] is the temporary token the server sends to let one of the other devices go. */
        class DeviceLimitExceeded(val deviceInfo: String?) : Failure()

        /** The Facebook token is no longer good: sign in to Facebook again. */
        object ReloginRequired : Failure()

        /**
         * The message is the server's text and is never null.
         */
        class ServerError(val message: String) : Failure()
        class SdkException(val error: Exception) : Failure()

        /** No account of this app takes this Facebook user (disabled or deleted). */
        object AccountRejected : Failure()

        /** No account has this Facebook user yet: [result] (the user's id and token) creates one. */
        class NewUser(val result: SocialLogin.Result) : Failure()
    }
}

/** What logging in with LINE came to, short of success. */
class LineAuth {
    /**
     * Has no success case: only outcomes short of success are listed.
     */
    sealed class Outcome {
        object NetworkError : Outcome()
        class DeviceLimit(val devices: String?) : Outcome()
        /**
         * The title and the message may each be null.
         */
        class Message(val title: String?, val message: String?) : Outcome()
        class Failed(val message: String) : Outcome()
        class Error(val error: String) : Outcome()

        /** No account has this LINE user yet; [idToken] is the LINE token that creates one. */
        class NewUser(val idToken: String, val userId: String, val name: String?, val pictureUrl: String?) : Outcome()
    }
}

/** The LINE login's outcome as the older login step ([com.belroto.meb.login.presenter.LineLoginResultHandler]) names it. */
typealias LineLoginResult = LineAuth.Outcome

/** What signing in with Apple came to. */
class AppleAuth {
    /**
     * Unlike LINE's outcome, success and cancelling are cases here too.
     */
    sealed class Outcome {
        object Success : Outcome()
        object Cancelled : Outcome()
        object NetworkError : Outcome()
        class DeviceLimit(val devices: String?) : Outcome()
        class Failed(val message: String) : Outcome()
        class Error(val error: String) : Outcome()

        /** No account has this Apple ID yet; [idToken] and the authorization code [receiptId] create one. */
        class NewUser(val idToken: String, val receiptId: String?, val name: String?) : Outcome()
    }
}

/** A sign-in at a social network: on success, the user's id there and the token of the sign-in. */
class SocialLogin {
    /**
     * Success is the only case, so a when over Result needs no other branch.
     */
    sealed class Result {
        /**
         * The token may be null; the id may not.
         */
        class Success(val id: String, val token: String?) : Result()
    }
}
