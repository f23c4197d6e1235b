/*
 * Turns the campaign use case's errors into Fail cases that the page can branch on. Failure status
 * codes, API error codes and method errors each map to their own case. Any other error becomes
 * EmptyData.
 */
package unnamed

/** The campaign page's request: the ways it fails, as the page tells them apart. */
object FeatureCampaignApi {
    sealed class Fail {
        object InvalidToken : Fail()
        object TokenExpired : Fail()
        object InvalidCampaignId : Fail()
        object InvalidCategoryGroupId : Fail()
        object EmptyData : Fail()
        object NetworkFail : Fail()
        object InvalidData : Fail()
        class ErrorMessage(val message: String) : Fail()
        class HttpError(val code: Int) : Fail()
        class GsonError(val description: String) : Fail()

        companion object {
            /**
             * For example, ApiFailureError with code 404 gives HttpError(404), with -1
             * NetworkFail; ApiErrorResponse code 2 gives InvalidCampaignId and code 9 gives
             * ErrorMessage with the response's description.
             */
            fun of(error: UserGetFeatureCampaignUseCase.FeatureCampaignError): Fail = when (error) {
                is UserGetFeatureCampaignUseCase.FeatureCampaignError.ApiFailureError -> when (error.status.errorCode) {
                    -1 -> NetworkFail
                    -2 -> InvalidData
                    else -> HttpError(error.status.errorCode)
                }
                is UserGetFeatureCampaignUseCase.FeatureCampaignError.ApiErrorResponse -> when (error.errorCode) {
                    1 -> InvalidToken
                    2 -> InvalidCampaignId
                    3 -> InvalidCategoryGroupId
                    else -> ErrorMessage(error.description)
                }
                is UserGetFeatureCampaignUseCase.FeatureCampaignError.ApiMethodError -> GsonError(error.methodName)
                else -> EmptyData
            }
        }
    }
}
