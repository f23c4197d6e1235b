package com.belroto.meb.asynctask.webservice

import android.os.Handler
import android.os.Looper
import com.belroto.meb.dataaccess.webservice.Timeout
import com.meb.android.lib.gsonx.JsonParseException
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import unnamed.JsonUtils
import unnamed.ResponseType

/**
 * Posts a request to the web service off the main thread and hands the answer back on the main
 * thread. The form fields are "api", "method" and "data" (the request as JSON).
 *
 * The system property [API_URL_PROPERTY] (e.g. "http://127.0.0.1:8080") replaces the scheme, host
 * and port of every URL passed here, so runs and tests reach a server on this machine.
 */
object APIConnector {
    const val API_URL_PROPERTY = "meb.api.url"

    // The host of DeviceFlags.apiHost, on the API path the code names for it.
    const val MEB_SECURE_API_URL = "https://api.ebookshop.example/private/meb/api/released/index.php"

    /**
     * Each call runs on its own thread; idle threads are reused for later calls.
     */
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun callAPI(
        url: String,
        apiName: String,
        method: String,
        request: BaseRequest,
        onSuccess: OnSuccessCallback<String>,
        onFailure: OnFailureCallback
    ) = callAPI(url, apiName, method, JsonUtils.toJson(request), onSuccess, onFailure)

    /** The String form with the request already as JSON [data]. */
    @JvmStatic
    fun callAPI(
        url: String,
        apiName: String,
        method: String,
        data: String,
        onSuccess: OnSuccessCallback<String>,
        onFailure: OnFailureCallback
    ) {
        // Callbacks are posted here, so they run on the main thread whatever thread called.
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            try {
                val connection = target(url).openConnection() as HttpURLConnection
                connection.connectTimeout = Timeout.Default
                connection.readTimeout = Timeout.Default
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                // Every field is URL-encoded, so "&" or "=" inside the JSON cannot split the form,
                // e.g. {"a":1} is sent as %7B%22a%22%3A1%7D.
                val form = "api=${encode(apiName)}&method=${encode(method)}&data=${encode(data)}"
                // Kotlin's toByteArray is UTF-8, which matches the charset in the header.
                connection.outputStream.use { it.write(form.toByteArray()) }
                val code = connection.responseCode
                // Any status other than 200 fails with the HTTP code as errorCode, and the body is
                // never read.
                if (code != HttpURLConnection.HTTP_OK) {
                    main.post { onFailure.onFailure(code, "$apiName.$method: HTTP $code", null) }
                } else {
                    val answer = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                    main.post { onSuccess.onSuccess(answer) }
                }
            } catch (e: IOException) {
                // Timeouts and unreachable hosts are IOExceptions, so they all arrive as -1.
                main.post { onFailure.onFailure(-1, "$apiName.$method: ${e.message}", e) }
            }
        }
    }

    /**
     * Like the String form, but parses the answer as [type] first; an answer that does not parse
     * goes to onFailure with the status of [Status.getGsonExceptionStatus].
     */
    @JvmStatic
    fun <T> callAPI(
        url: String,
        apiName: String,
        method: String,
        request: BaseRequest,
        type: Type,
        onSuccess: OnSuccessCallback<T>,
        onFailure: OnFailureCallback
    ) = callAPI(url, apiName, method, request, OnSuccessCallback<String> { answer ->
        val parsed = try {
            // This runs inside the posted success callback, so parsing happens on the main thread.
            JsonUtils.fromJson<T>(answer, type)
        } catch (e: JsonParseException) {
            // The request is turned back into JSON only to name it in the failure text.
            val status = Status.getGsonExceptionStatus(apiName, method, JsonUtils.toJson(request), e)
            onFailure.onFailure(status.errorCode, status.description, e)
            return@OnSuccessCallback
        }
        onSuccess.onSuccess(parsed)
    }, onFailure)

    /** The typed form, with the answer's type as a [ResponseTypeToken] gives it. */
    @JvmStatic
    fun <T> callAPI(
        url: String,
        apiName: String,
        method: String,
        request: BaseRequest,
        type: ResponseType<T>,
        onSuccess: OnSuccessCallback<T>,
        onFailure: OnFailureCallback
    ) = callAPI(url, apiName, method, request, type.raw, onSuccess, onFailure)

    internal fun target(url: String): URL {
        val given = URL(url)
        val base = System.getProperty(API_URL_PROPERTY) ?: return given
        return URL(base.trimEnd('/') + given.file)
    }

    /**
     * Form encoding: a space becomes "+", non-ASCII becomes UTF-8 %-escapes.
     */
    private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")
}
