/*
 * Both calls go through one private helper, which sends the request with BaseAPI's callSecure
 * under the API name "Collection" and parses the answer as a ResponseBody of the wanted type. A
 * failed call and a failing status both reach onFail with a code and a text.
 */
package com.belroto.meb.dataaccess.webservice.collection

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.CollectionsRequest
import com.belroto.meb.dataaccess.webservice.collection.model.SetCollectionsRequest
import unnamed.BaseAPI
import unnamed.JsonUtils
import unnamed.TypeToken

/** The Collection API: the user's collections of books on the server. */
object CollectionAPI : BaseAPI() {
    override fun getAPIName(): String = "Collection"

    /**
     * The public methods take onFail before onSuccess, but the helper takes them the other way
     * round.
     */
    fun userGetCollections(token: String, onFail: (Int, String) -> Unit, onSuccess: (List<CollectionData>) -> Unit) =
        call("userGetCollections", CollectionsRequest(token), onSuccess, onFail)

    /** Keeps [collections] on the server as they are here (new, edited or deleted). */
    fun userSetCollections(token: String, collections: List<CollectionData>, onFail: (Int, String) -> Unit, onSuccess: (List<CollectionData>) -> Unit) =
        call("userSetCollections", SetCollectionsRequest(token, collections), onSuccess, onFail)

    /**
     * reified T keeps the full ResponseBody<T> type in the TypeToken, which fromJson needs in
     * order to read data as T rather than as a generic structure.
     */
    private inline fun <reified T> call(method: String, request: BaseRequest, crossinline onSuccess: (T) -> Unit, crossinline onFail: (Int, String) -> Unit) {
        val type = object : TypeToken<ResponseBody<T>>() {}.type
        // For a transport failure the throwable is dropped, so onFail gets only the code and the
        // description.
        callSecure(method, request, { answer ->
            val body: ResponseBody<T> = JsonUtils.fromJson(answer, type)
            val data = body.data
            // A successful status with no data is reported through onFail with the status's code
            // and description.
            if (body.status.success && data != null) onSuccess(data) else onFail(body.status.errorCode, body.status.description)
        }, { code, description, _ -> onFail(code, description) })
    }
}
