package com.belroto.meb.asynctask.webservice

/**
 * Receives a failed web-service call on the main thread: -1 when the server could not be reached.
 */
fun interface OnFailureCallback {
    /**
     * Otherwise errorCode is the HTTP status, or -2 for an answer that did not parse.
     */
    fun onFailure(errorCode: Int, description: String, throwable: Throwable?)
}
