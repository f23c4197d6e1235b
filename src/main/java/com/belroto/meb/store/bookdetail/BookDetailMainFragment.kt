/*
 * Shows a book's store detail screen: the fragment builds the presenter, binds the layout and a
 * vertical list, and passes lifecycle and scroll events on to the presenter. The nested
 * BookDetailView is the view the presenter talks to. The fragment exposes it through interface
 * delegation, and the view reaches back to the fragment through a field set in the fragment's init
 * block. Its callbacks use safe calls on that field, the context or the fragment manager, so they
 * skip their work when one is missing. Each change to the presenter's view model re-submits the
 * full item list to the adapter. Setup runs in onCreateView (presenter first, then views), loading
 * starts in onViewCreated, and onDestroyView shuts down the presenter and dialog delegates.
 */
package com.belroto.meb.store.bookdetail

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.view.FragmentExtension
import com.belroto.meb.view.ThemeBindingHelper
import kotlinx.coroutines.delay
import unnamed.ActivityTracker
import unnamed.ActivityUtils
import unnamed.App
import unnamed.BackgroundScope
import unnamed.BaseDialog
import unnamed.BindingDialog
import unnamed.BookCoverClickListener
import unnamed.BookDetailDestination
import unnamed.BookDetailHostFragment
import unnamed.BookDetailHostViewModel
import unnamed.BookDetailPreferences
import unnamed.CacheKey
import unnamed.CheckableOptionMenuItem
import unnamed.CheckablePopupMenuBuilder
import unnamed.Comment
import unnamed.CommentAction
import unnamed.CommentDialogDelegate
import unnamed.CommonUtils
import unnamed.ContentType
import unnamed.DialogViewModel
import unnamed.FollowDialogModel
import unnamed.FragmentBookDetailRootLayoutBinding
import unnamed.OptionMenuItem
import unnamed.OptionPopupMenu
import unnamed.PickedCommentItem
import unnamed.RateDialogDelegate
import unnamed.ReplyTarget
import unnamed.ResourceStrings
import unnamed.ScreenTracking
import unnamed.ShareDialogModel
import unnamed.ShareView
import unnamed.ShareViewDelegate
import unnamed.CommentSpoilDataSource
import unnamed.TocChapter
import unnamed.BookPagerData
import unnamed.StoreItemViewModel
import unnamed.PurchaseSource
import unnamed.Book2
import com.belroto.meb.view.dialog.showAlertDialog
import unnamed.UiScope
import unnamed.ViewInsets
import unnamed.launchCoroutine
import unnamed.navigateToBookCover
import unnamed.navigateToBookDetail
import unnamed.navigateToCategory
import unnamed.navigateToMagazine
import unnamed.navigateToPublisher
import unnamed.navigateToSearch
import unnamed.navigateToSeries
import unnamed.showTableOfContents
import unnamed.showToast

/**
 * Every IBookDetailView call the presenter makes on this fragment goes to the BookDetailView
 * passed in here, so the fragment and its view object share one set of view behaviour.
 */
class BookDetailMainFragment private constructor(private val view: BookDetailView) : Fragment(),
    IBookDetailView by view, BookCoverClickListener {

    /**
     * The no-argument constructor lets the system re-create the fragment; each instance gets its
     * own fresh BookDetailView.
     */
    constructor() : this(BookDetailView())

    companion object {
        // Keeps the full data in memory and puts only fragmentArguments into the arguments bundle,
        // so a re-created fragment can rebuild its arguments part.
        fun newInstance(data: BookDetailFragmentData) : BookDetailMainFragment {
            return with(BookDetailMainFragment()) {
                fragmentData = data
                arguments = Bundle().also {
                    it.putParcelable("argInitialData", data.fragmentArguments)
                }
                this
            }
        }
    }

    private var fragmentData : BookDetailFragmentData? = null

    /**
     * Lazy, so it is resolved on first use after newInstance or restore; when the in-memory data
     * is gone, it is rebuilt from the bundled arguments with null as its second value, and the !!
     * throws if the bundle has no "argInitialData".
     */
    val bookDetailData: BookDetailFragmentData by lazy {
        fragmentData ?: BookDetailFragmentData(arguments?.getParcelable<BookDetailFragmentArguments>("argInitialData")!!, null)
    }
    private val dialogDelegate = RateDialogDelegate()
    private val commentDelegate = CommentDialogDelegate()

    private var presenter: IBookDetailPresenter? = null
    private  var binding : FragmentBookDetailRootLayoutBinding?= null
    private var adapter: BookDetailRecyclerViewAdapter? = null
    private var dialog: BaseDialog? = null

    /**
     * Runs at construction, before any lifecycle callback, so the view's fragment field is already
     * set when the presenter first calls the view.
     */
    init {
        attachFragment(this)
    }

    /**
     * Returns without showing anything when the fragment has no context or no binding yet; the
     * menu is anchored to the option menu button, and an item is marked selected only when
     * selectedItem is non-null.
     */
    fun <T> showOptionMenu(items: List<T>, selectedItem: T?, onItemSelected: (T) -> Unit) {
        val context = this.context ?: return
        val parentView = binding?.optionMenuButton ?: return

        OptionPopupMenu.Builder<T>(context).apply {
            setItems(items)

            val popupMenu = build()
            popupMenu.setOnItemSelectedListener(OptionMenuItemListener(onItemSelected))
            if (selectedItem != null) {
                popupMenu.setSelectedItem(selectedItem)
            }
            popupMenu.show(parentView)
        }
    }


    /**
     * Implements the presenter-facing view. Each method looks up the fragment from the fragment
     * field, which setFragment fills, and either shows UI on it or navigates from it.
     */
    class BookDetailView(shareViewDelegate: ShareViewDelegate = ShareViewDelegate()) : BuyBookView(), IBookDetailView, ShareView {
        override fun dismissFollowDialog() {
            fragment?.dialog?.dismiss()
        }

        override fun getSelectedTab(): Int {
            // Returns the adapter position of the last visible row, or -1 when there is no binding
            // or the layout manager is not a LinearLayoutManager.
            val layoutManager = fragment?.binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return -1
            return layoutManager.findLastVisibleItemPosition()
        }

        override fun showLoading() {
            super.showLoading()
        }

        override fun showReplyDialog(replyTo: ReplyTarget, dialogViewModel: DialogViewModel) {
            fragment?.commentDelegate?.showReplyDialog(replyTo, dialogViewModel)
        }
        /**
         * The presenter becomes the dialog's content handler, and the dialog is shown only when a
         * fragment manager is available.
         */
        override fun showShareDialog(model: ShareDialogModel?) {
            BindingDialog.Builder().apply {
                setContent(model, R.layout.dialog_share, fragment?.presenter)
                cancelable()
                setTitle(ResourceStrings.getString(R.string.share_shorttext))
                setGravity(Gravity.CENTER)
            }.build().apply {
                fragment?.fragmentManager?.let {
                    show(it, "")
                }
            }
        }

        var fragment: BookDetailMainFragment? = null
        /**
         * The table of contents opens only while the fragment is resumed; a call at any other time
         * is dropped, not queued.
         */
        override fun showToc(chapters: List<TocChapter>) {
            fragment?.let {
                if(it.isResumed) {
                    it.showTableOfContents(chapters)
                }
            }
        }

        /**
         * The base class gets every fragment, but only a BookDetailMainFragment is attached to the
         * share delegate and kept in the fragment field.
         */
        override fun setFragment(fragment: Fragment) {
            super.setFragment(fragment)
            (fragment as? BookDetailMainFragment)?.let {
                shareDelegate.attach(it)
                this.fragment = it
            }
        }

        override fun showHeader(magazineName: String?, showTitle: Boolean, showReadNow: Int) {
            fragment?.let {
                it.navigateToMagazine(magazineName, showTitle, showReadNow)
            }
        }

        var dialog: BaseDialog? = null
        override fun showFollowDialog(model: FollowDialogModel?) {
            // Builds the follow dialog and stores it on the fragment, replacing any earlier one,
            // so dismissFollowDialog can later close it.
            fragment?.apply {
                BindingDialog.Builder().apply {
                    setContent(model, R.layout.dialog_button_follow, this@BookDetailView.fragment?.presenter)
                    setTitle(ResourceStrings.getString(R.string.follow_text))
                    setGravity(Gravity.CENTER)
                    cancelable()
                }.also {
                    this.dialog = it.build()
                }
            }

            // Pushes the model into the dialog on the fragment, which is the dialog just built
            // when a fragment is attached.
            if(model != null) {
                fragment?.dialog?.updateContent(model)
            }
            fragment?.dialog?.let { followDialog ->
                fragment?.fragmentManager?.let {
                    followDialog.show(it, "")
                }
            }
        }
        override fun showRateDialog(cost: Int, energy: Int, dialogViewModel: DialogViewModel) {
            fragment?.dialogDelegate?.showRateDialog(cost, energy, dialogViewModel)
        }

        /**
         * Uses the checkable popup when at least one item is a CheckableOptionMenuItem; otherwise
         * it uses the fragment's generic menu with no preselected item.
         */
        override fun showItems(items: List<OptionMenuItem>, onMenuClicked: (OptionMenuItem) -> Unit) {
            val parentView = fragment?.binding?.optionMenuButton ?: return
            val hasCheckableItem = items.any { it is CheckableOptionMenuItem }
            if(hasCheckableItem) {
                CheckablePopupMenuBuilder(fragment!!.context!!).build(items).apply {
                    setOnItemSelectedListener(MenuItemSelectListener(items, onMenuClicked))
                    show(parentView)
                }
            } else {
                fragment!!.showOptionMenu(items, null, onMenuClicked)
            }
        }
        private val shareDelegate : ShareViewDelegate = shareViewDelegate

        override fun showErrorMessage(message: String) {
            fragment?.context?.let {
                it.showToast(message)
            }
        }

        override fun showMessageDialog(message: String) {
            CommonUtils.showMessageDialog(message, fragment?.activity)
        }

        override fun openCategory(categoryId: Int, categoryName: String) {
            val fragment = this.fragment ?: return
            // The numeric category id is passed as a string CacheValue under CacheKey.CATEGORY_ID,
            // and isMagazine falls back to false when the fragment arguments are unavailable.
            fragment.navigateToCategory(categoryName, CacheValue(categoryId.toString()), CacheKey.CATEGORY_ID,
                    isMagazine = this.fragment?.bookDetailData?.fragmentArguments?.isMagazine ?: false
            )
        }

        override fun openBookDetail(data: BookDetailDestination) {
            fragment?.let {
                it.navigateToBookDetail(data)
            }
        }

        override fun openPublisher(publisherId: Int, publisherName: String, isAudio: Boolean) {
            val fragment = this.fragment ?: return
            // isAudio picks ContentType.AUDIO and otherwise ContentType.BOOK, while the magazine
            // flag comes from the fragment's own arguments.
            fragment.navigateToPublisher(publisherName, publisherId,
                    isMagazine = fragment.bookDetailData?.fragmentArguments?.isMagazine ?: false,
                    type = if(isAudio) ContentType.AUDIO else ContentType.BOOK)
        }

        override fun showEditCommentDialog(editComment: Comment, dialogViewModel: DialogViewModel) {
            fragment?.commentDelegate?.showEditCommentDialog(editComment, dialogViewModel)
        }

        override fun getContext2(): Context? {
            return fragment?.context
        }

        override fun onClickBookCover(bookId: String?) {
            fragment?.let {
                it.navigateToBookCover(bookId)
            }
        }

        /**
         * Converts the fragment data into a navigation destination and opens another detail screen
         * for it.
         */
        override fun showDetail(data: BookDetailFragmentData) {
            val bundleData = BookDetailDestination.from(data)
            fragment?.let {
                it.navigateToBookDetail(bundleData)
            }
        }
        override fun showPickedCommentDialog(item: PickedCommentItem) {
            BindingDialog.Builder().apply {
                // A copy of the item with isPicker false and showTitle true is shown, so the
                // dialog's own content differs from the list row that opened it.
                setContent(item.copy(isPicker = false, showTitle = true), R.layout.dialog_picked_comment, fragment?.presenter)
                noTitle()
                setSize(-2, -2)
                setGravity(Gravity.CENTER)
                cancelable()
                transparentBackground()
            }.build().also {
                // Stored in the view's own dialog field, not the fragment's, so dismissFollowDialog
                // does not close this dialog.
                it.closeIcon.set(CommonUtils.getDrawable(R.mipmap.icon_nav_close_grey))
                it.showCloseIcon.set(true)
                it.headerText.set("")
                // A close click goes to the dialog's onCloseClick through
                // PickedCommentCloseListener.
                it.setOnCloseClickListener(PickedCommentCloseListener(it))

                dialog = it
            }.apply {
                fragment?.fragmentManager?.let {
                    show(it, "")
                }
            }
        }

        override fun showCommentActions(view: View, item: Comment, actions: List<CommentAction>?) {
            fragment?.commentDelegate?.showCommentActions(view, item, actions)
        }
        override fun openSeries(seriesId: Int, seriesName: String) {
            fragment?.let {
                it.navigateToSeries(seriesName, seriesId, false)
            }
        }

        override fun hideLoading() {
            super.hideLoading()
        }

        override fun showSeries(seriesId: Int, seriesName: String, isMagazine: Boolean) {
            fragment?.let {
                it.navigateToSeries(seriesName, seriesId, isMagazine)
            }
        }

        override fun openSearch(searchBy: StoreSearchInitialData) {
            fragment?.let {
                it.navigateToSearch(searchBy)
            }
        }
        /**
         * The wish message is built as a transparent, centered dialog with no content handler.
         */
        override fun showWishToast(message : String) {
            val dialog = BindingDialog.Builder().apply {
                transparentBackground()
                setGravity(Gravity.CENTER)
                setContent(message, R.layout.dialog_add_and_delete_wish, null)
            }.build()

            // Show the wish toast through the dialog queue and dismiss it after 1.5 seconds
            BackgroundScope.launchCoroutine {
                // dialogQueue comes from the base class; the show and the dismiss each go through
                // it, and each UI step is posted to UiScope because the surrounding coroutine runs
                // on BackgroundScope.
                dialogQueue.runOrQueue {
                    UiScope.launchCoroutine {
                        fragment?.fragmentManager?.let {
                            dialog.showNow(it, "")
                        }
                    }
                }
                // Waits in the background coroutine, so the 1500 ms delay does not block the UI
                // thread.
                delay(1500)
                dialogQueue.runOrQueue {
                    UiScope.launchCoroutine {
                        // The dialog is dismissed only if it is still added, because it may never
                        // have been shown or may already be gone.
                        if(dialog.isAdded) {
                            dialog.dismiss()
                        }
                    }
                }
            }

        }
        override fun onShareLinkReady(url: String, bookName: String, bookId: String) {
            shareDelegate.onShareLinkReady(url, bookName, bookId)
        }

        override fun onShareFailed(message: String) {
            shareDelegate.onShareFailed(message)
        }

        override fun showErrorDialog(title: String, message: String) {
            fragment?.context?.let { showAlertDialog(it, title, message) }
        }

        /**
         * Success messages use the same alert dialog as errors.
         */
        override fun showSuccessDialog(title: String, message: String) = showErrorDialog(title, message)

        override fun showAddSampleSuccessDialog(title: String, message: String, book: Book2, source: PurchaseSource) =
            showMessageAndOpenBook(title, message, book, source)

        /**
         * A login request is handled by the base class's refresh prompt.
         */
        override fun showLoginDialog() = showRefresh()

        override fun openStoreItem(item: StoreItemViewModel) {
            fragment?.navigateToBookDetail(BookDetailDestination.fromBookId(item.book.bookId))
        }

        /**
         * Routes through openSeries, which passes isMagazine false to navigateToSeries.
         */
        override fun openSeriesList(seriesId: Int, seriesName: String, isAudio: Boolean) = openSeries(seriesId, seriesName)

        /** The author's books are found by the search. */
        override fun openAuthor(authorName: String, isAudio: Boolean, authorId: Int) =
            openSearch(StoreSearchInitialData(searchCriteria = "authorName", query = authorName, isAudio = isAudio, isSingleAuthor = true))

        /** A pager over the row's books, opened on the chosen one. */
        override fun openBookPager(data: BookPagerData) {
            // Each book in the row becomes its own detail data. With three books and index 1, the
            // pager holds all three and starts on the second book's id.
            val books = data.source.books.items.map { BookDetailFragmentData.create(it.bookId) }
            // When the index is outside the list, the method returns and nothing opens.
            val first = books.getOrNull(data.source.index) ?: return
            fragment?.navigateToBookDetail(BookDetailDestination(BookDetailViewPagerInitialData(first.fragmentArguments.bookId.toLong()), books))
        }

        override fun refresh() {
            // Reloads the detail through the presenter, the same call that starts the first load.
            fragment?.presenter?.loadBookDetail()
        }

        override fun close() {
            // Closing is done as a back press on the host activity.
            fragment?.activity?.onBackPressed()
        }

    }

    fun applyWindowBackground(view: View) {
        view.background = ThemeBindingHelper.windowBackground()
    }

    /**
     * Inside a BookDetailHostFragment, loading waits for the host's scrollIdle to be true and runs
     * again each time it becomes true. In any other parent, loading starts at once.
     */
    fun observeScrollIdle() {
        val parentFragment = parentFragment
        if (parentFragment is BookDetailHostFragment) {
            val scrollStateModel =
                FragmentExtension.viewModelOfFragment(parentFragment, BookDetailHostViewModel::class.java)
            // Uses viewLifecycleOwner, so it must be called after the view exists, as
            // onViewCreated does, and the observer is removed when the view is destroyed.
            scrollStateModel.scrollIdle.observe(viewLifecycleOwner) { isScrollIdle ->
                if (isScrollIdle) {
                    presenter?.loadBookDetail()
                }
            }
        } else {
            presenter?.loadBookDetail()
        }
    }

    /**
     * Called from onDestroyView so the rate and comment delegates drop the presenter and fragment
     * manager they were attached to.
     */
    fun releaseDelegates() {
        dialogDelegate.release()
        commentDelegate.release()
    }
    /**
     * The binding must exist before setUpViews reads it, and the presenter must be created before
     * the delegates and adapter that take it.
     */
    fun initPresenter(container: ViewGroup?) {
        binding = FragmentExtension.getBinding(this@BookDetailMainFragment, R.layout.fragment_book_detail_root_layout, container)
        val sharePreferences = (context ?: App.app).getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        // The fragment itself is passed as the presenter's view, so presenter calls reach
        // BookDetailView through the delegation.
        val bookDetailPresenter = BookDetailPresenterImpl(this, mIsSampleMode = false,
                initialData = bookDetailData, commentSpoilDataSource = CommentSpoilDataSource())
        presenter = bookDetailPresenter
        view.setPresenter(bookDetailPresenter)

        dialogDelegate.attach(bookDetailPresenter, fragmentManager)
        commentDelegate.attach(presenter, this)
        adapter = BookDetailRecyclerViewAdapter(presenter)
    }

    /**
     * Inside the host fragment, the root gets window insets. Otherwise, with a translucent status
     * bar, the root is padded down by the status bar height and given the themed window
     * background.
     */
    fun setUpViews() {
        if(parentFragment is BookDetailHostFragment) {
            binding?.root?.let {
                ViewInsets.applyTo(it)
            }
        } else if(ActivityUtils.isTranslucentStatusBar(activity)) {
            binding?.root?.let {
                it.setPadding(0, CommonUtils.getStatusBarHeight(it.context), 0, 0)
                applyWindowBackground(it)
            }
        }
        // Any property change on the view model re-submits the whole item list to the adapter's
        // diff update, or an empty list when the model is null.
        presenter?.getBookDetailViewModel()?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                this@BookDetailMainFragment.adapter?.updateItemWithDiffCallback(presenter?.getBookDetailViewModel()?.itemList ?: emptyList())
            }
        })

        binding?.apply {

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                container.clipToOutline = true
            }

            recyclerView?.let {
                it.adapter = this@BookDetailMainFragment.adapter

                it.layoutManager = LinearLayoutManager(context).also {
                    it.orientation = LinearLayoutManager.VERTICAL
                }
                // Removing the item animator keeps diff updates from animating rows.
                it.itemAnimator = null

                it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Both fields start at -1, so the first scroll event always reports both
                    // positions.
                    var firstVisible: Int = -1
                    var lastVisible : Int = -1
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                            val visible = it.findFirstVisibleItemPosition()
                            val lastVisible = it.findLastVisibleItemPosition()
                            // The presenter hears about the first visible position only when it
                            // changes, not on every scroll pixel.
                            if(visible != firstVisible) {
                                firstVisible = visible
                                this@BookDetailMainFragment.presenter?.onScrollFirstPositionChanged(visible)
                            }
                            // The local lastVisible shadows the field, so this.lastVisible refers
                            // to the listener's stored value. Each change of the last visible row
                            // asks the presenter to load more comments.
                            if (lastVisible != this.lastVisible) {
                                this.lastVisible = lastVisible
                                this@BookDetailMainFragment.presenter?.onLoadMoreComments(lastVisible)
                            }
                        }
                    }
                })
            }

            // Binds the presenter and its view model into the layout so bound views can call them
            // directly.
            setPresenter(this@BookDetailMainFragment.presenter)
            setViewModel(this@BookDetailMainFragment.presenter?.getBookDetailViewModel())
        }

    }
    /**
     * initPresenter must run before setUpViews, which needs the binding, presenter and adapter.
     * The screen name includes the book id, for example "BookDetail_42".
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initPresenter(container)
        setUpViews()
        ScreenTracking.logScreen(this, "BookDetail_${bookDetailData.fragmentArguments.bookId}")
        return binding?.root
    }

    /**
     * The presenter and delegates are released before the base class destroys the view.
     */
    override fun onDestroyView() {
        presenter?.destroy()
        releaseDelegates()
        super.onDestroyView()
    }
    override fun onPause() {
        // Passes true to setQueuePaused, so the view's dialog queue is paused while the fragment
        // is paused.
        setFragmentVisible(true)
        super.onPause()
    }

    override fun onResume() {
        // Passes false, so the queue starts running again when the fragment resumes.
        setFragmentVisible(false)
        super.onResume()
    }

    override fun onStart() {
        // Reports the host activity to the ActivityTracker before the base onStart runs; onStop
        // reports it in the same way.
        ActivityTracker.getInstance().onStart(activity)
        super.onStart()
    }

    override fun onStop() {
        ActivityTracker.getInstance().onStop(activity)
        super.onStop()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onViewCreated()
        observeScrollIdle()
    }

    fun setFragmentVisible(isVisible: Boolean) {
        view.setQueuePaused(isVisible)
    }

    fun attachFragment(fragment: Fragment) {
        view.setFragment(fragment)
    }

    /**
     * The presenter decides whether the menu item click was handled.
     */
    override fun onMenuItemClick(menuItem: OptionMenuItem, view: View?): Boolean {
        return presenter!!.onClickMenuItem(menuItem)
    }
}
