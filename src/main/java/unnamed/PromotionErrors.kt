/*
 * The closed set of reasons a campaign's promotion list fails; only ApiError and ParseError carry
 * details.
 */
package unnamed

object PromotionErrors {
    /**
     * Why a campaign's promotion list could not be had.
     */
    sealed class PromotionError {
        object PromotionNotFound : PromotionError()
        object CampaignNotFound : PromotionError()
        object EmptyData : PromotionError()
        object ConnectionError : PromotionError()
        class ApiError(val errorCode: Int, val description: String) : PromotionError()
        class ParseError(val api: String, val method: String) : PromotionError()
    }
}
