/*
 * Maps the advanced search view model's state into SearchFilter and SortOrder business models.
 * Disabled or unrestricted options become null or disabled values.
 */
package unnamed

fun AdvanceSearchViewModel.getSearchFilterBusinessModel(searchType: SearchType) = SearchFilter(
    storeSearchType = searchType,
    price = priceMode,
    priceRange = priceFilter,
    bookCategoryList = categoryList,
    bookType = contentType.get()
)

fun AdvanceSearchViewModel.copyValueFrom(anotherModel: AdvanceSearchViewModel) {
    searchState = anotherModel.searchState
}

/**
 * Null when categories are disabled, or in group mode when no group has selectedGroupId. Otherwise
 * the chosen group's categories or the flat categories are mapped.
 */
private val AdvanceSearchViewModel.categoryList: List<CategoryItem>?
    get() = if (isCategoryDisabled) null
    else if (isGroupSelection) {
        categoryGroups.firstOrNull { it.groupId == selectedGroupId }?.categories?.let { CategoryMapper.mapCategories(it) }
    } else CategoryMapper.mapCategories(categories)

// A range of 0..999 means no price restriction; 999 as maximum means no upper bound.
private val AdvanceSearchViewModel.priceFilter: PriceFilter?
    get()  = if (priceFilterDisabled.get()) null else {
        val min = minPrice.get()
        val max = maxPrice.get()

        // Min 0 and max 999 give null, while min 5 and max 999 give minPrice 5 with no maxPrice.
        if (min == 0 && max == 999) null else PriceFilter(
            minPrice = min,
            maxPrice = if (max == 999) null else max.toFloat()
        )
    }

private val AdvanceSearchViewModel.priceMode: PriceMode
    get() = if (priceFilterDisabled.get()) PriceModeDisabled
    else PriceModeEnabled

fun AdvanceSearchViewModel.getSearchSortBusinessModel(): SortOrder =
    when (sortType.get()) {
        2 -> SortOrderSecond
        else -> SortOrderDefault
    }
