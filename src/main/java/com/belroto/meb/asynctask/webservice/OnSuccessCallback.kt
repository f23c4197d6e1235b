package com.belroto.meb.asynctask.webservice

/**
 * Receives the answer of a web-service call on the main thread.
 */
fun interface OnSuccessCallback<T> {
    /**
     * response is the raw text, or the parsed object with the typed callAPI.
     */
    fun onSuccess(response: T)
}
