package unnamed

/**
 * One request of a batch sent through IWebServiceManager.callMultipleRequest.
 */
class WebRequest
