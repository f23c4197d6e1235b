package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.google.gson.annotations.SerializedName

/** A category whose books may join a campaign. */
data class AllowCategoryList(@SerializedName("category_id") val categoryId: Int?, val name: String?)
