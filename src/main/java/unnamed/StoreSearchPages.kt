/*
 * Builds the store search screen: a factory packs the search's initial data into fragment
 * arguments, and the page fragment opens a view pager whose tabs follow a fixed list of search
 * fields, starting on the tab that matches the data's search type. Each tab is a
 * SearchResultFragment that reads the same argument key, builds its presenter in onCreate, and
 * then shows whatever the presenter pushes through the StoreSingleSearchView calls. The presenter
 * must exist before the view is created, because the adapter and the scroll listener reach it. The
 * buy flow, to which CartView is delegated, is handed the fragment and the presenter in that same
 * onCreate step.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belroto.meb.R
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.StoreSingleSearchPresenterImpl
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.google.android.material.tabs.TabLayout
import com.belroto.meb.store.buybook.BuyBookView as BuyBookDialogs

/** The search page (store:mainsearch): a tab for each field searched, opened on the search's own field. */
object StoreSearchPageFactory {
    /**
     * The order here is the tab order: a search type's index in this list is taken as the pager
     * position of its tab.
     */
    fun getTabTypes() = listOf("all", "bookName", "authorName", "publisher", "tag", "narrator")

    fun newInstance(data: StoreSearchInitialData): Fragment = StoreSearchPageFragment().apply {
        // The data travels as a Parcelable under ARG_INITIAL_DATA, and both fragments read it back
        // with a non-null assertion, so a fragment created without it fails as it is created.
        arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, data) }
    }

    internal const val ARG_INITIAL_DATA = "argInitialData"
}

class StoreSearchPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_store_search_main_new, container, false)
        val data = requireArguments().getParcelable<StoreSearchInitialData>(StoreSearchPageFactory.ARG_INITIAL_DATA)!!
        val pager = view.findViewById<ViewPager>(R.id.searchPager)
        pager.adapter = SearchPagerAdapter(childFragmentManager, data)
        // indexOf gives -1 for a search type not in the list, and coerceAtLeast turns that into 0,
        // the first tab; for example "publisher" opens at 3 and an unknown type opens at 0.
        pager.currentItem = StoreSearchPageFactory.getTabTypes().indexOf(data.searchType).coerceAtLeast(0)
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be in
        // place before this call.
        view.findViewById<TabLayout>(R.id.searchTabs).setupWithViewPager(pager)
        return view
    }
}

/**
 * A search tab: the search box, the advance filter button and the list of suggestions or results,
 * driven by StoreSingleSearchPresenterImpl; the results load their next page as the list reaches
 * its end, and their buy buttons go through the buy flow.
 */
open class SearchResultFragment private constructor(private val buyBookDialogs: BuyBookDialogs) :
    Fragment(), StoreSingleSearchView, CartView by buyBookDialogs {

    /**
     * The public no-argument constructor, which fragment recreation needs, creates the buy flow
     * object that the private constructor both keeps and delegates CartView to.
     */
    constructor() : this(BuyBookDialogs())

    /**
     * Set once in onCreate; reading it earlier throws, so the lazy adapter below may only be
     * touched from onCreateView onward.
     */
    lateinit var presenter: StoreSingleSearchPresenterImpl
        private set
    /**
     * Created on first use with the presenter and kept for the fragment's life, across view
     * recreations, while the view fields below are looked up again each time.
     */
    private val adapter by lazy { BindableRecyclerViewAdapter(presenter = presenter) }
    /**
     * Filled in onCreateView; the presenter's calls reach these views with safe calls, so a call
     * that arrives with no view does nothing.
     */
    private var recyclerView: RecyclerView? = null
    private var input: EditText? = null
    private var loading: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = requireArguments().getParcelable<StoreSearchInitialData>(StoreSearchPageFactory.ARG_INITIAL_DATA)!!
        // The presenter gets this fragment as its view, a new StoreManager, whether the device is
        // a tablet, and the tab's initial data.
        presenter = StoreSingleSearchPresenterImpl(this, StoreManager(), UIUtils.isTablet(), data)
        // The buy flow needs the fragment and the presenter before any CartView call is delegated
        // to it.
        buyBookDialogs.setFragment(this)
        buyBookDialogs.setPresenter(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_store_single_search, container, false)
        loading = view.findViewById(R.id.loadingView)
        input = view.findViewById(R.id.searchInput)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@SearchResultFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                    // Every scroll event both tells the presenter and checks whether the list has
                    // reached its end.
                    presenter.onListScrolled()
                    loadMoreAtEnd(list)
                }
            })
        }
        return view
    }

    /** The list's end is its last book showing (not a loading, retry or not-found row): the next page is asked for. */
    private fun loadMoreAtEnd(list: RecyclerView) {
        // The layout manager is the GridLayoutManager that bindSearchModel sets, so this check
        // relies on bindSearchModel having run.
        val last = (list.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        // Example: with 20 items whose last is a book, a last visible position of 19 asks for
        // more. With an empty list, -1 >= -1 holds, but lastOrNull is null and not a BookCellItem,
        // so nothing is asked.
        if (last >= adapter.items.size - 1 && adapter.items.lastOrNull() is BookCellItem) presenter.onLoadMore()
    }

    /**
     * The presenter attaches with the tab's current visibility hint, so a tab that the pager
     * builds off screen starts as not visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = presenter.onAttach(userVisibleHint)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists the hint is only stored; onViewCreated passes it on when the
        // presenter attaches.
        if (view != null) presenter.onVisibilityChanged(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // The buy flow's queue runs only while the fragment is resumed: it is unpaused after the
        // presenter resumes and paused before the fragment pauses.
        buyBookDialogs.setQueuePaused(false)
    }

    override fun onPause() {
        buyBookDialogs.setQueuePaused(true)
        super.onPause()
    }

    override fun onDestroyView() {
        // The presenter detaches before super, while the view still exists; the fragment,
        // presenter and adapter stay for the next onCreateView.
        presenter.onDetach()
        super.onDestroyView()
    }

    /** The box and the model's text follow each other; the search key searches the text. */
    override fun bindSearchModel(model: StoreSearchModel) {
        // Does nothing before the view exists.
        val input = input ?: return
        // Three columns in grid mode and one otherwise; the presenter decides for each position
        // how many of those columns an item spans.
        val spans = if (model.isGrid) 3 else 1
        // The layout manager is replaced on every bind, so a model that switches between grid and
        // list takes effect, while the text wiring below runs only once.
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), spans).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = presenter.getSpanSize(position, spans)
            }
        }
        // The tag marks the box as already bound, so the watchers and listeners below are added
        // only on the first bind and repeated binds do not stack them.
        if (input.tag != null) return
        input.tag = model
        // The text is set before the watcher is added, so this first setText does not write back
        // into the model.
        input.setText(model.keyword())
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The comparison ends the loop between the two sync directions: a text that was
                // set from the model equals its keyword and is not written back.
                if (model.keyword() != s.toString()) model.setKeyword(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        model.searchInput().text().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only a differing keyword is copied into the box, so the watcher above then sees
                // equal text and stops there.
                if (input.text.toString() != model.keyword()) input.setText(model.keyword())
            }
        })
        // Returns true, consuming the action, only for the search key, which submits the current
        // keyword; any other action returns false and goes to the default handling.
        input.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) presenter.onSubmitSearch(model.keyword()) }
        }
        // The clear and filter buttons are looked up in the fragment's view, so they are wired
        // only if the bind runs while the view is attached.
        view?.findViewById<View>(R.id.clearButton)?.setOnClickListener { presenter.onClickClearSearchInput(model.searchInput()) }
        view?.findViewById<View>(R.id.filterButton)?.setOnClickListener { presenter.onClickAdvanceFilter() }
    }

    /** A page that fits the list scrolls nothing: its end is looked for once the list is laid out. */
    override fun setItems(items: List<IBaseAdapterItemViewModel>, incremental: Boolean) {
        // toList hands the adapter its own copy, so later changes to the caller's list do not
        // reach it.
        adapter.updateItems(items.toList())
        // post runs the check after the new items are laid out, so findLastVisibleItemPosition
        // reflects them.
        recyclerView?.let { list -> list.post { loadMoreAtEnd(list) } }
    }

    override fun showLoading() {
        loading?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading?.visibility = View.GONE
    }

    override fun clearItems() = adapter.updateItems(emptyList())

    /** The presenter opens the detail pager over the results through this call. */
    override fun openBookDetail(state: BookDetailPagerState) = navigateToBookDetail(state)

    override fun showAdvanceSearch(advanceSearchInitialData: AdvanceSearchInitialData) {
        // activity is null once the fragment is detached, and then nothing opens.
        activity?.navigateToAdvanceSearch(advanceSearchInitialData)
    }

    /** The filter shows on the advance search page. */
    override fun showFilter(bookFilter: BookFilter) = Unit

    /**
     * Answered from the presenter's own state.
     */
    override fun hasMore() = presenter.getState().hasMore()

    /**
     * An empty result is shown as an empty list; no separate empty view is set here.
     */
    override fun showEmpty() = clearItems()

    override fun scrollToPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    /**
     * Rebinds every row of the current items without replacing them.
     */
    override fun refreshView() = adapter.notifyDataSetChanged()

    /**
     * isAdded is false once the fragment has left its activity.
     */
    override fun isActive() = isAdded

    companion object {
        /**
         * Writes the argument the same way as StoreSearchPageFactory.newInstance, so either
         * builder gives a fragment that onCreate can read.
         */
        fun newInstance(data: StoreSearchInitialData) = SearchResultFragment().apply {
            arguments = Bundle().apply { putParcelable(StoreSearchPageFactory.ARG_INITIAL_DATA, data) }
        }
    }
}
