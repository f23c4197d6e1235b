package com.belroto.meb.dataaccess.webservice.store.model.banner

/** The store page whose banners are asked for. */
enum class AppPageEnum(val data: String) { MAIN("main"), CATEGORY_GROUP("category_group"), CAMPAIGN("campaign") }

/** Which banners of the page: all of them, or those of one group. */
enum class BannerValueEnum(val data: String) { ALL("all"), FICTION("1"), CARTOON("2"), OTHER("3") }

/**
 * Pairs a page with a banner group. The enums' data strings are the values meant for the server.
 */
class BannerInitialData(val appPageEnum: AppPageEnum, val value: BannerValueEnum)

/** A banner as the server sends it: its image, the action a tap takes and that action's data. */
class BannerData(
    val path: String,
    val action: String,
    val desc: String,
    val name: String,
    val display_name: String?,
    val is_require_token: Boolean?
)
