package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.google.gson.annotations.SerializedName

/** A sub-category of the page's group, and whether the user has it among the favourites. */
data class SubCategoryGroupId(
    @SerializedName("category_id") val categoryId: Int,
    val name: String? = null,
    @SerializedName("group_id") val groupId: Int = 0,
    @SerializedName("is_favorite") var isFavorite: Boolean = false
) : java.io.Serializable
