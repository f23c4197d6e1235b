/*
 * WebServiceManager implements IWebServiceManager, whose callMultipleRequest receives web
 * requests, each paired with the callback for its result.
 */
package com.belroto.meb.dataaccess.webservice

import com.belroto.meb.asynctask.webservice.IGenericCallback
import unnamed.WebRequest

class WebServiceManager : IWebServiceManager {
    override fun callMultipleRequest(requestList: List<kotlin.Pair<WebRequest, IGenericCallback<Any>>>) {
    }
}
