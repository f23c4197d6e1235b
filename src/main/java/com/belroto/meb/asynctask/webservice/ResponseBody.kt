package com.belroto.meb.asynctask.webservice

/**
 * The envelope of every answer: {"status": {...}, "data": ...}; data may be absent.
 */
class ResponseBody<T>(
    val status: Status,
    val data: T?
)

/**
 * The envelope of an answer that carries no data.
 */
class StatusOnlyResponse(val status: Status)
