/*
 * These extension functions move an Activity to store pages. Each navigateTo function hands the
 * Intent from its matching create function to navigate. Each create function starts from
 * context.createIntent() and puts a URI string under the "activity_navigation_uri" extra. The URI
 * comes from UriFactory, PageUriMapper or the small URI helpers here, and the list, see-all,
 * series and single cache pages wrap it in NavigationUris.createNavigationAppBarUri. The advance
 * search intents also put their initial data under a key of their own beside the URI.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

/**
 * The defaults are condition NEW, flag false and index -1, so a caller that gives only name, cache
 * value, page type and category gets those values in the URI.
 */
fun Activity.navigateToCacheCategoryPage(
	pageName: String,
	cacheValue: CacheValue,
	pageCache: CachePageType,
	condition: CacheCondition = CacheCondition.NEW,
	category: String?,
	flag: Boolean = false,
	index: Int = -1
) {
	// Category comes before flag in the create call, matching createCacheCategoryPageIntent's
	// parameter order rather than the order of this function's own parameters.
	navigate(createCacheCategoryPageIntent(this, pageName, cacheValue, pageCache, condition, category, flag, index))
}

fun Activity.navigateToCachePage(
	pageName: String,
	cacheValue: CacheValue,
	pageCache: CachePageType,
	condition: CacheCondition = CacheCondition.NEW,
	bookType: BookType,
	flag: Boolean,
	type: BrowseType,
	index: Int = -1,
	category: String? = null
) {
	// Flag moves ahead of bookType to match createCachePageIntent's order. Unlike
	// navigateToSingleCachePage, this path also passes index and category and does not wrap the
	// URI in the app bar URI.
	navigate(createCachePageIntent(this, pageName, cacheValue, pageCache, condition, flag, bookType, type, index, category))
}

fun Activity.navigateToListPage(
	pageName: String,
	id:       Int
) {
	// pageName is passed as the seriesName parameter, which then becomes the listName of
	// listPageUri.
	navigate(createListPageIntent(this, pageName, id))
}

// Always opens the campaign page; the given type is not used.
fun Activity.navigateToMainStoreSinglePage(
	type:   StoreTabType,
	id:     Int,
	suffix: String?
) {
	// Every call passes CAMPAIGN_PAGE, so the URI is built from CAMPAIGN_PAGE's pageNameStringId
	// whatever type the caller gives.
	navigate(createMainStoreSingleIntent(this, StoreTabType.CAMPAIGN_PAGE, id, suffix))
}

fun Activity.navigateToMyCart() {
	navigate(createMyCartIntent(this))
}

fun Activity.navigateToPopularCategoryPage(
	pageName: String,
	cacheValue: CacheValue,
	pageCache: CachePageType
) {
	navigate(createPopularCategoryIntent(this, pageName, cacheValue, pageCache))
}

fun Activity.navigateToPromotionFragment(
	pageName: String,
	cacheValue: CacheValue,
	pageCache: CachePageType,
	flag: Boolean = false
) {
	navigate(createPromotionIntent(this, pageName, cacheValue, pageCache, flag))
}

fun Activity.navigateToSearchPage(data: StoreSearchInitialData) {
	navigate(createSearchIntent(this, data))
}

fun Activity.navigateToSeeAllShortcut(
	pageName:      String,
	categoryGroupId: CategoryGroupId,
	index:         Int?,
	flag:          Boolean,
	count:         Int,
	otherFlag:     Boolean,
	otherId:       Int
) {
	navigate(createSeeAllShortcutIntent(this, pageName, categoryGroupId, index, flag, count, otherFlag, otherId))
}

fun Activity.navigateToSeriesPage(
	seriesName: String,
	id:         Int,
	flag:       Boolean
) {
	navigate(createSeriesPageIntent(this, seriesName, id, flag))
}

fun Activity.navigateToSettingShortcutPage(
	categoryGroupId:       CategoryGroupId,
	storeTabType:     StoreTabType
) {
	navigate(createSettingShortcutIntent(this, categoryGroupId, storeTabType))
}

fun Activity.navigateToSingleCachePage(
	pageName:  String,
	cacheValue: CacheValue,
	pageCache:  CachePageType,
	condition: CacheCondition,
	bookType:  BookType,
	flag:      Boolean,
	type:      BrowseType
) {
	navigate(
		createSingleCacheIntent(this, pageName, cacheValue, pageCache, condition, flag, bookType, type)
	)
}

/**
 * These expression-bodied forms return whatever navigate returns, where the block-bodied functions
 * above return Unit.
 */
fun Activity.navigateToAdvanceSearch(initialData: AdvanceSearchInitialData) =
	navigate(createAdvanceSearchIntent(this, initialData))

fun Activity.navigateToAdvanceSearchCategory(initialData: AdvanceSearchCategoriesInitialData) =
	navigate(createCategoriesAdvanceSearchIntent(this, initialData))

fun Activity.navigateToAdvanceSearchCategoryGroups(initialData: AdvanceSearchCategoryGroupsInitialData) =
	navigate(createCategoryGroupsAdvanceSearchIntent(this, initialData))

fun Activity.navigateToAdvanceSearchContentType(tabName: String, selectedContentType: BookType) =
	navigate(createContentTypeAdvanceSearchIntent(this, tabName, selectedContentType))

/**
 * Each call builds the URI again from a fixed key, and the intent builders below call these
 * helpers.
 */
fun advanceSearchUri() = UriFactory.build("store:advance_search")

fun categoryAdvanceSearchUri() = UriFactory.build("store:category_advance_search")

fun categoryGroupAdvanceSearchUri() = UriFactory.build("store:category_group_advance_search")

fun contentTypeAdvanceSearchUri() = UriFactory.build("store:content_type_advance_search")

/**
 * The parameter order (id, listName) is the reverse of createListPageIntent, so callers must not
 * swap them by position.
 */
fun listPageUri(id: Int, listName:String): String {
	// The Int id becomes a CacheValue through its decimal string, for example 42 becomes "42", and
	// the page type is always SERIESID.
	return NavigationUris.createNavigationAppBarUri(
		PageUriMapper.buildListCacheUri(listName, CacheValue.fromId(id.toString()), CachePageType.SERIESID)
	)
}

/**
 * The parameters go straight through to buildNewEntryUri in the same order.
 */
fun cacheCategoryPageUri(
	pageName: String,
	cacheValue: CacheValue,
	pageCache: CachePageType,
	condition: CacheCondition,
	category: String?,
	flag: Boolean,
	index: Int
) = PageUriMapper.buildNewEntryUri(
	pageName, cacheValue, pageCache, condition, category, flag, index)

/**
 * putExtra has to accept the initial data type through one of its overloads, such as Parcelable or
 * Serializable, or this does not compile.
 */
fun createAdvanceSearchIntent(
	context: Context,
	initialData: AdvanceSearchInitialData
): Intent = context.createIntent().apply {
	putExtra("store:advance_search_initial_data", initialData)
	putExtra("activity_navigation_uri", advanceSearchUri())
}

fun createCategoriesAdvanceSearchIntent(
	context: Context,
	initialData: AdvanceSearchCategoriesInitialData
) = context.createIntent().apply {
	putExtra("store:advance_search_category_initial_data", initialData)
	putExtra("activity_navigation_uri", categoryAdvanceSearchUri())
}

fun createCategoryGroupsAdvanceSearchIntent(
	context: Context,
	initialData: AdvanceSearchCategoryGroupsInitialData
) = context.createIntent().apply {
	putExtra("store:advance_search_category_group_initial_data", initialData)
	putExtra("activity_navigation_uri", categoryGroupAdvanceSearchUri())
}

/**
 * Private, so only navigateToAdvanceSearchContentType can build this intent.
 */
private fun createContentTypeAdvanceSearchIntent(
	context: Context,
	tabName: String,
	selectedContentType: BookType
) = context.createIntent().apply {
	putExtra("store:advance_search_content_type_data_tab_name",
		tabName)
	// Only selectedContentType.data is stored, not the BookType itself, so a reader gets back that
	// value rather than the type.
	putExtra("store:advance_search_content_type_data_type",
	         selectedContentType.data)
	putExtra("activity_navigation_uri", contentTypeAdvanceSearchUri())
}

fun createListPageIntent(
	context:    Context,
	seriesName: String,
	id:         Int
) = context.createIntent().apply {
	// The swap happens here: the Int id goes first and the seriesName second.
	putExtra("activity_navigation_uri", listPageUri(id, seriesName))
}

fun createCachePageIntent(
	context:   Context,
	pageName:  String,
	cacheValue: CacheValue,
	pageCache:  CachePageType,
	condition: CacheCondition,
	flag:      Boolean,
	bookType:  BookType,
	type:      BrowseType,
	index:     Int,
	category:  String?
) = context.createIntent().apply {
	// buildCacheCategoryUri takes pageCache and type before cacheValue, unlike this function's own
	// order, and gets category and index last.
	putExtra("activity_navigation_uri",
		PageUriMapper.buildCacheCategoryUri(
			pageName, pageCache, type, cacheValue, condition, bookType, flag, category, index))
}

fun createCacheCategoryPageIntent(
	context: Context,
	pageName: String,
	cacheValue: CacheValue,
	pageCache: CachePageType,
	condition: CacheCondition,
	category: String?,
	flag: Boolean,
	index: Int
) = context.createIntent().apply {
	// The URI is not wrapped in the app bar URI, unlike the list, see-all, series and single cache
	// intents.
	putExtra("activity_navigation_uri",
		cacheCategoryPageUri(pageName, cacheValue, pageCache, condition, category, flag, index
		))

}

/**
 * This takes an Activity, not a Context, so it cannot be called with a non-Activity context.
 */
fun createMyCartIntent(context: Activity) = context.createIntent().apply {
    val uri = UriFactory.build("meb:my_cart_page")
    putExtra("activity_navigation_uri", uri)
}

fun createPopularCategoryIntent(
	context:   Context,
	pageName:  String,
	cacheValue: CacheValue,
	pageCache:  CachePageType
) = context.createIntent().apply {
	putExtra("activity_navigation_uri",
		PageUriMapper.buildPopularUri(pageName, cacheValue, pageCache))
}

fun createPromotionIntent(
	context: Context,
	pageName: String,
	cacheValue: CacheValue,
	pageCache: CachePageType,
	flag: Boolean
) = context.createIntent().apply {
	// The Boolean flag is passed by name as asDeepLink.
	putExtra("activity_navigation_uri",
		PageUriMapper.buildPromotionUri(pageName, cacheValue, pageCache, asDeepLink = flag))
}

/**
 * Private, so only navigateToSearchPage builds this intent, and the whole StoreSearchInitialData
 * goes into the URI builder instead of an extra.
 */
private fun createSearchIntent(activity: Activity, data: StoreSearchInitialData) = activity.createIntent().apply {
	putExtra("activity_navigation_uri", PageUriMapper.buildMainSearchUri(data))
}

fun createSeeAllShortcutIntent(
	context:       Context,
	pageName:      String,
	categoryGroupId: CategoryGroupId,
	index:         Int?,
	flag:          Boolean,
	count:         Int,
	otherFlag:     Boolean,
	otherId:       Int
) = context.createIntent().apply {
	// The nullable index goes through unchanged, so a null index reaches buildSeeAllShortcutUri as
	// null.
	putExtra("activity_navigation_uri",
		NavigationUris.createNavigationAppBarUri(
			PageUriMapper.buildSeeAllShortcutUri(
				pageName, categoryGroupId,index, flag, count, otherFlag, otherId))
	)
}

fun createSeriesPageIntent(
	context:    Context,
	seriesName: String,
	id:         Int,
	flag:       Boolean
) = context.createIntent().apply {
	// The flag becomes isFirst, and as in listPageUri the id becomes a CacheValue through toString
	// with the page type fixed to SERIESID.
	putExtra("activity_navigation_uri",
		NavigationUris.createNavigationAppBarUri(PageUriMapper.buildSeriesPageUri(
			seriesName, CacheValue.fromId(id.toString()), CachePageType.SERIESID, isFirst = flag))
	)
}

fun createSettingShortcutIntent(
	context:               Context,
	categoryGroupId:       CategoryGroupId,
	storeTabType:     StoreTabType
) = context.createIntent().apply {
	putExtra("activity_navigation_uri",
		PageUriMapper.buildSettingShortcutUri(categoryGroupId, storeTabType))
}

fun createSingleCacheIntent(
	context:   Context,
	pageName:  String,
	cacheValue: CacheValue,
	pageCache:  CachePageType,
	condition: CacheCondition,
	flag:      Boolean,
	bookType:  BookType,
	type:      BrowseType
) = context.createIntent().apply {
	// Category and index are not passed, so the single cache page URI never carries them.
	putExtra("activity_navigation_uri",
		NavigationUris.createNavigationAppBarUri(
			PageUriMapper.buildCacheCategoryUri(
				pageName, pageCache, type, cacheValue, condition, bookType, flag)))
}

fun createMainStoreSingleIntent(
	context: Activity,
	type:   StoreTabType,
	id:     Int,
	suffix: String?
) = context.createIntent().apply {
	// The pageNameStringId and the id enter the URI through toString, and a null suffix is passed
	// through as null.
	putExtra("activity_navigation_uri", UriFactory.build(
		"meb:store_single_page",
		type.pageNameStringId.toString(), id.toString(), suffix))
}
