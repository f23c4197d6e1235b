/*
 * Shows a list of advanced-search category items driven by a presenter. newInstance stores the
 * parcelable initial data in the arguments, and onCreate turns it into the presenter. onCreateView
 * then inflates the binding, wraps an adapter around that presenter and attaches the fragment as
 * the presenter's view. From then on the presenter pushes rows through showItems and the header
 * through setHeader. onCreate must run before onCreateView, and the view is detached again in
 * onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenter
import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenterImpl
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/**
 * 進階搜尋分類選擇頁
 */
class AdvanceSearchCategoriesFragment : BaseFragment(), BookListView {
    /**
     * Set once in onCreate, which throws rather than leave it null, so later lifecycle methods may
     * rely on it being present.
     */
    private var presenter: AdvanceSearchCategoriesPresenter? = null
    private var binding: AdvanceSearchCategoriesBinding? = null
    private var adapter: AdvanceSearchCategoriesAdapter? = null

    /**
     * Before onCreateView has inflated the binding, this call does nothing.
     */
    override fun setHeader(viewModel: CategoryItemViewModel) {
        binding?.setViewModel(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        val initialData =
            bundle?.getParcelable<AdvanceSearchCategoriesInitialData>("argInitialData")
        if (initialData != null) {
            presenter = AdvanceSearchCategoriesPresenterImpl(initialData)
        } else {
            throw IllegalStateException("Require initial data")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater, R.layout.fragment_advance_search_categories, container, false
            )

        adapter = AdvanceSearchCategoriesAdapter(presenter!!)

        binding?.let {
            // Inside with, the name adapter means the RecyclerView's own property, so the
            // fragment's field has to be reached through the qualified this.
            with(it.recyclerView) { adapter = this@AdvanceSearchCategoriesFragment.adapter }
            it.setPresenter(presenter)
        }
        presenter?.attachView(this)

        // 全螢幕時，若容器頂端位於狀態列範圍內，補上狀態列高度的頂部間距
        if (container != null && DeviceUtils.isFullScreen(this.activity)) {
            val statusHeight = UIUtils.getStatusBarHeight(context)
            if (container.top < statusHeight) {
                binding?.root?.setPadding(0, statusHeight, 0, 0)
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        presenter?.detachView()
        super.onDestroyView()
    }

    // BookListView implementation
    override fun showItems(items: List<IBaseAdapterItemViewModel>) {
        adapter?.setItems(items)
    }

    override fun showEmptyState() {
        // An empty result closes this page by popping the back stack instead of showing an empty
        // view.
        fragmentManager?.popBackStack()
    }

    companion object {

        fun newInstance(initialData: AdvanceSearchCategoriesInitialData):
            AdvanceSearchCategoriesFragment {
            val bundle = Bundle()
            bundle.putParcelable("argInitialData", initialData)
            return AdvanceSearchCategoriesFragment().apply { arguments = bundle }
        }
    }
}
