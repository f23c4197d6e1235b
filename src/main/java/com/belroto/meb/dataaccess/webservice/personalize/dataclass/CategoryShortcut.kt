/*
 * Gson model for a category shortcut to a target id, with defaults for color, enable and short
 * name.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.google.gson.annotations.SerializedName

data class CategoryShortcut(
    @SerializedName("target_id")
    val targetId: Int,
    @SerializedName("color")
    var color: String? = "b0d237",
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("name")
    private var name: String?,
    @SerializedName("shortname")
    val shortName: String? = null
) {
    /**
     * Display label: shortName if set, else name, else an empty string, so it is never null.
     */
    val shortCutName: String
        get() = shortName ?: name ?: ""
}
