/*
 * Wraps two secure web-service calls for campaign data and turns each raw JSON reply into a typed
 * Result of a domain error or parsed data. The promotion call adapts the callback-based callSecure
 * into a suspend function: each of its success and failure callbacks resumes the suspended
 * coroutine once with its mapped result. The feature-campaign call uses callSecureSuspend and
 * assigns a local result from its onFail or onSuccess handler. Both parse the reply into a
 * ResponseBody, branch on status.success, and map error codes or a JsonParseException to their own
 * error types.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.campaign.UserGetCampaignPromotionAPIData
import com.belroto.meb.dataaccess.webservice.store.model.campaign.UserGetFeatureCampaignResponse
import com.meb.android.lib.gsonx.JsonParseException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.BaseAPI
import unnamed.PromotionErrors.PromotionError
import unnamed.UserGetFeatureCampaignUseCase
import unnamed.ifSuccess
import unnamed.orElse

object CampaignAPI : BaseAPI() {
    /**
     * Both methods put this name into the error they return when parsing fails.
     */
    override fun getAPIName(): String = "Campaigns"

    /**
     * The request takes its arguments by position, with pageSize placed before pageNo, and
     * isPrivate is sent as 1 or 0.
     */
    suspend fun userGetCampaignPromotion(
        campaignId: Int,
        promotionId: Int?,
        promotionIds: List<Int>,
        pageNo: Int,
        pageSize: Int,
        isPrivate: Boolean,
        sort: String,
        keyword: String,
    ): Result<PromotionError, UserGetCampaignPromotionAPIData.Data> {
        // The coroutine stays suspended until a callback calls resume. Resuming a continuation a
        // second time throws IllegalStateException, so each path must resume it only once.
        return suspendCoroutine { continuation ->
            val request = UserGetCampaignPromotionAPIData.Request(
                campaignId, promotionId, promotionIds, pageSize, pageNo,
                if (isPrivate) 1 else 0, sort, keyword
            )
            callSecure(
                methodName = "userGetCampaignPromotion",
                requestBody = request,
                onSuccessCallback = object : OnSuccessCallback<String> {
                    override fun onSuccess(responseBody: String) {
                        val result = try {
                            val responseBodyObject: ResponseBody<UserGetCampaignPromotionAPIData.Data> = parse(responseBody)
                            responseBodyObject.status.success.ifSuccess {
                                when {
                                    // Order matters here. An empty promotion list is reported
                                    // before a missing campaign_id is checked. Null data makes the
                                    // first test false (null == true), so it falls to the second
                                    // test and yields CampaignNotFound.
                                    responseBodyObject.data?.promotion_list?.isEmpty() == true -> PromotionError.PromotionNotFound.asFailure()
                                    responseBodyObject.data?.campaign_id == null -> PromotionError.CampaignNotFound.asFailure()
                                    else -> responseBodyObject.data?.asSuccess() ?: PromotionError.EmptyData.asFailure()
                                }
                            }.orElse {
                                // An unsuccessful status is mapped by its error code. -1 means
                                // ConnectionError, and the listed codes map to campaign or
                                // promotion not found. Any other code becomes ApiError, carrying
                                // the code and description. This table is repeated in onFailure,
                                // so both copies must change together.
                                when (responseBodyObject.status.errorCode) {
                                    -1 -> PromotionError.ConnectionError.asFailure()
                                    UserGetCampaignPromotionAPIData.ErrorCode.InvalidCampaignId.errorCode,
                                    UserGetCampaignPromotionAPIData.ErrorCode.NotFoundCampaign.errorCode,
                                    -> PromotionError.CampaignNotFound.asFailure()
                                    UserGetCampaignPromotionAPIData.ErrorCode.NotFoundPromotion.errorCode,
                                    -> PromotionError.PromotionNotFound.asFailure()
                                    else -> PromotionError.ApiError(responseBodyObject.status.errorCode, responseBodyObject.status.description)
                                        .asFailure()
                                }
                            }

                        } catch (exc: JsonParseException) {
                            // Only JsonParseException is turned into a ParseError here.
                            PromotionError.ParseError(getAPIName(), "userGetCampaignPromotion").asFailure()
                        }
                        continuation.resume(result)
                    }
                },
                onFailureCallback = object : OnFailureCallback {
                    override fun onFailure(failureResponseCode: Int, failureDescription: String, throwable: Throwable?) {
                        // This lambda repeats the mapping from the success path, using the
                        // transport failure code and description. It is called right away on the
                        // line that resumes the continuation.
                        val result = { errorCode: Int, errorDescription: String ->
                            when (errorCode) {
                                -1 -> PromotionError.ConnectionError.asFailure()
                                UserGetCampaignPromotionAPIData.ErrorCode.InvalidCampaignId.errorCode,
                                UserGetCampaignPromotionAPIData.ErrorCode.NotFoundCampaign.errorCode,
                                -> PromotionError.CampaignNotFound.asFailure()
                                UserGetCampaignPromotionAPIData.ErrorCode.NotFoundPromotion.errorCode,
                                -> PromotionError.PromotionNotFound.asFailure()
                                else -> PromotionError.ApiError(errorCode, errorDescription).asFailure()
                            }
                        }
                        continuation.resume(result(failureResponseCode, failureDescription))
                    }
                })
        }
    }

    /**
     * offset defaults to -1 when the caller omits it. The result is nullable because it is only
     * set inside the handlers.
     */
    suspend fun userGetFeatureCampaign(
        role: String,
        limit: Int,
        offset: Int = -1,
        isSystem: Boolean,
    ): Result<UserGetFeatureCampaignUseCase.FeatureCampaignError, UserGetFeatureCampaignResponse.Data>? {
        val request = UserGetFeatureCampaignResponse.Request(role, limit, offset, isSystem)
        var result: Result<UserGetFeatureCampaignUseCase.FeatureCampaignError, UserGetFeatureCampaignResponse.Data>? = null
        // onFail wraps the failure value unchanged. onSuccess replaces result with the parsed
        // outcome, so the returned value stays null unless one of the handlers runs before the
        // return.
        callSecureSuspend("userGetFeatureCampaign", request).onFail {
            result = UserGetFeatureCampaignUseCase.FeatureCampaignError.ApiFailureError(it).asFailure()
        }.onSuccess { responseString ->
            result = try {
                val responseBodyObject: ResponseBody<UserGetFeatureCampaignResponse.Data> = parse(responseString)
                responseBodyObject.status.success.ifSuccess {
                    // A successful status with null data becomes UnclassifiedError rather than a
                    // success.
                    responseBodyObject.data?.asSuccess()
                        ?: UserGetFeatureCampaignUseCase.FeatureCampaignError.UnclassifiedError.asFailure()
                }.orElse {
                    // Any unsuccessful status keeps the server's error code and description,
                    // without the code table used by the promotion call.
                    UserGetFeatureCampaignUseCase.FeatureCampaignError.ApiErrorResponse(
                        responseBodyObject.status.errorCode,
                        responseBodyObject.status.description
                    ).asFailure()
                }

            } catch (exc: JsonParseException) {
                // A parse failure is reported as ApiMethodError carrying this API's name and a
                // method name string.
                UserGetFeatureCampaignUseCase.FeatureCampaignError.ApiMethodError(aPIName = getAPIName(), methodName = "userGetBooksRelated")
                    .asFailure()
            }
        }
        return result
    }
}
