package com.belroto.meb.asynctask.webservice

/** Both ends of a call whose answer is read as [T]. */
abstract class BaseCallback<T> {
    /**
     * Called once per call, with either the parsed answer or the failure.
     */
    abstract fun onSuccess(response: T)
    abstract fun onFailure(code: Int, failureDescription: String, throwable: Throwable?)
}
