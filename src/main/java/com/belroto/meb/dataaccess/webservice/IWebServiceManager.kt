/*
 * Takes a batch of web requests, each paired with the callback for its own answer.
 */
package com.belroto.meb.dataaccess.webservice

import com.belroto.meb.asynctask.webservice.IGenericCallback
import unnamed.WebRequest

interface IWebServiceManager {
    fun callMultipleRequest(requestList: List<kotlin.Pair<WebRequest, IGenericCallback<Any>>>)
}
