package com.belroto.meb.asynctask.webservice

/**
 * One object for both outcomes of a call.
 */
interface IGenericCallback<T> : OnSuccessCallback<T>, OnFailureCallback
