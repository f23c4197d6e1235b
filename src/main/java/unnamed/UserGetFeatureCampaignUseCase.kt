/*
 * Names the ways getting a feature campaign can fail, as a sealed hierarchy: a failed API status,
 * an error code with its description, an API and method name pair, or an unclassified error.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.Status

class UserGetFeatureCampaignUseCase {
    /**
     * Why a feature campaign could not be had.
     */
    sealed class FeatureCampaignError {
        class ApiFailureError(val status: Status) : FeatureCampaignError()
        object UnclassifiedError : FeatureCampaignError()
        class ApiErrorResponse(val errorCode: Int, val description: String) : FeatureCampaignError()
        class ApiMethodError(val aPIName: String, val methodName: String) : FeatureCampaignError()
    }
}
