/*
 * Shows a news feed in a swipe-to-refresh recycler list and acts as the presenter's view.
 * onCreateView inflates the binding and builds the presenter. onViewCreated attaches this fragment
 * to the presenter and wires the adapter and binding. onResume asks the presenter to load, and
 * onDestroyView detaches it. The presenter then drives the screen through the view callbacks,
 * which set loading, empty, retry and content flags on the shared view model and stop the refresh
 * spinner.
 */
package unnamed

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.newfeed.INewsFeedPresenter
import com.belroto.meb.newfeed.NewsFeedPresenterImpl
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class NewsFeedFragment : Fragment(), INewsFeedView {

    private var binding: FragmentRecyclerViewBinding? = null

    /**
     * Adapter for the recycler view
     */
    private var adapter: BindableRecyclerViewAdapter? = null

    /**
     * Created in onCreateView, so it is null before the first view exists and is replaced by a new
     * instance each time the view is recreated.
     */
    var presenter : INewsFeedPresenter? = null

    /**
     * view model for the fragment
     */
    private val viewModel = BaseRecyclerViewFragmentViewModel()

    private fun createPresenter() {
        presenter  = NewsFeedPresenterImpl()
    }

    /**
     * Must run after createPresenter, because the adapter and binding receive the presenter as it
     * is at this moment; loading starts true until a callback clears it.
     */
    private fun setupViews() {
        viewModel.isLoading().set(true)

        // Setup adapter
        adapter = BindableRecyclerViewAdapter(presenter = presenter)

        // Setup recycler view
        binding?.let {
            it.viewModel = viewModel
            it.presenter = presenter
            it.recyclerView.run {
                layoutManager = LinearLayoutManager(this@NewsFeedFragment.context)
                adapter = this@NewsFeedFragment.adapter
            }
        }

        binding?.swipeRefresh?.apply {
            setOnRefreshListener {
                // Flags go back to the loading state before the refresh, so an earlier empty or
                // retry panel does not stay visible.
                clearViewState()
                presenter?.refresh()
            }
        }
    }

    companion object {
        const val fragmentTag = "news_feed"

        fun newInstance(): NewsFeedFragment {
            return NewsFeedFragment()
        }
    }

    override fun clearViewState() {
        with(viewModel) {
            tapToRetryViewModel.isShowing.set(false)
            isContentEmpty().set(false)
            isLoading().set(true)
            contentNotFoundViewModel.isShowing().set(false)
        }
    }

    override fun goToPage(actionType: NotificationActionData.ActionType, title: String) {
        activity?.let {
            NotificationNavigation.navigateByActionType(it, actionType, title)
        }
    }

    override fun closeView() {
        // No needed
    }

    /**
     * If loading finishes with nothing in the adapter, this falls through to the empty state
     * instead of leaving a blank list.
     */
    override fun hideLoading() {
        viewModel.isLoading().set(false)
        if (adapter?.items?.isEmpty() == true) showEmptyItem()
        binding?.swipeRefresh?.isRefreshing = false
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false) as FragmentRecyclerViewBinding
        createPresenter()
        return binding?.root
    }

    override fun onDestroyView() {
        // Pairs with setView(this) in onViewCreated.
        presenter?.setView(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // load is called on every resume, not only the first one.
        presenter?.load()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        presenter?.setView(this)
        setupViews()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showEmptyItem() {
        with(viewModel) {
            isLoading().set(false)
            isContentEmpty().set(true)
            contentNotFoundViewModel.isShowing().set(true)
        }
        binding?.swipeRefresh?.isRefreshing = false
    }

    /**
     * Same as showEmptyItem, except the retry panel is shown instead of the not-found panel;
     * clearViewState hides both.
     */
    override fun showTapToRetry() {
        with(viewModel) {
            isLoading().set(false)
            isContentEmpty().set(true)
            tapToRetryViewModel.isShowing.set(true)
        }
        binding?.swipeRefresh?.isRefreshing = false
    }

    /**
     * Items go to the adapter's diff-callback update; emptiness is checked only in hideLoading,
     * not here.
     */
    override fun updateNewsFeed(items: List<IBaseAdapterItemWithDiffCallback>) {
        viewModel.isLoading().set(false)
        binding?.swipeRefresh?.isRefreshing = false
        adapter?.updateItemWithDiffCallback(items)
    }

}
