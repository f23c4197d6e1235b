/*
 * Shows My Cloud as a list and carries out MyCloudView for MyCloudPresenter. View events go to the
 * presenter: reaching the end of the list, the search key, manage, tap to retry, back and
 * removed-books events. The presenter answers through the show and update methods here. Rows come
 * from the view model's displayed books, which are observed and turned into row items for the
 * adapter. The presenter is attached in onViewCreated, once the binding exists. It is resumed and
 * asked to check sync on each onResume, and destroyed in onDestroyView.
 */
package unnamed

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.myshelf.mycloud.MyCloudPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.showInvalidTokenDialog

/**
 * My Cloud (_my_cloud): the user's books archived off the shelf, a series as one pack; search,
 * load more at the list's end, open a pack, restore to the shelf, delete for good, and the manage
 * menu's restore all and delete all free books.
 */
class MyCloudFragment : Fragment(), MyCloudView {
    private val viewModel = MyCloudViewModel()
    private val presenter = MyCloudPresenter()
    private val adapter = BindableRecyclerViewAdapter(presenter = presenter)
    /**
     * Null outside the view's lifetime; the methods the presenter calls go through binding?, so
     * calls that come late are dropped.
     */
    private var binding: FragmentMyCloudBinding? = null
    private var displayMode = 1
    /**
     * The last title given, reused when updateHeader comes with a null title.
     */
    private var headerTitle: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_my_cloud, container, false) as FragmentMyCloudBinding
        this.binding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = loadMoreAtEnd()
        })
        binding.searchText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            // An empty box on the search key clears the search instead of searching for nothing.
            if (view.text.isEmpty()) {
                presenter.onClearSearch()
            } else {
                // The keyword goes into the view model before onSearch, which finds it there.
                viewModel.getSearchKeyword().value = view.text.toString()
                presenter.onSearch()
            }
            // Only the search action is consumed; other actions return false and keep their
            // default handling.
            true
        }
        binding.manageButton.setOnClickListener { presenter.onClickManageMyCloud() }
        binding.tapToRetry.setOnClickListener { presenter.onClickRecyclerViewItemTapToRetry() }
        viewModel.getDisplayedBooks().observe(viewLifecycleOwner) { notifyBooksChanged() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the presenter does not take the press, this callback is turned off for one
                // dispatch. The press then reaches the next handler or the activity's default, and
                // the callback is turned back on for later presses.
                if (!presenter.onBackPressed()) {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        EventBusHelper.register(this)
    }

    override fun onResume() {
        super.onResume()
        // The load flag is set before the presenter resumes; checkMyCloudSync(true) asks for a
        // reload when the list is empty.
        viewModel.getShouldLoad().value = true
        presenter.onResume()
        presenter.checkMyCloudSync(true)
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        presenter.onDestroy()
        binding = null
        super.onDestroyView()
    }

    /** Books that left the shelf (a sync's deletions) leave My Cloud's list too. */
    @EventSubscriber
    fun onBooksRemoved(event: BooksRemovedEvent) = presenter.onBooksRemoved(event.bookIds)

    /** The list's end is on screen while more may come: the next page loads. */
    private fun loadMoreAtEnd() {
        val binding = binding ?: return
        // Loads the next page only while the load-more progress is showing and the list cannot
        // scroll further down.
        if (binding.loadMore.visibility == View.VISIBLE && !binding.recyclerView.canScrollVertically(1)) presenter.onLoadMore()
    }

    override fun getViewModel() = viewModel

    override fun getDisplayMode() = displayMode

    override fun setDisplayMode(mode: Int) {
        displayMode = mode
    }

    override fun updateHeader(title: String?, total: Int?) {
        title?.let { headerTitle = it }
        // With a total, the title goes into the count string; without one, the title shows alone.
        // For example, updateHeader("A", 12) formats "A" with 12, and a later updateHeader(null,
        // null) shows "A" alone. With no title yet, the format gets an empty one.
        binding?.header?.text = if (total != null) getString(R.string.my_cloud_header_count, headerTitle.orEmpty(), total) else headerTitle
    }

    override fun notifyBooksChanged() {
        val backButton = MyCloudPresenter.backButtonBook
        // The back entry is matched by identity to the presenter's backButtonBook before the type
        // check. Packs become pack rows and everything else becomes book rows, each with its index
        // in the list.
        adapter.updateItemWithDiffCallback(viewModel.getDisplayedBooks().value.orEmpty().mapIndexed { position, book ->
            when {
                book === backButton -> MyCloudBackItem(book, position)
                book is BookPack -> MyCloudPackItem(book, position)
                else -> MyCloudBookItem(book, position)
            }
        })
    }

    override fun refreshPagination() {
        binding?.recyclerView?.scrollToPosition(0)
    }

    override fun showPage(page: Int) {
        // A page is as long as the rows on screen: with 5 child views, page 2 scrolls to position
        // 10. With none, maxOf makes a page one row, so page 2 goes to position 2.
        binding?.recyclerView?.let { (it.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(page * maxOf(1, it.childCount), 0) }
    }

    override fun showEmptyView(show: Boolean) {
        binding?.emptyText?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showTapToRetry(show: Boolean) {
        binding?.tapToRetry?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLoadMoreProgress(show: Boolean) {
        binding?.loadMore?.visibility = if (show) View.VISIBLE else View.GONE
        // Posted so the check runs after layout; if the list already ends on screen, the next page
        // loads without a scroll.
        if (show) binding?.recyclerView?.post { loadMoreAtEnd() }
    }

    override fun showLoadingDialog(show: Boolean) {
        binding?.loading?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showConfirmDialog(title: String, message: String, cancelLabel: String, confirmLabel: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setNegativeButton(cancelLabel, null)
            .setPositiveButton(confirmLabel) { _, _ -> onConfirm() }
            .show()
    }

    override fun showManageMyCloudDialog(onSelect: (ManageMyCloudAction) -> Unit) {
        val actions = ManageMyCloudAction.values()
        // The tapped index picks the action from the same array the labels came from, so labels
        // and actions line up.
        AlertDialog.Builder(requireContext()).setItems(actions.map { it.title }.toTypedArray()) { _, which -> onSelect(actions[which]) }.show()
    }

    override fun showOptionMenu(onSelect: (OptionMenuItem) -> Unit) {
        val items = listOf(MyCloudOptionMenuItem.RestoreAll, MyCloudOptionMenuItem.DeleteAllFree)
        AlertDialog.Builder(requireContext()).setItems(items.map { it.title }.toTypedArray()) { _, which -> onSelect(items[which]) }.show()
    }

    override fun showError(message: String) {
        context?.let { ToastHelper.show(it, message) }
    }

    override fun showNoInternet() {
        context?.let { ToastHelper.show(it, getString(R.string.my_cloud_no_internet)) }
    }

    override fun onSessionExpired() {
        showInvalidTokenDialog()
    }

    /**
     * Proceeds at once: onConfirm always runs and onCancel is never called.
     */
    override fun handleEinkActionRequirementWiFi(onCancel: (() -> Unit)?, onConfirm: () -> Unit) = onConfirm()

    companion object {
        @JvmStatic
        fun newInstance() = MyCloudFragment()
    }
}
