package com.belroto.meb.asynctask.webservice

/**
 * The status part of an answer.
 */
class Status(
    val success: Boolean,
    val errorCode: Int,
    val description: String
) {
    /**
     * -2 stays apart from -1 (unreachable) and from HTTP codes; AppleAPI reads -2 as GsonError.
     */
    companion object {
        /** Code of an answer that could not be read. */
        private const val INVALID_RESPONSE_FORMAT = -2

        /**
         * The failure status for an answer that did not parse, naming the call and its request.
         */
        @JvmStatic
        fun getGsonExceptionStatus(api: String, method: String, request: String, e: Throwable): Status =
            Status(false, INVALID_RESPONSE_FORMAT, "$api.$method: invalid response format (${e.message}) for $request")
    }
}
