/*
 * Describes the featured-campaign call: Request sends a token and campaign id, and Data is the
 * parsed reply. The reply holds category shortcuts, cached book lists, the promotions, and the
 * campaign's status, time window, image, description and type.
 */
package com.belroto.meb.dataaccess.webservice.store.model.campaign

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CacheBookList
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import com.google.gson.annotations.SerializedName
import java.util.Date

class UserGetFeatureCampaignResponse{

    /**
     * A plain class, not a data class. category_group_id defaults to -1 and need_all_category_list
     * to false, so callers may leave both out.
     */
    class Request(
        val token:String,
        val campaign_id:Int,
        val category_group_id: Int = -1,
        val need_all_category_list: Boolean = false
    ): BaseRequest()

    class Data(
        @SerializedName("server_datetime") val serverDateTime: Date?,
        @SerializedName("campaign_name") val campaignName: String?,
        @SerializedName("shortcut_list") val shortcutList: List<CategoryShortcut>?,
        @SerializedName("shortcut_cache_list") val shortcutCacheList: List<ShortcutCache>?,
        @SerializedName("max_quota_cache_list") val maxQuotaCacheList: List<CacheBookList>?,
        @SerializedName("all_cache_list") val promotionList: List<PromotionData>?,
        @SerializedName("campaign_status") val campaignStatus: Int?,
        @SerializedName("campaign_start_datetime") val campaignStartDatetime: Date?,
        @SerializedName("campaign_end_datetime") val campaignEndDatetime: Date?,
        @SerializedName("image_path") val imagePath: String?,
        val description: String?,
        @SerializedName("campaign_type") val campaignType: String?
    )
}
