/*
 * Holds the advance search's choice and its small pick-list pages. AdvanceSearchViewModel.from
 * builds the view model from an AdvanceSearchInitialData, and filters turns it back into one, so
 * the price range, order, content type, group and categories move between screens as that data.
 * The content type and category group pages are SearchListPage fragments whose rows are
 * SearchTextRow items. SearchTextRowBinding shows a row's text and, on a tap, hands the page's
 * presenter to the row, which casts it to the handler it expects. A pick reaches the search as an
 * EventBusUtils event, after which the page closes or opens the next page.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenter
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import kotlinx.parcelize.Parcelize
import java.util.concurrent.atomic.AtomicLong

/** What the search asks the server for: the field, the price mode and range, categories and content type. */
class SearchFilter(
    val storeSearchType: SearchType,
    val price: PriceMode,
    val priceRange: PriceFilter?,
    val bookCategoryList: List<CategoryItem>?,
    val bookType: BookType?
)

class PriceFilter(val minPrice: Int, val maxPrice: Float?)

/**
 * Whether the price range applies; these two objects are the only cases.
 */
sealed class PriceMode
object PriceModeEnabled : PriceMode()
object PriceModeDisabled : PriceMode()

/** The order of the results: newest first by default, best selling first the other. */
sealed class SortOrder(val value: Int)
/**
 * value is the number that sortType holds and that filters sends; this default order is 1.
 */
object SortOrderDefault : SortOrder(1)
object SortOrderSecond : SortOrder(2)

class CategoryItem(val id: Int, val name: String)

@Parcelize
data class SearchCategory(val id: Int, val name: String) : Parcelable

@Parcelize
data class SearchCategoryGroup(val groupId: Int, val name: String, val categories: List<SearchCategory>) : Parcelable

object CategoryMapper {
    /**
     * Keeps only the id and name of each category, in the same order.
     */
    fun mapCategories(categories: List<SearchCategory>) = categories.map { CategoryItem(it.id, it.name) }
}

object BookTypeMapper {
    /**
     * Matches either the type's data string or its enum name. Anything that matches neither
     * becomes ALL.
     */
    fun fromString(value: String) = BookType.entries.firstOrNull { it.data == value || it.name == value } ?: BookType.ALL
}

/**
 * The advance search's choice: the price range (0..999; minPrice and maxPrice are the same fields),
 * the order, the content type and the categories (the chosen ones, or a whole group), for the
 * search searchId.
 */
class AdvanceSearchViewModel(val searchId: Long, val searchType: String) {
    val isLoading = ObservableBoolean(false)
    val minValue = ObservableInt(0)
    val maxValue = ObservableInt(999)
    /**
     * minPrice and maxPrice return the very same ObservableInt objects as minValue and maxValue,
     * so setting one name changes the other.
     */
    val minPrice: ObservableInt get() = minValue
    val maxPrice: ObservableInt get() = maxValue
    val priceFilterDisabled = ObservableBoolean(false)
    /**
     * Holds a SortOrder value and starts at the default's value.
     */
    val sortType = ObservableInt(SortOrderDefault.value)
    val contentType = ObservableField(BookType.ALL)
    var categories: List<SearchCategory> = emptyList()
    var categoryGroups: List<SearchCategoryGroup> = emptyList()
    /**
     * -1 until a group is chosen; from copies the data's group id into it.
     */
    var selectedGroupId = -1
    var isGroupSelection = false
    /**
     * Starts true; from sets it from the chosen group and ids.
     */
    var isCategoryDisabled = true
    /** Set once the user asked for a search with this choice. */
    var searchState = false
    /**
     * Set by the view. notifyChanged does nothing while it is null.
     */
    var onChanged: (() -> Unit)? = null

    fun notifyChanged() {
        onChanged?.invoke()
    }

    /**
     * Rebuilds the data from the current values. A null contentType becomes ALL. Categories are
     * sent as ids only, and from picks them out of categoryGroups again.
     */
    fun filters() = AdvanceSearchInitialData(
        searchId, searchType, minValue.get(), maxValue.get(), contentType.get() ?: BookType.ALL, sortType.get(),
        selectedGroupId, categories.map { it.id }, categoryGroups
    )

    companion object {
        // Seeded with the current time in milliseconds and only ever incremented, so ids made in
        // one process never repeat. A seed of 1000 gives 1001 to the first new search.
        private val ids = AtomicLong(System.currentTimeMillis())

        /** A new search (searchId 0) gets its own id. */
        fun from(data: AdvanceSearchInitialData) = AdvanceSearchViewModel(data.searchId.takeIf { it != 0L } ?: ids.incrementAndGet(), data.searchType).apply {
            minValue.set(data.minPrice)
            maxValue.set(data.maxPrice)
            sortType.set(data.sortType)
            contentType.set(data.contentType)
            categoryGroups = data.categoryGroups
            // Keeps only the categories found in some group. An id that no group holds is dropped,
            // and a category listed in two groups is kept twice.
            categories = data.categoryGroups.flatMap { it.categories }.filter { it.id in data.categoryIds }
            selectedGroupId = data.categoryGroupId
            // A group with no categories picked means the whole group. Group 5 with no ids is a
            // group selection; a group id of -1 or 0 never is.
            isGroupSelection = data.categoryGroupId > 0 && data.categoryIds.isEmpty()
            // Categories count as off only when neither a group nor any id was chosen. Group 5
            // with ids [3] leaves both flags false.
            isCategoryDisabled = !isGroupSelection && data.categoryIds.isEmpty()
        }
    }
}

interface AdvanceSearchView {
    val isActive: Boolean
    fun bindViewModel(viewModel: AdvanceSearchViewModel)
    fun showTabContent(tabName: String, selectedContentType: BookType)
    fun showCategoryGroups(initialData: AdvanceSearchCategoryGroupsInitialData)
    fun navigateBack()
}

typealias AdvanceSearchBinding = FragmentAdvanceSearchBinding
typealias AdvanceSearchCategoriesBinding = FragmentAdvanceSearchCategoriesBinding

/** Back: the manager's own back stack, or, for a page the tab's navigator pushed, the back key's way. */
@Suppress("DEPRECATION")
fun FragmentManager.popBackStackOrBack() {
    // Pops one entry when this manager has any. Otherwise it asks the activity of the last
    // fragment to go back, and it does nothing when there are no fragments or that fragment is
    // detached.
    if (backStackEntryCount > 0) popBackStack() else fragments.lastOrNull()?.activity?.onBackPressed()
}

/** A row of the search pages drawn as one text, with what a tap on it does. */
abstract class SearchTextRow(layout: Int) : SearchRow(layout) {
    abstract fun text(context: Context): CharSequence
    /**
     * Rows that ignore taps keep this no-op. Each subclass casts the presenter to what it expects
     * and does nothing when the cast fails.
     */
    open fun onClick(presenter: Any?) = Unit
}

/** A content type to pick (All, E-book, Audio book); the picked one is marked. */
class SelectContentTypeItemViewModel(val contentType: BookType, val contentName: String, val isSelected: Boolean) :
    SearchTextRow(R.layout.recyclerview_item_advance_search_select_content_type) {
    /**
     * The check mark goes in front of the name, as in ✓ E-book, only on the picked row.
     */
    override fun text(context: Context) = if (isSelected) "✓ $contentName" else contentName
    /**
     * The cast is unchecked: at run time it tests only that the presenter is a one-argument
     * function, not the function's argument type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(presenter: Any?) = (presenter as? Function1<BookType, Unit>)?.invoke(contentType) ?: Unit
}

/** A category group to pick; its categories' page opens. */
class SearchCategoryGroupItem(val group: SearchCategoryGroup) : SearchTextRow(R.layout.recyclerview_item_search_category_group) {
    override fun text(context: Context) = group.name
    /**
     * Hands the group to a presenter that is a function, in the same way as the content type row.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(presenter: Any?) = (presenter as? Function1<SearchCategoryGroup, Unit>)?.invoke(group) ?: Unit
}

/** A category with its check box. */
class SearchCategoryItem(val id: Int, val name: String, selected: Boolean) : SearchTextRow(R.layout.recyclerview_item_search_category) {
    /**
     * Observable, so a tap can flip the row in place; text reads it again each time the bindings
     * run.
     */
    val isSelected = ObservableBoolean(selected)
    override fun text(context: Context) = (if (isSelected.get()) "☑ " else "☐ ") + name
    /**
     * Only the categories page's presenter gets the row itself; with any other presenter the tap
     * does nothing.
     */
    override fun onClick(presenter: Any?) = (presenter as? AdvanceSearchCategoriesPresenter)?.onClickCategory(this) ?: Unit
}

/**
 * The binding of a search row whose root is a text view: it shows the row's text and hands a tap
 * to the row with the list's presenter.
 */
open class SearchTextRowBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Both fields are set only through setVariable.
     */
    private var presenter: Any? = null
    private var item: SearchTextRow? = null

    init {
        // Tags the root with this binding so data binding can find the binding from the view.
        setRootTag(root)
        root.setOnClickListener {
            item?.onClick(presenter)
            // After the row handles the tap, the bindings run again so a changed text, such as a
            // flipped check box, shows.
            invalidateAll()
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only two variable ids are taken. Any other id returns false, which tells data binding
        // the variable was not set here.
        when (variableId) {
            30 -> presenter = variable
            57 -> item = variable as? SearchTextRow
            else -> return false
        }
        // A change to either variable runs the bindings again.
        invalidateAll()
        return true
    }

    /**
     * A root that is not a TextView is left as it is. With no item, the text becomes null.
     */
    override fun executeBindings() {
        (root as? TextView)?.text = item?.text(root.context)
    }
}

/** A plain list page of the advance search, in a recycler view of its own. */
abstract class SearchListPage : Fragment() {
    protected abstract fun items(): List<IBaseAdapterItemViewModel>
    protected abstract val presenter: Any

    /**
     * The page's view is a bare RecyclerView built in code with the recyclerView id. items() is
     * read once here, so the list does not change while the page is shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            id = R.id.recyclerView
            layoutManager = LinearLayoutManager(context)
            adapter = BindableRecyclerViewAdapter(items(), presenter)
        }
}

/** The content type page: a pick goes to the tab's search over the bus and closes the page. */
object SearchTabFragments {
    /**
     * The tab name and the current type go into the arguments as strings. The type is stored by
     * its data string, which BookTypeMapper reads back.
     */
    fun newInstance(tabName: String, selectedContentType: BookType): Fragment = ContentTypeFragment().apply {
        arguments = Bundle().apply {
            putString("tabName", tabName)
            putString("type", selectedContentType.data)
        }
    }

    object TabFragmentFactory {
        fun newInstance(tabName: String, selectedContentType: BookType) = SearchTabFragments.newInstance(tabName, selectedContentType)
    }

    class ContentTypeFragment : SearchListPage() {
        /**
         * Offers the three types in this order and marks the one that matches the saved type. A
         * missing argument is read as an empty string and mapped like any other value.
         */
        override fun items() = listOf(BookType.ALL, BookType.BOOK, BookType.AUDIO)
            .mapToAdvanceSearchSelectContentTypeItemViewModels(BookTypeMapper.fromString(requireArguments().getString("type").orEmpty()))

        /**
         * A lambda that the rows cast to a function of BookType. It posts the pick with the tab's
         * name and then leaves the page.
         */
        override val presenter = { type: BookType ->
            EventBusUtils.post(ContentTypeSelectEvent(requireArguments().getString("tabName").orEmpty(), type))
            parentFragmentManager.popBackStackOrBack()
        }
    }
}

/** The category groups page: a group's tap tells the tab's search and opens its categories. */
object CategoryGroupsFragments {
    fun newInstance(initialData: AdvanceSearchCategoryGroupsInitialData): Fragment = CategoryGroupsFragment().apply {
        // The initial data goes into the arguments as a Parcelable, and the page reads it back by
        // the same key.
        arguments = Bundle().apply { putParcelable("argInitialData", initialData) }
    }

    object CategoryGroupsFactory {
        fun newInstance(initialData: AdvanceSearchCategoryGroupsInitialData) = CategoryGroupsFragments.newInstance(initialData)
    }

    class CategoryGroupsFragment : SearchListPage() {
        /**
         * Read from the arguments on each use. The !! throws if the page was made without
         * newInstance.
         */
        private val filters get() = requireArguments().getParcelable<AdvanceSearchCategoryGroupsInitialData>("argInitialData")!!.filters

        /**
         * Makes one row per group, in the order of the groups.
         */
        override fun items() = filters.categoryGroups.map { SearchCategoryGroupItem(it) }

        /**
         * The event, keyed by the search type, is posted before the categories page for that group
         * opens.
         */
        override val presenter = { group: SearchCategoryGroup ->
            EventBusUtils.post(CategoryGroupSelectEvent(filters.searchType, group.groupId))
            requireActivity().navigateToAdvanceSearchCategory(AdvanceSearchCategoriesInitialData(filters, group.groupId))
        }
    }
}

/** The categories page's list. */
class AdvanceSearchCategoriesAdapter(presenter: AdvanceSearchCategoriesPresenter) : BindableRecyclerViewAdapter(presenter = presenter) {
    /**
     * Replaces the adapter's rows through updateItems.
     */
    fun setItems(items: List<IBaseAdapterItemViewModel>) = updateItems(items)
}

object ResourceUtils {
    /**
     * Reads through AppHelper's context, so setAppContext must have run first.
     */
    fun getText(resId: Int): CharSequence = AppHelper.getContext().getText(resId)
}
