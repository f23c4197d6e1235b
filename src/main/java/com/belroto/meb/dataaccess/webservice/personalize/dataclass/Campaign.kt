/*
 * Holds one campaign as Gson reads it from the web service, using the JSON keys given in
 * SerializedName. The raw promotion entries stay private and are exposed only as PromotionBook
 * items through a cached mapping. The end time is taken from whichever of the two end fields is
 * set.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToPromotionBook
import com.google.gson.annotations.SerializedName
import unnamed.DateHelper
import unnamed.PromotionBook
import java.util.Date

data class Campaign (
    @SerializedName("campaign_id")
    val campaignId: Int?,
    @SerializedName("campaign_type")
    val campaignType: String?,
    @SerializedName("campaign_name")
    val campaignName: String?,
    @SerializedName("campaign_start_date")
    val campaignStartDate: Date?,
    @SerializedName("campaign_end_date")
    var campaignEndDate: Date?,
    @SerializedName("campaign_start_datetime")
    val campaignStartDatetime: Date?,
    @SerializedName("campaign_end_datetime")
    var campaignEndDatetime: Date?,
    @SerializedName("allow_category_list")
    val allowCategoryList: List<AllowCategoryList>?,
    @SerializedName("image_path")
    val imagePath: String?,
    @SerializedName("available_book_count")
    val availableBookCount: Int?,
    @SerializedName("joined_book_count")
    val joinedBookCount: Int?,
    @SerializedName("promotion_list")
    private val promotionList: List<PromotionData>?,
    val version: String?,
    val description: String?,
    val status: CampaignStatus = CampaignStatus.UNKNOWN
) {
    /**
     * Cache for campaignBookPromotionList. It is declared in the body rather than the constructor,
     * so it is left out of equals, hashCode, copy and toString.
     */
    private var promotionBookList: MutableList<PromotionBook> = mutableListOf()

    val campaignBookPromotionList: List<PromotionBook>
        get() {
            // The mapping runs on the first read, and again on any read while the cache is empty.
            // A campaign with no promotions is therefore mapped on every read.
            if (promotionBookList.isNullOrEmpty()) {
                promotionBookList = promotionList?.map { it.mapToPromotionBook() }?.toMutableList() ?: mutableListOf()
            }

            // A read-only copy is returned, so callers cannot change the cache.
            return promotionBookList.toList()
        }

    /**
     * Gives campaignEndDatetime when it is set, otherwise DateHelper.endDatetimeOf applied to
     * campaignEndDate, and null when both are null.
     */
    val usingEndDatetime: Date?
        get() =
            campaignEndDatetime ?:
            (campaignEndDate?.let {
                DateHelper.endDatetimeOf(it)
            })
}
