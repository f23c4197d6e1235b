/*
 * Builds a Campaign from a feature-campaign response and turns its numeric status into a
 * CampaignStatus.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.belroto.meb.dataaccess.webservice.store.model.campaign.UserGetFeatureCampaignResponse

/**
 * Matches the code against each enum's status value. For example, 1 gives STARTED, while an
 * unlisted code such as 5 gives UNKNOWN.
 */
private fun mapStatusToEnum(status: Int) = when(status){
    CampaignStatus.NOT_START.status -> CampaignStatus.NOT_START
    CampaignStatus.STARTED.status -> CampaignStatus.STARTED
    CampaignStatus.ENDED.status -> CampaignStatus.ENDED
    else -> CampaignStatus.UNKNOWN
}

/**
 * The id is supplied by the caller. Fields not taken from the response are null and both book
 * counts are -1. A null campaignStatus also becomes UNKNOWN.
 */
fun UserGetFeatureCampaignResponse.Data.mapUserGetFeatureCampaignResponseToCampaignItem(campaignId: Int) : Campaign {
    return Campaign(
        campaignId = campaignId,
        campaignType = this.campaignType,
        campaignName = this.campaignName,
        campaignStartDate = null,
        campaignEndDate = null,
        campaignStartDatetime = this.campaignStartDatetime,
        campaignEndDatetime = this.campaignEndDatetime,
        allowCategoryList = null,
        imagePath = this.imagePath,
        availableBookCount = -1,
        joinedBookCount = -1,
        promotionList = this.promotionList,
        version = null,
        description = this.description,
        status = this.campaignStatus?.let(::mapStatusToEnum) ?: CampaignStatus.UNKNOWN
    )
}
