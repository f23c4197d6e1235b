/*
 * Resumes a suspended coroutine with the outcome of the has-transaction check, as a Result.
 * Transport failures and unsuccessful statuses are mapped through
 * UserRemoteHasMebCoin.handleOnFailed using their code and resumed as a failure. A successful
 * status resumes with has_transaction as a success only when that field is present. Each path
 * resumes the continuation once, and a continuation may be resumed only once, so each instance
 * should receive a single onFailure or onSuccess call.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.RemoteHasMebCoinData
import com.belroto.meb.dataaccess.webservice.user.model.UserRemoteHasMebCoin
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RemoteHasMebCoinTransactionCallback(
    private val cont: Continuation<Result<*, *>>
) : BaseCallback<ResponseBody<RemoteHasMebCoinData>>() {

    override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {
        // The failure description and throwable are dropped; only the code reaches handleOnFailed.
        cont.resume(UserRemoteHasMebCoin.handleOnFailed(code).asFailure())
    }

    override fun onSuccess(response: ResponseBody<RemoteHasMebCoinData>) {
        val status = response.status
        if (status.success) {
            if (status.success) {
                // A success status whose data is missing, or whose has_transaction is null, still
                // ends as a failure built from the status's errorCode.
                val result = if (response.data?.has_transaction != null) {
                    (response.data?.has_transaction).asSuccess()
                } else {
                    UserRemoteHasMebCoin.handleOnFailed(status.errorCode).asFailure()
                }
                cont.resume(
                    result
                )
            } else {
                val result = UserRemoteHasMebCoin.handleOnFailed(status.errorCode).asFailure()
                cont.resume(
                    result
                )
            }
        } else {
            val result = UserRemoteHasMebCoin.handleOnFailed(status.errorCode).asFailure()
            cont.resume(
                result
            )
        }
    }
}
