/*
 * Calls the personalize web service for a user's shortcut categories, the group's default
 * shortcuts, recommended books and favourite categories, and passes each answer to the caller's
 * callbacks. Three calls use the same "userManageShortcut" action and differ only in the request
 * fields they set: a group with coin and campaign flags reads shortcuts, is_default reads the
 * defaults, and shortcut_id_list writes them. The repository keeps three pieces of state: the
 * saved shortcut list, which saveShortcutCategories sets and each successful saveShortcut
 * replaces, and the two favourite id lists, which only a successful updateFavoriteCategory
 * replaces.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.UserGetYouMayAlsoLike
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.store.PersonalizeAPI
import com.belroto.meb.dataaccess.webservice.store.StoreWebService.Companion.typeOf

/**
 * The user's own store: the shortcut categories of each group, the favourite categories and the
 * books picked for the user. The favourites are kept as the server last answered them.
 */
class PersonalizeRepository {
    /**
     * Every call hands the API an action name, a request, a type token for StoreListData, a
     * success lambda and a failure lambda taking code, message and throwable.
     */
    private val api = PersonalizeAPI
    /**
     * Empty until updateFavoriteCategory first succeeds; each success replaces the whole list.
     */
    private val favoriteComicCategoryIds = mutableListOf<Int>()
    private val favoriteFictionCategoryIds = mutableListOf<Int>()
    private var savedShortcutCategories: List<CategoryShortcut> = emptyList()

    /**
     * Returns a copy, so a later clear and refill does not change a list a caller already holds.
     */
    fun getFavoriteComicCategoryIds(): List<Int> = favoriteComicCategoryIds.toList()

    fun getFavoriteFictionCategoryIds(): List<Int> = favoriteFictionCategoryIds.toList()

    /** The shortcut categories the edit page starts from. */
    fun saveShortcutCategories(categories: List<CategoryShortcut>) {
        // Stores a copy, so later changes to the caller's list do not alter what the edit page
        // starts from.
        savedShortcutCategories = categories.toList()
    }

    /**
     * Returns the stored list itself; after saveShortcut this is the server's answer rather than a
     * copy.
     */
    fun getSavedShortcutCategories(): List<CategoryShortcut> = savedShortcutCategories

    /** The shortcut categories of a group (of a campaign when campaignId > 0) with their first books. */
    fun loadShortcut(
        categoryGroupId: Int, isMebCoin: Boolean, campaignId: Int,
        onFail: (Int, String, Throwable?) -> Unit,
        onSuccess: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit
    ) = api.call<StoreListData>("userManageShortcut", StoreListRequest(
        category_group_id = categoryGroupId, is_meb_coin = isMebCoin, campaign_id = campaignId
    ), typeOf<StoreListData>(), { onSuccess(it.shortcutList.orEmpty(), it.shortcutCacheList.orEmpty(), it.isDefault) }, onFail)

    /** The group's default shortcut categories, which the edit page offers. */
    fun loadDefaultShortcut(categoryGroupId: Int, onFail: (Int, String, Throwable?) -> Unit, onSuccess: (List<CategoryShortcut>) -> Unit) =
        api.call<StoreListData>("userManageShortcut", StoreListRequest(category_group_id = categoryGroupId, is_default = true),
            typeOf<StoreListData>(), { onSuccess(it.shortcutList.orEmpty()) }, onFail)

    /** Sets the group's shortcuts to these categories, in this order. */
    fun saveShortcut(categoryGroupId: Int, targetIds: List<Int>, onFail: (Int, String, Throwable?) -> Unit, onSuccess: (List<CategoryShortcut>) -> Unit) =
        api.call<StoreListData>("userManageShortcut", StoreListRequest(category_group_id = categoryGroupId, shortcut_id_list = targetIds),
            typeOf<StoreListData>(), { savedShortcutCategories = it.shortcutList.orEmpty(); onSuccess(savedShortcutCategories) }, onFail)

    /**
     * Only one sort key is sent: lastSortKey when direction is NEXT, otherwise firstSortKey.
     * Category ids go as strings, for example [3, 7] becomes ["3", "7"].
     */
    fun loadYouMayAlsoLike(
        pageCache: CachePageType, page: Int, categoryIds: List<Int>, firstSortKey: String?, lastSortKey: String?,
        direction: SortDirection, resultPerPage: Int,
        onComplete: (Result<UserGetYouMayAlsoLike.Fail, List<Book>>) -> Unit
    ) = api.call<StoreListData>("userGetYouMayAlsoLike", StoreListRequest(
        page_cache = pageCache.data, category_id_list = categoryIds.map { it.toString() }, page_no = page,
        result_per_page = resultPerPage, last_sort_key = if (direction == SortDirection.NEXT) lastSortKey else firstSortKey
    ), typeOf<StoreListData>(), { data ->
        val books = data.bookList.orEmpty()
        // A successful answer with no books is reported as the EmptyItem failure, so callers
        // handle "nothing to show" on the failure path. A server error is mapped from its code
        // alone; its message and throwable are dropped.
        onComplete(if (books.isEmpty()) UserGetYouMayAlsoLike.Fail.EmptyItem.asFailure() else books.asSuccess())
    }, { code, _, _ -> onComplete(UserGetYouMayAlsoLike.Fail.of(code).asFailure()) })

    /** Adds and removes favourite categories; the answer holds the favourites of each group. */
    fun updateFavoriteCategory(addIds: List<Int>?, removeIds: List<Int>?, onComplete: (Boolean) -> Unit) =
        api.call<StoreListData>("userUpdateFavoriteCategory", StoreListRequest(
            add_category_id_list = addIds, remove_category_id_list = removeIds
        ), typeOf<StoreListData>(), { data ->
            val favourites = data.subCategoryGroups.orEmpty().filter { it.isFavorite }
            // The list is cleared before it is refilled, so it holds exactly the favourites in
            // this answer. A favourite whose group is neither fiction nor comic goes into neither
            // list.
            favoriteFictionCategoryIds.clear()
            favoriteFictionCategoryIds.addAll(favourites.filter { it.groupId == CategoryGroupId.fiction().id }.map { it.categoryId })
            favoriteComicCategoryIds.clear()
            favoriteComicCategoryIds.addAll(favourites.filter { it.groupId == CategoryGroupId.comic().id }.map { it.categoryId })
            // Reports success only after both lists are replaced; on failure both lists keep their
            // old contents and false is reported.
            onComplete(true)
        }, { _, _, _ -> onComplete(false) })
}
