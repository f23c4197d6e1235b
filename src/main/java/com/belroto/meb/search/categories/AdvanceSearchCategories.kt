package com.belroto.meb.search.categories

import android.os.Parcelable
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import kotlinx.parcelize.Parcelize
import unnamed.AdvanceSearchModelChangedEvent
import unnamed.AdvanceSearchViewModel
import unnamed.BookListView
import unnamed.CacheCondition
import unnamed.CategoriesSearchClickEvent
import unnamed.CategoryItemViewModel
import unnamed.EventBusUtils
import unnamed.SearchCategoryItem

/** The categories page: the search's filter and the group whose categories it lists. */
@Parcelize
data class AdvanceSearchCategoriesInitialData(val filters: AdvanceSearchInitialData, val groupId: Int) : Parcelable

interface AdvanceSearchCategoriesPresenter {
    fun attachView(view: BookListView)
    fun detachView()
    fun onClickCategory(item: SearchCategoryItem)
    fun onClickSearch()
}

/**
 * Lists the group's categories, each checked when the filter holds it; search sends the filter
 * with the checked categories back to the search (an empty group has nothing to pick: the page
 * closes).
 */
class AdvanceSearchCategoriesPresenterImpl(private val initialData: AdvanceSearchCategoriesInitialData) : AdvanceSearchCategoriesPresenter {
    private val group = initialData.filters.categoryGroups.firstOrNull { it.groupId == initialData.groupId }
    private val items = group?.categories.orEmpty().map { SearchCategoryItem(it.id, it.name, it.id in initialData.filters.categoryIds) }

    override fun attachView(view: BookListView) {
        if (group == null || items.isEmpty()) return view.showEmptyState()
        view.setHeader(CategoryItemViewModel(group.groupId, group.name, CacheCondition.NEW))
        view.showItems(items)
    }

    override fun detachView() = Unit

    override fun onClickCategory(item: SearchCategoryItem) = item.isSelected.set(!item.isSelected.get())

    override fun onClickSearch() {
        val filters = initialData.filters.copy(categoryGroupId = initialData.groupId, categoryIds = items.filter { it.isSelected.get() }.map { it.id })
        EventBusUtils.post(AdvanceSearchModelChangedEvent(AdvanceSearchViewModel.from(filters)))
        EventBusUtils.post(CategoriesSearchClickEvent(filters.searchId))
    }
}
