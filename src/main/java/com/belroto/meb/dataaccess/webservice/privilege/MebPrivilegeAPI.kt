/*
 * Turns one secure web-service call into a suspending function. It builds the request, passes it
 * to callSecure with a success callback and a failure callback, and resumes the coroutine from
 * whichever callback fires. On success, the JSON string is parsed into a ResponseBody. A success
 * status with data becomes a success result, a success status without data becomes
 * SuccessWithNoData, and a failed status becomes Unknown carrying the server's code and
 * description. A parse error maps to GsonError, and any connection failure maps to
 * ConnectionTimeOut.
 */
package com.belroto.meb.dataaccess.webservice.privilege

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.meb.android.lib.gsonx.JsonParseException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.WebServiceAPI
import unnamed.JsonHelper
import unnamed.TypeCapture

object MebPrivilegeAPI : WebServiceAPI() {
	private const val API_NAME = "MebPrivilege"

	/**
	 * Returns the same text as API_NAME, which GsonError reports.
	 */
	override fun getAPIName(): String = "MebPrivilege"

	suspend fun userCheckStampBenefitAmountByBookIdList(
		token: String,
		bookIdList: List<Int>,
		flexiblePriceList: List<UserCheckStampBenefitAmountByBookIdList.Request.FlexiblePriceData>
	): Result<UserCheckStampBenefitAmountByBookIdList.Failure, UserCheckStampBenefitAmountByBookIdList.Data> {
		// suspendCoroutine is not cancellable, so the caller waits until a callback resumes it.
		return suspendCoroutine { continuation ->
			val request = UserCheckStampBenefitAmountByBookIdList.Request(
				token,
				bookIdList,
				flexiblePriceList
			)

			callSecure(UserCheckStampBenefitAmountByBookIdList.METHOD, request,
				object : OnSuccessCallback<String> {
					override fun onSuccess(responseData: String) {
						try {
							// The anonymous subclass keeps the full generic type, ResponseBody of
							// Data, so the parser can build the nested Data despite erasure.
							val type =
								object : TypeCapture<ResponseBody<UserCheckStampBenefitAmountByBookIdList.Data>>() {}.type
							val responseBody =
								JsonHelper.fromJson<ResponseBody<UserCheckStampBenefitAmountByBookIdList.Data>>(
									responseData,
									type
								)

							val status = responseBody.status

							val result = if (status.success) {
								val data = responseBody.data
								if (data != null) {
									data.asSuccess()
										?: UserCheckStampBenefitAmountByBookIdList.Failure.SuccessWithNoData.asFailure()
								} else UserCheckStampBenefitAmountByBookIdList.Failure.SuccessWithNoData.asFailure()
							} else UserCheckStampBenefitAmountByBookIdList.Failure.Unknown(
								status.errorCode,
								status.description
							).asFailure()

							// suspendCoroutine allows one resume; a second resume throws
							// IllegalStateException.
							continuation.resume(result)
						} catch (e: JsonParseException) {
							val errorData =
								UserCheckStampBenefitAmountByBookIdList.Failure.GsonError(
									API_NAME,
									UserCheckStampBenefitAmountByBookIdList.METHOD
								)
							continuation.resume(errorData.asFailure())
						}
					}
				},
				/* Connection Error. */
				object : OnFailureCallback {
					// errorCode, method and throwable are ignored, so every transport failure
					// reports as ConnectionTimeOut.
					override fun onFailure(errorCode: Int, method: String, throwable: Throwable?) {
						continuation.resume(
							UserCheckStampBenefitAmountByBookIdList.Failure.ConnectionTimeOut.asFailure()
						)
					}
				}
			)
		}
	}
}
