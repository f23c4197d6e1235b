/*
 * Describes one call that pages through a campaign's promotions: Request carries the campaign, an
 * optional publisher and category filter, the page size and number, a sort key and a quota-status
 * filter, and extends BaseRequest. Data returns the campaign's timing and image with a count and
 * one page of PromotionData, and ErrorCode lists the failures by their integer codes.
 */
package com.belroto.meb.dataaccess.webservice.store.model.campaign

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import java.util.Date

class UserGetCampaignPromotionAPIData {
    data class Request(
        val campaign_id: Int,
        val user_id_publisher: Int?,
        val category_id_list: List<Int>?,
        val result_per_page: Int,
        val page_no: Int,
        val need_promotion_list: Int,
        val sort_by: String,
        val quota_status: String
    ): BaseRequest()
    /**
     * Every property is nullable. Start and end come both as date and as datetime fields, and
     * server_datetime gives the server's own clock.
     */
    data class Data(
        val campaign_id: Int?,
        val campaign_name: String?,
        val campaign_start_date: Date?,
        val campaign_end_date: Date?,
        val campaign_start_datetime: Date?,
        val campaign_end_datetime: Date?,
        val image_path: String?,
        val server_datetime: Date?,
        val count: Int?,
        val promotion_list: List<PromotionData>?,
        val version: String?
    )

    /**
     * Each case carries an explicit integer in errorCode, so matching a response code should
     * compare errorCode, not the ordinal.
     */
    enum class ErrorCode(val errorCode: Int) {
        InvalidCampaignId(1),
        InvalidUserIdPublisher(2),
        InvalidCategoryId(3),
        InvalidResultPerPage(4),
        InvalidPageNo(5),
        NotFoundCampaign(6),
        NotFoundPromotion(6)
    }
}
