/*
 * Maps string route URIs to the app's fragments and navigation data, and builds those URIs.
 * Builders pass a scheme prefix such as "meb:web_view" and positional params to
 * UriFactory.createUri. The matching parsers read them back with UriFactory.getParams/getParam or
 * getChildUri, and getFragmentForUri dispatches on the prefix. Deep-link and push-notification
 * URIs wrap a child URI and are unwrapped into NavigationData that also names a root tab. Some
 * screens read their input from Bundle extras rather than the URI, so those URIs must be opened
 * with the matching extras.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.myreview.review.FullReviewFragment
import com.belroto.meb.myreview.review.FullReviewInitialData
import com.belroto.meb.myreview.review.SeeAllShouldReviewFragment
import com.belroto.meb.myshelf.downloadlist.DownloadListFragment
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.webview.WebViewFragment
import com.belroto.meb.webview.model.WebViewPageInitialData

/**
 * Builds a URI that wraps another page URI so that getFragmentForUri opens it inside
 * NavigationAppBarFragment; createNavigationAppBarFragment recovers the inner URI using the same
 * prefix.
 */
fun createNavigationAppBarUri(
    contentFragmentUri: String
): String {
    return UriFactory.createUri(
        "meb:navigation_app_bar",
        contentFragmentUri
    )
}

fun createNavigationAppBarFragment(uri: String, extras: Bundle?): Fragment {
    // getContentUri strips the prefix this function was dispatched on, leaving the inner page URI
    // that the app bar fragment hosts together with the same extras.
    val contentUri: String = UriFactory.getContentUri(
        uri,
        "meb:navigation_app_bar"
    )

    return NavigationAppBarFragment.newInstance(contentUri, extras)
}

/**
 * Returns null when no branch matches, so callers must handle an unknown route; branches are tried
 * top to bottom and the first match wins.
 */
fun getFragmentForUri(
    uri: String,
    extras: Bundle?
): Fragment? {
    // Order matters because every test is a prefix check or a delegated canHandle: PageRouter is
    // asked before all branches below it, so any URI it accepts, even one starting with
    // "meb:series_page", never reaches those later branches.
    return when {
        uri.startsWith("meb:navigation_app_bar") -> {
            createNavigationAppBarFragment(uri, extras)
        }
        // Matches any URI beginning with "meb:download", including the bare one from
        // createDownloadUri.
        uri.isDownloadListPageUri() -> {
            createDownloadListFragment(uri)
        }
        uri.startsWith("meb:pager_detail") -> {
            createBookDetailPagerFragment(uri)
        }
        uri.startsWith("store:seeallshortcut") -> {
            PageUriMapper.createSeeAllShortcutPage(uri)
        }
        uri.startsWith("store:cachecategory") -> {
            PageUriMapper.createCacheCategoryPage(uri)
        }
        uri.startsWith("store:promotion") -> {
            PageUriMapper.createPromotionPage(uri)
        }
        uri.startsWith("store:settingshortcut") -> {
            PageUriMapper.createSettingShortcutPage(uri)
        }
        uri.startsWith("store:mainsearch") -> {
            PageUriMapper.createMainSearchPage(uri)
        }
        // The four advance search branches take their input only from extras, not from the URI
        // text, and each builder requires the matching Parcelable in extras.
        uri.startsWith("store:advance_search") -> {
            createAdvanceSearchFragment(extras)
        }
        uri.startsWith("store:category_group_advance_search") -> {
            createAdvanceSearchCategoryGroupsFragment(extras)
        }
        uri.startsWith("store:category_advance_search") -> {
            createAdvanceSearchCategoryFragment(extras)
        }
        uri.startsWith("store:content_type_advance_search") -> {
            createAdvanceSearchContentTypeFragment(extras)
        }
        PageRouter.canHandle(uri) -> {
            PageRouter.createFragment(uri)
        }
        uri.startsWith("meb:series_page") -> {
            PageUriMapper.createSeriesPage(uri)
        }
        uri.startsWith("meb:edit_follow_page") -> {
            PageUriMapper.createEditFollowPage(uri)
        }
        uri.startsWith("meb:full_review") -> {
            createFullReviewFragment(extras)
        }
        uri.startsWith("meb:change_password_page") -> {
            PageUriMapper.createChangePasswordPage(uri)
        }
        uri.startsWith("meb:edit_profile_page") -> {
            PageUriMapper.createEditProfilePage(uri)
        }
        uri.startsWith("meb:see_all_should_review") -> {
            createSeeAllShouldReviewFragment(uri)
        }
        uri.startsWith("meb:my_cart_page") -> {
            PageUriMapper.createMyCartPage(uri)
        }
        uri.startsWith("meb:scanner_root") -> {
            PageUriMapper.createScannerPage(uri)
        }
        uri.startsWith("puc:ar_root") -> {
            PageUriMapper.createHomePage(uri)
        }
        uri.startsWith("meb:web_view") -> {
            createWebViewFragment(uri)
        }
        uri.startsWith("meb:see_all_picked_comment_page") -> {
            PageUriMapper.createPickedCommentPage(uri)
        }
        uri.startsWith("meb:sub_setting_page") -> {
            SubSettingPageRouter.createFragment(uri)
        }
        uri.startsWith("meb:store_single_page") -> {
            PageUriMapper.createStoreSinglePage(uri)
        }
        uri.startsWith("_my_cloud") -> {
            createMyCloudFragment(uri)
        }
        uri.startsWith("meb:news_feed_popup") -> {
            createNewsFeedPopupFragment(extras)
        }
        else -> {
            // Routes such as "meb:store", "meb:my_list", "meb:my_shelf", "meb:setting" and
            // "meb:contact_root" from the getters below have no branch here, so they end up null
            // unless PageRouter.canHandle accepts them.
            null
        }
    }
}

/**
 * Writes url, title and icon URL as three positional params that createWebViewFragment reads back
 * at indexes 0, 1 and 2; title and icon may be null.
 */
fun createWebViewUri(url: String, appBarTitle: String?, iconUrl: String?): String {
    return UriFactory.createUri(
        "meb:web_view",
        url,
        appBarTitle,
        iconUrl
    )
}

fun createWebViewFragment(uri: String): Fragment {
    val uriParams: List<String?> = UriFactory.getParams(
        uri,
        "meb:web_view"
    )

    // URL and title fall back through orDefault when their param is absent, while the icon URL at
    // index 2 is passed on as read and can be null.
    return WebViewFragment.newInstance(
        WebViewPageInitialData.create(
            UriFactory.getParam(uriParams, 0) { it.toString() }.orDefault(),
            UriFactory.getParam(uriParams, 1) { it.toString() }.orDefault(),
            UriFactory.getParam(uriParams, 2) { it.toString() }
        )
    )
}

fun String.isDownloadListPageUri(): Boolean {
    return startsWith("meb:download")
}

fun createDownloadUri(): String {
    return UriFactory.createUri(
        "meb:download"
    )
}

fun createDownloadListFragment(uri: String): Fragment {
    // uri is not read; the download list fragment takes no arguments.
    return DownloadListFragment.newInstance()
}

/**
 * The manage data goes into the process-wide BookDetailPagerCache keyed by bookId. Only the id
 * travels in the URI, so the cache entry must be in place before the URI is opened.
 */
// createBookDetailPagerFragment
fun createBookDetailPagerFragment(uri: String): Fragment {
    // The only param is the book id as written by createPagerDetailUri.
    val extras: List<String?> = UriFactory.getParams(
        uri,
        "meb:pager_detail"
    )

    // A missing id param falls back to 0L rather than failing.
    val bookId: Long = UriFactory.getParam(extras, 0) { it.toLong() } ?: 0L

    return BookDetailViewPagerFragment.newInstance(
        BookDetailViewPagerInitialData(
            bookId
        )
    )
}

/**
 * Every call, even one made only to get the string, writes data.manageData into
 * BookDetailPagerCache under data.initialData.bookId before the URI is returned.
 */
fun createPagerDetailUri(data: BookDetailPagerState): String {
    BookDetailPagerCache.instance()
        .manageDataMap()
        .put(data.initialData.bookId, data.manageData)

    return UriFactory.createUri(
        "meb:pager_detail",
        data.initialData.bookId.toString()
    )
}

fun String.isDeepLinkUri(): Boolean {
    return startsWith("meb:deeplink")
}

/**
 * Returns null for anything not starting with "meb:deeplink"; otherwise strips that prefix and
 * pairs the child URI with a tab choice.
 */
fun String.getDeepLinkNavigationDataFromUri(): NavigationData? {
    if (!isDeepLinkUri()) {
        return null
    }

    val extractedUri: String = UriFactory.getChildUri(
        this,
        "meb:deeplink"
    )

    // Only book detail and cache category children force the STORE root tab. For example, a deep
    // link wrapping "meb:pager_detail…" yields RootType.STORE to TabAction.Force, while one
    // wrapping "meb:web_view…" yields a null pair.
    val tabNavigationType: Pair<RootType, TabAction>? = when {
        extractedUri.startsWith("meb:pager_detail") ||
                extractedUri.startsWith("store:cachecategory") -> {
            RootType.STORE to TabAction.Force
        }
        else -> {
            null
        }
    }

    return NavigationData(
        tabNavigationType,
        extractedUri
    )
}

/**
 * Goes through createPagerDetailUri, so building the link already writes the cache entry for this
 * book id.
 */
fun createDeepLinkPagerUri(bookId: Int): String {
    return createDeepLinkUri(
        createPagerDetailUri(
            BookDetailPagerState.fromBookId(bookId)
        )
    )
}

fun createDeepLinkUri(childUri: String): String {
    return UriFactory.createUri(
        "meb:deeplink",
        childUri
    )
}

// push Notification uri
fun String.isPushNotificationUri(): Boolean {
    return startsWith("meb:push_notification")
}

/**
 * Unlike the deep link parser, every push notification child gets RootType.CONTACT with
 * TabAction.Force, whatever page it names.
 */
fun String.getPushNotiNavigationDataFromUri(): NavigationData? {
    if (!isPushNotificationUri()) {
        return null
    }

    val extractedUri: String = UriFactory.getChildUri(
        this,
        "meb:push_notification"
    )

    return NavigationData(
        RootType.CONTACT to TabAction.Force,
        extractedUri
    )
}

/**
 * Same as createDeepLinkPagerUri but wrapped for push notifications; the cache write happens when
 * the URI is built, not when it is opened.
 */
fun createPushNotificationPagerUri(bookId: Int): String {
    return wrapInPushNotificationUri(
        createPagerDetailUri(
            BookDetailPagerState.fromBookId(bookId)
        )
    )
}

fun wrapInPushNotificationUri(childUri: String): String {
    return UriFactory.createUri(
        "meb:push_notification",
        childUri
    )
}

/**
 * Fallback used by createPushNotificationUri for action types with no listed page; it wraps an
 * empty child.
 */
fun createEmptyPushNotificationUri(): String {
    return wrapInPushNotificationUri("")
}

/**
 * The first param is the resource id of StoreTabType.UNKNOWN's page name written as a number,
 * followed by campaign id and name; the result is not wrapped with wrapInPushNotificationUri.
 */
fun createCampaignSinglePageUri(campaignId: Int, campaignName: String): String {
    return UriFactory.createUri(
        "meb:store_single_page",
        StoreTabType.UNKNOWN.pageNameStringId.toString(),
        campaignId.toString(),
        campaignName
    )
}

/**
 * singleAuthor is true only when AuthorNameParser.split returns exactly one name.
 */
fun createPushNotificationAuthorUri(authorName: String): String {
    return wrapInPushNotificationUri(
        PageUriMapper.buildMainSearchUri(
            StoreSearchInitialData(
                pageType = "authorName",
                onlyContainer = false,
                authorName = authorName,
                singleAuthor = AuthorNameParser.split(authorName)
                    .size == 1
            )
        )
    )
}

/**
 * Opens the category by id with fixed cache arguments, including CacheCondition.NEW and the
 * literal trailing values, wrapped for push notifications.
 */
fun createPushNotificationCategoryUri(categoryName: String, categoryId: Int): String {
    return wrapInPushNotificationUri(
        cacheCategoryPageUri(
            categoryName,
            CacheValue(categoryId.toString()),
            CachePageType.CATEGORY_ID,
            CacheCondition.NEW,
            null,
            false,
            -1
        )
    )
}

fun createPushNotificationListUri(listId: Int, listName: String): String {
    return wrapInPushNotificationUri(
        listPageUri(
            listId,
            listName
        )
    )
}

/**
 * Publisher pages use fixed arguments: top paid browsing, all conditions and book type BOOK.
 */
fun createPushNotificationPublisherUri(publisherId: Int, publisherName: String): String {
    return wrapInPushNotificationUri(
        PageUriMapper.buildCacheCategoryUri(
            publisherName,
            CachePageType.PUBLISHER_ID,
            BrowseType.TOP_PAID,
            CacheValue.of(publisherId.toString()),
            CacheCondition.ALL,
            BookType.BOOK,
            false
        )
    )
}

/**
 * Uses the "meb:web_view_new" format, so once unwrapped it is parsed by
 * createWebViewActivityNewDataFromUri, not by createWebViewFragment.
 */
fun createPushNotificationWebViewUri(
    url: String,
    isRequireToken: Boolean,
    title: String,
    isNewWebView: Boolean
): String {
    return wrapInPushNotificationUri(
        createWebViewNewUri(
            url,
            isRequireToken,
            title,
            isNewWebView
        )
    )
}

/**
 * Maps each notification action type to a URI. Most results are wrapped in
 * "meb:push_notification", but the GoToCampaign and GoToPromotion branches return their page URI
 * unwrapped. The notification title is used only by the two web view branches.
 */
fun Notification.createPushNotificationUri(): String {
    return when (actionType) {
        is NotificationActionData.ActionType.OpenWebView -> {
            // OpenWebView and OpenExternalBrowser build the same URI except for isNewWebView, true
            // here and false below.
            createPushNotificationWebViewUri(
                actionType.url,
                actionType.isRequireToken,
                title,
                true
            )
        }
        is NotificationActionData.ActionType.OpenExternalBrowser -> {
            createPushNotificationWebViewUri(
                actionType.url,
                actionType.isRequireToken,
                title,
                false
            )
        }
        is NotificationActionData.ActionType.GoToBook -> {
            createPushNotificationPagerUri(bookId = actionType.bookId)
        }
        is NotificationActionData.ActionType.GoToPublisher -> {
            createPushNotificationPublisherUri(
                actionType.publisherId,
                actionType.publisherName
            )
        }
        is NotificationActionData.ActionType.GoToCategory -> {
            createPushNotificationCategoryUri(
                actionType.categoryName,
                actionType.categoryId
            )
        }
        is NotificationActionData.ActionType.GoToList -> {
            createPushNotificationListUri(
                actionType.listId,
                actionType.listName
            )
        }
        is NotificationActionData.ActionType.GoToSeries -> {
            // Series pages are nested twice: the series URI goes inside a navigation app bar URI,
            // which then goes inside the push notification URI.
            wrapInPushNotificationUri(
                createNavigationAppBarUri(
                    PageUriMapper.buildSeriesPageUri(
                        actionType.seriesName,
                        CacheValue.of(actionType.seriesId.toString()),
                        CachePageType.SERIESID,
                        false
                    )
                )
            )
        }
        is NotificationActionData.ActionType.GoToAuthor -> {
            createPushNotificationAuthorUri(actionType.authorName)
        }
        is NotificationActionData.ActionType.GoToCampaign -> {
            createCampaignSinglePageUri(
                actionType.campaignId,
                actionType.campaignName
            )
        }
        is NotificationActionData.ActionType.GoToPromotion -> {
            PageUriMapper.buildPromotionUri(
                actionType.promotionName,
                CacheValue.of(actionType.promotionId.toString()),
                CachePageType.fromValue(actionType.promotionType)
            )
        }
        is NotificationActionData.ActionType.GoToComment -> {
            // Comment and reply notifications both open the book detail pager of the book, with no
            // comment-specific params.
            createPushNotificationPagerUri(actionType.bookId)
        }
        is NotificationActionData.ActionType.GoToReplyComment -> {
            createPushNotificationPagerUri(actionType.bookId)
        }
        else -> {
            // Any action type not listed above leads to the empty wrapper.
            createEmptyPushNotificationUri()
        }
    }
}

fun createSeeAllShouldReviewUri(): String {
    return UriFactory.createUri("meb:see_all_should_review")
}

fun createSeeAllShouldReviewFragment(uri: String): Fragment {
    UriFactory.getParams(
        uri,
        "meb:see_all_should_review"
    )

    return SeeAllShouldReviewFragment()
}

// create web view new
fun String.isWebViewActivityNewUri(): Boolean {
    return startsWith("meb:web_view_new")
}

/**
 * Reads the positional params written by createWebViewNewUri: 0 url, 1 title, 2 require-token
 * flag, 3 new-web-view flag. createWebViewNewUri takes title as its third argument but writes it
 * second.
 */
fun String.createWebViewActivityNewDataFromUri(): WebViewPageInitialData? {
    if (!isWebViewActivityNewUri()) {
        return null
    }

    val urlParams: List<String?> = UriFactory.getParams(
        this,
        "meb:web_view_new"
    )

    val url: String? = UriFactory.getParam(urlParams, 0) { it }

    // A URI without a url param yields null rather than a page with no address.
    if (url == null) {
        return null
    }

    val appBarTitle: String = UriFactory.getParam(urlParams, 1) { it } ?: ""

    // String.toBoolean returns true only for "true" ignoring case, so any other text such as "yes"
    // reads as false, as does a missing param.
    val isRequireToken: Boolean = UriFactory.getParam(urlParams, 2) { it.toBoolean() } ?: false

    val isNewWebView: Boolean = UriFactory.getParam(urlParams, 3) { it.toBoolean() } ?: false

    // The page type is chosen from the require-token flag alone, and the same flag is also stored
    // on the data.
    return WebViewPageInitialData(
        url = url,
        title = appBarTitle,
        webViewPageType = WebViewPageTypeFactory.create(isRequireToken),
        isNewWebViewNavigationActivity = isNewWebView,
        isRequireToken = isRequireToken
    )
}

/**
 * Both flags are written with Boolean.toString, which the parser reads back with String.toBoolean.
 */
fun createWebViewNewUri(
    url: String,
    isRequireToken: Boolean,
    title: String,
    isNewWebView: Boolean
): String {
    return UriFactory.createUri(
        "meb:web_view_new",
        url,
        title,
        isRequireToken.toString(),
        isNewWebView.toString()
    )
}
// end create web view new

// create NewsFeed popup
fun createNewsFeedPopupFragment(extras: Bundle?): Fragment {
    // Null extras or a missing array leave the list empty, and the popup is still created.
    val result: MutableList<NewsFeedAdapterItem> = mutableListOf()

    if (extras != null) {
        val parcelables = extras.getParcelableArray(NewsFeedPopupFragment.itemsArgumentKey())

        if (parcelables != null) {
            // Only elements that are NewsFeedAdapterItem instances are kept, in array order;
            // others are dropped silently.
            parcelables.forEach { parcelable ->
                if (parcelable is NewsFeedAdapterItem) {
                    result.add(parcelable)
                }
            }
        }
    }

    // toList hands the fragment a new list, so later changes to result would not reach it.
    return NewsFeedPopupFragment.newInstance(result.toList())
}
// end create NewsFeed Popup

fun getStoreUri(): String {
    // These are plain route constants with no params; of them, only the scanner, AR and my cloud
    // routes have branches in getFragmentForUri.
    return "meb:store"
}

fun getScannerRootUri(): String {
    return "meb:scanner_root"
}

fun getArRootUri(): String {
    return "puc:ar_root"
}

fun getMyListUri(): String {
    return "meb:my_list"
}

fun getMyShelfUri(): String {
    return "meb:my_shelf"
}

/**
 * Built with no params; the review data travels in extras instead and is read by
 * createFullReviewFragment.
 */
fun getFullReviewUri(): String {
    return UriFactory.createUri(
        "meb:full_review"
    )
}

fun createFullReviewFragment(extras: Bundle?): Fragment {
    // If extras are null or lack "intentInitialData", FullReviewFragment.newInstance receives
    // null.
    return FullReviewFragment.newInstance(
        extras?.getParcelable<FullReviewInitialData>("intentInitialData")
    )
}

fun getMyCloudUri(): String {
    // This route has no "meb:" prefix; getFragmentForUri matches it with startsWith("_my_cloud").
    return "_my_cloud"
}

fun createMyCloudFragment(uri: String): Fragment {
    // uri is not read.
    return MyCloudFragment.newInstance()
}

fun getSettingUri(): String {
    return "meb:setting"
}

fun getContactRootUri(): String {
    return "meb:contact_root"
}

/** The navigation URI functions above under the names the main screen and the page helpers call. */
object NavigationUris {
    /**
     * Each member only delegates to a top-level function of this file.
     */
    val scannerRootUri: String get() = getScannerRootUri()
    /**
     * The "unnamed." qualifier selects the top-level function; without it the call would resolve
     * to this member and recurse forever.
     */
    fun createNavigationAppBarUri(contentFragmentUri: String) = unnamed.createNavigationAppBarUri(contentFragmentUri)
    fun createDeepLinkUri(childUri: String) = unnamed.createDeepLinkUri(childUri)
    fun isDeepLinkUri(path: String) = path.isDeepLinkUri()
    fun getDeepLinkNavigationData(path: String) = path.getDeepLinkNavigationDataFromUri()
    fun isPushNotificationUri(path: String) = path.isPushNotificationUri()
    fun getPushNotificationNavigationData(path: String) = path.getPushNotiNavigationDataFromUri()
    fun isWebViewActivityNewUri(path: String) = path.isWebViewActivityNewUri()
    fun parseWebViewActivityNewData(path: String) = path.createWebViewActivityNewDataFromUri()
    fun createFragment(path: String, extras: Bundle?) = getFragmentForUri(path, extras)
}

/**
 * The !! throws NullPointerException when extras are null or hold no AdvanceSearchInitialData
 * under this key, so callers must supply it along with the URI.
 */
fun createAdvanceSearchFragment(extras: Bundle?): Fragment {
    return AdvanceSearchFragment.newInstance(
        extras?.getParcelable<AdvanceSearchInitialData>(
            "store:advance_search_initial_data"
        )!!
    )
}

/**
 * Same contract as createAdvanceSearchFragment, with the category group key and type.
 */
fun createAdvanceSearchCategoryGroupsFragment(extras: Bundle?): Fragment {
    return CategoryGroupsFragments.newInstance(
        extras?.getParcelable<AdvanceSearchCategoryGroupsInitialData>(
            "store:advance_search_category_group_initial_data"
        )!!
    )
}

/**
 * Same contract again, with the category key and type.
 */
fun createAdvanceSearchCategoryFragment(extras: Bundle?): Fragment {
    return AdvanceSearchCategoriesFragment.newInstance(
        extras?.getParcelable<AdvanceSearchCategoriesInitialData>(
            "store:advance_search_category_initial_data"
        )!!
    )
}

fun createAdvanceSearchContentTypeFragment(extras: Bundle?): Fragment {
    // A missing tab name falls back through orDefault.
    val tabName = extras?.getString(
        "store:advance_search_content_type_data_tab_name"
    ).orDefault()

    // A missing type string gives BookType.ALL; any present string is mapped by
    // BookTypeMapper.fromString.
    val bookType: BookType =
        extras?.getString(
            "store:advance_search_content_type_data_type"
        )
            ?.let { BookTypeMapper.fromString(it) }
            ?: BookType.ALL

    return SearchTabFragments.newInstance(
        tabName,
        bookType
    )
}
