/*
 * Holds the filter an advance search page starts from, and the presenter that edits it. The
 * presenter copies the initial data into a view model and loads category groups only if the filter
 * brought none. While a view is attached it listens on the event bus for content type choices.
 * Pressing search posts the updated model, then a click event carrying searchId, and closes the
 * page.
 */
package com.belroto.meb.search.advance

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.AdvanceSearchModelChangedEvent
import unnamed.AdvanceSearchClickEvent
import unnamed.AdvanceSearchView
import unnamed.AdvanceSearchViewModel
import unnamed.BookType
import unnamed.ContentTypeSelectEvent
import unnamed.EventBusUtils
import org.greenrobot.eventbus.Subscribe
import unnamed.SearchCategoryGroup
import unnamed.StoreManager
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

/**
 * A search's filter as the advance search pages hand it on: which search it belongs to (searchId,
 * its tab), the price range (0..999, 999 = no upper bound), the content type, the order and the
 * chosen category group and categories.
 */
@Parcelize
data class AdvanceSearchInitialData(
    val searchId: Long = 0,
    val searchType: String = "all",
    val minPrice: Int = 0,
    val maxPrice: Int = 999,
    val contentType: BookType = BookType.ALL,
    val sortType: Int = 1,
    val categoryGroupId: Int = -1,
    val categoryIds: List<Int> = emptyList(),
    val categoryGroups: List<SearchCategoryGroup> = emptyList()
) : Parcelable

/**
 * The calls the advance search page makes; attachView and detachView bracket the event bus
 * registration.
 */
interface AdvanceSearchPresenter {
    fun attachView(view: AdvanceSearchView)
    fun detachView()
    fun updatePriceRange(minPrice: Int, maxPrice: Int)
    fun onClickContentType()
    fun onClickCategoryGroups()
    fun onClickSort(sortType: Int)
    fun onClickSearch()
}

/**
 * The advance search page's presenter: its view model starts from the search's filter; the price,
 * order, content type (from the content type page, for this search's tab) and category group pages
 * change it; search sends it back to the search and closes the page.
 */
class AdvanceSearchPresenterImpl(private val initialData: AdvanceSearchInitialData) : AdvanceSearchPresenter {
    private val viewModel = AdvanceSearchViewModel.from(initialData)
    private var view: AdvanceSearchView? = null

    override fun attachView(view: AdvanceSearchView) {
        this.view = view
        view.bindViewModel(viewModel)
        EventBusUtils.register(this)
        // Groups handed in with the filter are reused. An empty list triggers a load, with the
        // loading flag raised until the groups arrive.
        if (viewModel.categoryGroups.isEmpty()) {
            viewModel.isLoading.set(true)
            StoreManager().loadCategoryGroups { groups ->
                viewModel.categoryGroups = groups
                viewModel.isLoading.set(false)
            }
        }
    }

    override fun detachView() {
        view = null
        EventBusUtils.unregister(this)
    }

    override fun updatePriceRange(minPrice: Int, maxPrice: Int) {
        viewModel.minValue.set(minPrice.coerceIn(0, 999))
        // The max is clamped at or above the clamped min, so a reversed range collapses: (500,
        // 200) gives min 500 and max 500, and (-5, 1200) gives 0 and 999.
        viewModel.maxValue.set(maxPrice.coerceIn(minPrice.coerceIn(0, 999), 999))
    }

    override fun onClickContentType() {
        // The content type page is opened for this search's tab with the current type, ALL when
        // none is set.
        view?.showTabContent(initialData.searchType, viewModel.contentType.get() ?: BookType.ALL)
    }

    override fun onClickCategoryGroups() {
        view?.showCategoryGroups(AdvanceSearchCategoryGroupsInitialData(viewModel.filters()))
    }

    override fun onClickSort(sortType: Int) = viewModel.sortType.set(sortType)

    override fun onClickSearch() {
        viewModel.searchState = true
        // The updated model is posted before the click event that names this search.
        EventBusUtils.post(AdvanceSearchModelChangedEvent(viewModel))
        EventBusUtils.post(AdvanceSearchClickEvent(initialData.searchId))
        view?.navigateBack()
    }

    @Subscribe
    fun onContentTypeSelected(event: ContentTypeSelectEvent) {
        // Only selections tagged with this search's tab are taken; any other tag is ignored.
        if (event.ownerTag() == initialData.searchType) viewModel.contentType.set(event.contentType)
    }
}
