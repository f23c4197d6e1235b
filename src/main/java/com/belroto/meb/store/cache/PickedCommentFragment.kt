/*
 * Shows picked comments as a one-column, paged, pull-to-refresh list. PickedCommentPresenter loads
 * the pages and calls back through PickedCommentView to replace the adapter items, hide loading,
 * show errors, open the dialog or open book detail. The fragment sets the loading flag before each
 * load and shows tap-to-retry when the first page fails. Scrolling to the last row asks for the
 * next page only while the list ends in a loading item. showPickedCommentPopup builds the dialog
 * for one comment.
 */
package com.belroto.meb.store.cache

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belroto.meb.R
import com.belroto.meb.base.fragment.ITitleWithOptionMenuToolBarFragment
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.BaseLoadingAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.BindingInflater
import unnamed.BookDetailPagerState
import unnamed.FragmentRecyclerViewBinding
import unnamed.Navigator
import unnamed.PersonalizeSettings
import unnamed.PickedCommentTapToRetryContract
import unnamed.PickedCommentView
import unnamed.PopupDialog
import unnamed.RatingItemViewModel
import unnamed.ResourceStrings

class PickedCommentFragment : Fragment(), PickedCommentView {

    private lateinit var binding: FragmentRecyclerViewBinding

    var adapter: BindableRecyclerViewAdapter? = null

    /**
     * Built when the fragment is constructed, with this fragment as its view, so the presenter
     * exists before onCreateView binds it to the layout.
     */
    val presenter: IPickedComentPresenter = PickedCommentPresenter(this)

    private val viewModel = BaseRecyclerViewFragmentViewModel()

    private var pickedCommentDialog: PopupDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BindingInflater.inflate(inflater, R.layout.fragment_recycler_view, container, false) as FragmentRecyclerViewBinding
        binding.presenter = presenter
        binding.viewModel = viewModel

        // Loading stays shown until the presenter calls hideLoading after a page arrives, or
        // showError after the first page fails.
        showLoading()

        adapter = BindableRecyclerViewAdapter(presenter = presenter)
        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = GridLayoutManager(it.context, 1)
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: with 10 items the threshold is 8, so only position 9, the last row,
                    // passes the strict comparison.
                    val lastVisibleItem = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    val loadingItemThreshold = (adapter?.itemCount ?: 0) - 2
                    if (loadingItemThreshold < lastVisibleItem) {
                        // Only a trailing loading item means another page exists, so a list that
                        // has been fully loaded, is showing retry or is still empty requests nothing more.
                        if (adapter?.items?.lastOrNull() is BaseLoadingAdapterItem) {
                            // Repeated scroll events while a page is loading are dropped by the
                            // presenter's isLoading check.
                            presenter.loadComments()
                        }
                    }
                }
            })
        }

        // 200 dp in pixels; at a density of 2.0 the pull must travel 400 px.
        binding.swipeRefresh.setDistanceToTriggerSync((200 * this.resources.displayMetrics.density).toInt())
        binding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
            }
        })

        (parentFragment as? ITitleWithOptionMenuToolBarFragment)?.setTitle(ResourceStrings.getString(R.string.review_tab_label))
        (parentFragment as? ITitleWithOptionMenuToolBarFragment)?.setOptionMenuVisible(true)
        // Requests the loader's current page; later pages come from the scroll listener.
        presenter.loadComments()
        return binding.getRoot()
    }

    /**
     * Clears the list and reloads from the reset page.
     */
    fun refreshData(){
        showLoading()
        presenter.refresh()
        // Stops the swipe spinner at once, so the view model's loading indicator shows progress
        // instead.
        binding.swipeRefresh.isRefreshing = false
    }

    override fun dismissDialog(){
        pickedCommentDialog?.dismiss()
    }

    override fun updateItems(item: List<IBaseAdapterItemWithDiffCallback>){
        adapter?.updateItemWithDiffCallback(item)
    }

    override fun openBookDetail(data: BookDetailFragmentData) {
        Navigator.launch(this, BookDetailPagerState.fromFragmentData(data))
    }
    override fun showPickedCommentDialog(item: RatingItemViewModel) {
        // The dialog is kept so that dismissDialog can close it after bindState opens the book.
        pickedCommentDialog = showPickedCommentPopup(item, presenter)
    }

    /**
     * Swaps the loading indicator for the full-page retry. onRetry below reverses this.
     */
    override fun showError() {
        hideLoading()
        showTapToRetry()
    }

    override fun onRetry() {
        showLoading()
        hideTapToRetry()
    }

    fun showLoading() {
        viewModel.isLoading().set(true)
    }

    override fun hideLoading() {
        viewModel.isLoading().set(false)
    }

    fun showTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(true)
    }

    fun hideTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(false)
    }
}

/** A picked comment's popup over this page; its "Go to book" calls the presenter's bindState. */
fun Fragment.showPickedCommentPopup(item: RatingItemViewModel, presenter: PickedCommentTapToRetryContract): PopupDialog {
    val pickedCommentDialog = PopupDialog.Builder().apply {
        // A copy marked isInDialog is shown, so the row's own view model in the list keeps its
        // state.
        setContent(item.copy(isInDialog = true), R.layout.dialog_picked_comment, presenter)
        setDefaults()
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
        setDimBackground()
        setDismissOnTouchOutside()
    }.build()
    return pickedCommentDialog.apply {
        closeIcon.set(PersonalizeSettings.getIcon(R.mipmap.icon_nav_close_grey))
        isCloseButtonVisible.set(true)
        // The popup has no title text, only the close icon.
        title.set("")
        closeListener = View.OnClickListener { onCloseClicked(it) }
        // Shown on the parent fragment's manager, with an empty tag.
        show(this@showPickedCommentPopup.parentFragmentManager, "")
    }
}
