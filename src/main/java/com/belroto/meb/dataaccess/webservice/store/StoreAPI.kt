package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.google.gson.reflect.TypeToken
import com.meb.android.lib.gsonx.JsonParseException
import unnamed.BaseAPI
import unnamed.JsonUtils
import unnamed.ResourceStrings
import java.lang.reflect.Type

/**
 * The store's lists on the server: API "Store" (cached book lists, banners, promotions), and the
 * user's own store settings under API "Personalize". Answers come on the main thread: the data, or
 * the error code and description (-1 no answer, -2 an answer that does not read).
 */
open class StoreWebService(private val apiName: String) : BaseAPI() {
    override fun getAPIName(): String = apiName

    /**
     * Holds one token per running call, and an answer is delivered only while its token is still
     * here. StoreAPI and PersonalizeAPI each keep their own list.
     */
    private val calls = mutableListOf<Any>()

    fun <T> call(method: String, request: BaseRequest, type: Type, onSuccess: (T) -> Unit, onFail: (Int, String, Throwable?) -> Unit) {
        // A fresh object per call tells two calls apart even when they have the same method and
        // request.
        val token = Any()
        calls.add(token)
        callSecure(method, request, OnSuccessCallback { answer ->
            if (calls.remove(token)) {
                val body: ResponseBody<T>? = try {
                    JsonUtils.fromJson(answer, type)
                } catch (e: JsonParseException) {
                    val status = Status.getGsonExceptionStatus(apiName, method, ResourceStrings.describe(request), e)
                    onFail(status.errorCode, status.description, e)
                    // A null body means the parse failure was already reported, so the when below
                    // does nothing.
                    null
                }
                val data = body?.data
                when {
                    body == null -> Unit
                    !body.status.success -> onFail(body.status.errorCode, body.status.description, null)
                    // A success status without data fails with the status's code and a "no data"
                    // description.
                    data == null -> onFail(body.status.errorCode, "$apiName.$method: no data", null)
                    else -> onSuccess(data)
                }
            }
        }, OnFailureCallback { code, description, e -> if (calls.remove(token)) onFail(code, description, e) })
    }

    /** Drops the answers of the calls still running. */
    fun cancelAll() = calls.clear()

    companion object {
        // T is reified, so the type keeps ResponseBody's real type argument at runtime.
        inline fun <reified T> typeOf(): Type = object : TypeToken<ResponseBody<T>>() {}.type
    }
}

object StoreAPI : StoreWebService("Store")

object PersonalizeAPI : StoreWebService("Personalize")
