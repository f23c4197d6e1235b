package unnamed

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.google.gson.reflect.TypeToken
import com.meb.android.lib.gsonx.JsonParseException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Base of the API objects: each names its API, and calls its methods on the secure URL.
 */
abstract class BaseAPI {
    abstract fun getAPIName(): String

    fun callSecure(
        methodName: String,
        requestBody: BaseRequest,
        onSuccessCallback: OnSuccessCallback<String>,
        onFailureCallback: OnFailureCallback
    ) = APIConnector.callAPI(
        APIConnector.MEB_SECURE_API_URL, getAPIName(), methodName, requestBody, onSuccessCallback, onFailureCallback
    )

    /**
     * Suspends until the answer comes: the raw answer, or the failure as a Status.
     */
    suspend fun callSecureSuspend(methodName: String, requestBody: BaseRequest): Result<Status, String> =
        suspendCoroutine { continuation ->
            callSecure(methodName, requestBody, { continuation.resume(it.asSuccess()) }, { code, description, _ ->
                continuation.resume(Status(false, code, description).asFailure())
            })
        }

    /**
     * Suspends until the answer comes: its envelope, whose data may come with a refusal too, or the
     * failure (no answer, or one that does not read) as a Status.
     */
    suspend inline fun <reified T> callForAnswer(methodName: String, requestBody: BaseRequest): Result<Status, ResponseBody<T>> {
        val answer = callSecureSuspend(methodName, requestBody)
        // This relies on a Result holding its failure whenever it has no success.
        val text = answer.success ?: return answer.failure!!.asFailure()
        return try {
            parse<ResponseBody<T>>(text).asSuccess()
        } catch (e: JsonParseException) {
            Status.getGsonExceptionStatus(getAPIName(), methodName, ResourceStrings.describe(requestBody), e).asFailure()
        }
    }

    /**
     * The anonymous TypeToken keeps the full generic type, such as ResponseBody<List<Agreement>>,
     * which T alone would lose.
     */
    inline fun <reified T> parse(json: String): T = JsonUtils.fromJson(json, object : TypeToken<T>() {}.type)
}

typealias WebServiceAPI = BaseAPI
