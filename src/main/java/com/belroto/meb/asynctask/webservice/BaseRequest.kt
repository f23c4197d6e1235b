package com.belroto.meb.asynctask.webservice

/**
 * Base of every request body; its subclasses' fields are the JSON keys sent to the server.
 */
abstract class BaseRequest

/**
 * A request made for the signed-in user, who is named by the session token.
 */
open class BaseRequestWithToken(val token: String) : BaseRequest()
