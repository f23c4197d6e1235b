/*
 * Runs a single GET on the IO dispatcher through APIConnector.target, so the API_URL_PROPERTY
 * override applies here too.
 */
package com.belroto.meb.asynctask.webservice

import com.belroto.meb.dataaccess.webservice.Timeout
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Plain GETs (files the server hands out), suspending until the answer: its text, or the failure as a Status. */
object ApiConnectorSuspend {
    suspend fun callGetApi(url: String?): Result<Status, String> = withContext(Dispatchers.IO) {
        try {
            // A null url becomes an IOException and so ends up as the -1 failure below.
            val connection = APIConnector.target(url ?: throw IOException("no URL")).openConnection() as HttpURLConnection
            connection.connectTimeout = Timeout.Default
            connection.readTimeout = Timeout.Default
            // Only 200 counts as success; any other code becomes a failing Status that carries
            // that code.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }.asSuccess()
            } else {
                Status(false, connection.responseCode, "GET $url: HTTP ${connection.responseCode}").asFailure()
            }
        } catch (e: IOException) {
            // -1 marks a connection failure, the same code OnFailureCallback uses for it.
            Status(false, -1, "GET $url: ${e.message}").asFailure()
        }
    }
}
