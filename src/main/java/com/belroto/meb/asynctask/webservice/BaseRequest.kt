package com.belroto.meb.asynctask.webservice

/**
 * Base of every request body; its subclasses' fields are the JSON keys sent to the server.
 */
abstract class BaseRequest
