/*
 * Drives a store book-detail screen: it fetches the book's detail in the background and passes it
 * to the shared BookDetailViewModel, together with lazily built menu, price and purchase models.
 * It then adds rows for related books and, for logged-in users, a stamp promotion row. Comment,
 * comment-header, comment-box, buy, share and follow behaviour is delegated to helper presenters,
 * which read and change the same view model through lambdas. Comments load lazily: the first
 * scroll away from the top starts them, or, if the detail has not arrived yet, a flag defers them
 * until loadBookDetail finishes. onViewCreated registers for event-bus updates, and destroy
 * unregisters and cancels the 30-second reload timer, so the two calls must be paired.
 */
package com.belroto.meb.store.bookdetail

import android.net.Uri
import android.view.View
import com.belroto.meb.R
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.store.serie.DialogFollowPresenter
import com.belroto.meb.store.serie.DialogSharePresenter
import com.belroto.meb.store.serie.IDialogFollowPresenter
import com.belroto.meb.store.serie.IDialogSharePresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AddBookResult
import unnamed.ApiConfig
import unnamed.BackgroundScope
import unnamed.Book
import unnamed.BookDetail
import unnamed.BookDetailUi
import unnamed.IBookItem
import unnamed.RatingItemViewModel
import unnamed.BookDetailTitleViewModel
import unnamed.BookDetailViewModel
import unnamed.BookMoreMenu
import unnamed.BookPagerData
import unnamed.BookPromotionItem
import unnamed.BookDetailTagItem
import unnamed.BookThumbnail
import unnamed.ChapterMenuItem
import unnamed.CloudUpdateEvent
import unnamed.CommentBoxItem
import unnamed.CommentSpoilDataSource
import unnamed.CommentsUseCase
import unnamed.EventBusHelper
import unnamed.EventSubscriber
import unnamed.FollowViewModel
import unnamed.GetSampleBook
import unnamed.ItemList
import unnamed.LoadState
import unnamed.Logger
import unnamed.MoreMenuHandler
import unnamed.MoreMenuItem
import unnamed.PageDataSource
import unnamed.PickedCommentService
import unnamed.PriceInfo
import unnamed.PromotionItem
import unnamed.PurchaseViewModel
import unnamed.SampleError
import unnamed.ScreenTracker
import unnamed.ServiceLocator
import unnamed.ShareBookViewModel
import unnamed.StoreItemClickListener
import unnamed.StoreItemType
import unnamed.StoreItemViewModel
import unnamed.SyncMyBookEvent
import unnamed.SyncState
import unnamed.TimerScope
import unnamed.TrackScreen
import unnamed.UIUtils
import unnamed.UiScope
import unnamed.UserSession
import unnamed.createBookDetailTitleViewModel
import unnamed.createPurchaseViewModel
import unnamed.findBookIndex
import unnamed.orDefault
import unnamed.toBookDetailFragmentData
import unnamed.toPickedCommentItem

/**
 * The default helper presenters are built from constructor parameters declared before them, so
 * their lambdas capture viewModel, initialData and commentSpoilDataSource. The lambdas read the
 * view model at call time, so the name, id and publisher lambdas give null until setBookDetail has
 * run. Each delegated interface is served by its helper except where this class overrides a
 * member.
 */
class BookDetailPresenterImpl(
    private val view: IBookDetailView,
    private var bookDetail: BookDetail? = null,
    private val mIsSampleMode: Boolean,
    private val initialData: BookDetailFragmentData,
    commentSpoilDataSource: CommentSpoilDataSource,
    private val viewModel: BookDetailViewModel = BookDetailViewModel(),
    private val getComments: CommentsUseCase = CommentsUseCase(initialData.bookInfo.bookId, commentSpoilDataSource),
    commentHeaderPresenterImpl: CommentHeaderPresenterImpl = CommentHeaderPresenterImpl(commentSpoilDataSource) {
        /**
         * The header presenter receives this lambda and calls it to re-render the view model's
         * comment items.
         */
        viewModel.refreshCommentItems()
    },
    commentBoxPresenterImpl: CommentBoxPresenterImpl = CommentBoxPresenterImpl(
        view,
        { comment -> viewModel.updateMyComment(comment, commentSpoilDataSource, mIsSampleMode) },
        { viewModel.commentItems },
        { initialData.bookInfo.bookId }
    ),
    commentPresenterImpl: CommentPresenterImpl = CommentPresenterImpl(
        view,
        mIsSampleMode,
        commentSpoilDataSource,
        { viewModel.commentItems },
        { comment -> viewModel.removeCommentItem(comment) },
        { initialData.bookInfo.bookId },
        { viewModel.bookDetail?.name },
        { viewModel.bookDetail?.bookId },
        { viewModel.bookDetail?.publisherName },
        { viewModel.commentState },
        { comment -> viewModel.updateMyComment(comment, commentSpoilDataSource, mIsSampleMode) }
    )
) : IBookDetailPresenter,
    StoreItemClickListener,
    CommentBoxPresenter by commentBoxPresenterImpl,
    CommentHeaderPresenter by commentHeaderPresenterImpl,
    CommentPresenter by commentPresenterImpl,
    IBuyBookPresenter by BuyBookPresenter(view),
    IDialogSharePresenter by DialogSharePresenter(view, false),
    IDialogFollowPresenter by DialogFollowPresenter(view),
    com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter {

    /** A cell of the same-series or same-author rows opens its book. */
    override fun onClickBookCell(item: unnamed.BookCellItem) = onClickStoreItem(StoreItemViewModel(item.book))

    override fun onClickIgnoreBook(item: unnamed.BookCellItem, position: Int) = Unit

    /** The publisher's stamps the user may pay this book with (MebPrivilege), as a promotion row; none when they cover nothing. */
    private suspend fun stampPromotion(detail: BookDetail): unnamed.PublisherStampPromotionItem? {
        // Asks for the stamp benefit of this one book with the session token. The first entry is
        // kept only when its stampAmount is positive, with null treated as 0. A missing success
        // body, an empty list or a zero amount all return null, and then no row is added.
        val stamp = com.belroto.meb.dataaccess.webservice.privilege.MebPrivilegeAPI
            .userCheckStampBenefitAmountByBookIdList(unnamed.sessionToken(), listOf(detail.bookId), emptyList())
            .success?.stamp_by_book?.firstOrNull()?.takeIf { (it.stampAmount ?: 0) > 0 } ?: return null
        // The takeIf above has already rejected a null amount, so the non-null assertion holds
        // here.
        val promotion = unnamed.Promotion(null, stamp.stampAmount!!, UIUtils.getString(R.string.stamp_unit),
            summaryPrefix = stamp.publisherGroupName.orEmpty(), summarySuffix = UIUtils.getString(R.string.stamp_summary_suffix))
        return unnamed.PublisherStampPromotionItem(detail, promotion, true)
    }

    /** The rows of the book's series and of its author's other books, where it has them. */
    private fun relatedRows(detail: BookDetail) = listOf(
        Triple(detail.sameSeries, R.string.same_series_text, StoreItemType.SameSeries),
        Triple(detail.sameAuthor, R.string.same_author_text, StoreItemType.SameAuthor)
    ).filter { !it.first.isNullOrEmpty() }.map { (books, title, type) ->
        val cells = books!!.map { unnamed.BookCellItem(it, type) }
        // Each non-empty list becomes one horizontal row whose cells call back into this presenter
        // through onClickBookCell. The last flag is true only for the same-series row. Example: a
        // book with two series books and no author books yields a single same-series row.
        com.belroto.meb.store.bookdetail.adapteritem.BookDetailHorizontalAdapterItem(
            com.belroto.meb.view.BindableRecyclerViewAdapter(cells, this), UIUtils.getString(title), true, type, false, type == StoreItemType.SameSeries
        )
    }

    // Set in destroy and cleared in onViewCreated; the promotion timer checks it so a stopped
    // screen does not reload.
    private var mIsStopped = false
    // Tells onClickTapToRetry to retry the detail load instead of the comments.
    private var isBookDetailLoadFailed = false
    // Holds the in-flight wishlist request; a new toggle cancels it before launching another.
    internal var wishJob: Job? = null
    // Holds the pending 30-second reload; it is replaced on page selection and cleared by
    // cancelPromotionTimer.
    internal var promotionTimerJob: Job? = null
    // Keeps a second page request from starting while one is running; it is reset as soon as the
    // page result arrives, whether or not it failed.
    private var isLoadingComments = false

    /**
     * Will be true if comment should be loaded after reaches
     * this fragment before bookDetail is set.
     * (loaded once the book detail arrives)
     */
    private var needsCommentLoad: Boolean = false

    // Blocks a second sample request until GetSampleBook calls back.
    private var sampleRequesting: Boolean = false
    // The next comment page to request, starting at 1. It advances only after a page loads, so a
    // failed page is requested again on retry.
    private var commentPage = 1

    // Created on first read, which happens at the first successful detail load or an earlier menu
    // action.
    private val menuActions: BookDetailTitleViewModel by lazy {
        createBookDetailTitleViewModel(initialData, mIsSampleMode, this)
    }
    // The ownership, wishlist and session values are read once, on first access; later changes
    // reach them only through setters such as the wishlist toggle. A book whose buyingPrice is 0.0
    // counts as free, and a missing initial book counts as not free.
    private val priceInfo: PriceInfo by lazy {
        val session = UserSession
        PriceInfo(
            ServiceLocator.bookRepository.isOwned(initialData.bookInfo.bookId),
            initialData.book?.buyingPrice == 0.0,
            ServiceLocator.wishlistRepository.isInWishlist(initialData.bookInfo.bookId),
            session.isLoggedIn,
            session.isPhoneVerified,
            session.isAgeConfirmed
        )
    }
    // Built from the same priceInfo instance that the wishlist toggle and the more menu read.
    private val purchaseViewModel: PurchaseViewModel by lazy {
        createPurchaseViewModel(initialData, mIsSampleMode, this, priceInfo)
    }

    override fun getBookDetailViewModel(): BookDetailViewModel = viewModel

    // Assigns a new job without cancelling the old one; onPageSelected cancels first.
    override fun resumePromotionTimer() {
        promotionTimerJob = startPromotionTimer()
    }

    // Runs the block on BackgroundScope; destroy does not cancel jobs launched here.
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) {
        BackgroundScope.launch { block() }
    }

    // Loads one comment page. The page number is read before the awaits, so the increment is based
    // on the page actually requested. Page 1 tries the picked comment first so that it can be
    // placed after the comment box. A null result marks the comment state Failed, which
    // onClickTapToRetry checks.
    private fun loadComments() = launchCoroutine {
        if (isLoadingComments) return@launchCoroutine
        isLoadingComments = true
        val page = commentPage
        if (page == 1) loadPickedComment()
        val comments = getComments.load(page)
        isLoadingComments = false
        if (comments == null) {
            viewModel.commentState = LoadState.Done.Failed
            return@launchCoroutine
        }
        // Example: after page 1 loads, commentPage becomes 2, and the next scroll-triggered load
        // asks for page 2.
        commentPage = page + 1
        viewModel.addCommentItems(comments)
    }

    override fun onClickPickedCommentTapToRetry() {
    }

    // Returns without loading until the book detail exists, while the view model reports a load in
    // progress, when there are no more pages, or while the section is not ready.
    override fun onLoadMoreComments(position: Int) {
        if (bookDetail == null) { return }
        // I am busy
        if (viewModel.isCommentLoading) { return }
        if (viewModel.hasMoreComments && viewModel.isCommentSectionReady) {
            loadComments()
        }
    }

    /**
     * Loads the picked comment if it is not loaded yet and
     * inserts it right after the comment box.
     */
    suspend fun loadPickedComment() {
        // Returns early while a load is running or after one has succeeded; Idle and Failed states
        // allow a new attempt.
        if (viewModel.pickedCommentState == LoadState.Loading || viewModel.pickedCommentState == LoadState.Done.Success) {
            return
        }
        viewModel.pickedCommentState = LoadState.Loading
        val bookId = bookDetail?.bookId ?: return
        val response = PickedCommentService().getPickedComment(bookId)
        // A service error marks the state Failed, so a later page-1 load tries again.
        if (response.error != null) {
            viewModel.pickedCommentState = LoadState.Done.Failed
            return
        }
        viewModel.pickedCommentState = LoadState.Done.Success
        // A response that maps to no item still counts as Success, so it is not requested again.
        val pickedComment = response.toPickedCommentItem() ?: return
        // The picked comment goes right after the first CommentBoxItem, and with no comment box
        // the insert is skipped. Example: a box at index 0 means an insert at index 1.
        val pickedCommentIndex = viewModel.commentItems.toList()
            .indexOfFirst { it is CommentBoxItem }
            .takeIf { it != -1 }
            ?.plus(1)
            ?: return
        // The insert into the displayed list is made on UiScope's context.
        withContext(UiScope.coroutineContext) {
            viewModel.insertCommentItem(pickedCommentIndex, pickedComment)
        }
    }

    private fun logDebugObject(any: Any?) {
        Logger.debug("testnabookdetail ${initialData.bookInfo.bookId}", any.toString())
    }

    override fun onClickStoreItem(itemModel: StoreItemViewModel) {
        view.openStoreItem(itemModel)
    }

    override fun onClickSeeAll(viewModel: IBaseAdapterItemWithDiffCallback) {
        // Only titled horizontal rows have a see-all target, and the row's type chooses between
        // the series list and the author page.
        if (viewModel !is StoreRecyclerViewHorizontalWithTitleAdapterItem) return
        if (viewModel.type == StoreItemType.SameSeries) {
            bookDetail?.let {
                // A series without a name opens nothing.
                val seriesName = it.seriesName ?: return
                view.openSeriesList(it.seriesId, seriesName, initialData.bookInfo.isAudio)
            }
        } else if (viewModel.type == StoreItemType.SameAuthor) {
            // Missing author data falls back to an empty name and id 0.
            val authorName = bookDetail?.authorName ?: ""
            val authorId = bookDetail?.authorId ?: 0
            view.openAuthor(authorName, initialData.bookInfo.isAudio, authorId)
        }
    }

    // Clears the stopped flag so the timer may reload again, tracks the screen view, and registers
    // on the event bus for the cloud and sync handlers below.
    override fun onViewCreated() {
        mIsStopped = false
        trackBookView()
        if (view.getContext2() != null) {
            val host = ApiConfig.host
            Uri.parse("https://$host/index.php?action=BookDetails&book_id=${initialData.bookInfo.bookId}")
            Uri.parse("android-app://com.example.reader/https/$host/BookDetails_${initialData.bookInfo.bookId}")
        }

        EventBusHelper.register(this)
    }

    // Unregisters so no further bus events refresh the purchase model; the stopped flag also makes
    // a pending timer skip its reload.
    override fun destroy() {
        EventBusHelper.unregister(this)
        mIsStopped = true
        cancelPromotionTimer()
    }

    private fun refreshView() {
        view.refresh()
    }

    private fun trackBookView(){
        ScreenTracker.track(view.getContext2(),
            TrackScreen.BookDetail(initialData.bookInfo.bookId))

    }

    override fun onScrollFirstPositionChanged(firstVisiblePosition: Int) {
        val isScrolled = firstVisiblePosition > 0
        // Shows the toolbar title once the first visible position is past 1, except on tablets; a
        // null context counts as not a tablet. Example: position 2 on a phone shows title and
        // shadow, while position 1 shows only the shadow.
        val hasMoreThanOneBook = (firstVisiblePosition > 1) && !view.getContext2()?.let { UIUtils.isTablet(it) }.orDefault(false)
        viewModel.showToolbarTitle.set(hasMoreThanOneBook)
        viewModel.showToolbarShadow.set(isScrolled)

        // The first scroll off the top starts comment loading while commentState is still Idle.
        if (viewModel.commentState == LoadState.Idle && isScrolled) {
            // the scroll can arrive before the book detail is loaded
            if (bookDetail == null) {
                // loadBookDetail picks up this flag after the detail arrives.
                needsCommentLoad = true
            } else {
                logDebugObject("load comment after onScroll")
                needsCommentLoad = false
                // For page 1, loadComments calls loadPickedComment again, but that call returns
                // early once the state is Loading or Success.
                launchCoroutine {
                    loadPickedComment()
                    loadComments()
                }
            }
        }
    }

    override fun onLongClickStoreItem(itemViewModel: StoreItemViewModel) {
    }

    override fun onItemShown(viewModel: IBaseAdapterItemWithDiffCallback) {
    }

    override fun onLongClickMenuItem(menuItem: MoreMenuItem, view: View?): Boolean {
        return false
    }

    override fun onViewReady() {
    }

    // Fetches the detail on the background scope. On failure it shows the error and sets the flag
    // that onClickTapToRetry reads. On success the order matters: bookDetail is stored first so
    // comment loading and click handlers can use it. Next, the view model receives the detail and
    // the lazily created menu, price and purchase models. Then come the related rows and, if
    // logged in, the stamp row. Last, any comment load deferred by an early scroll runs.
    override fun loadBookDetail() {
        launchCoroutine {
            isBookDetailLoadFailed = false
            val detail = ServiceLocator.bookRepository.getBookDetail(initialData.bookInfo.bookId)
            if (detail == null) {
                isBookDetailLoadFailed = true
                viewModel.showError()
                return@launchCoroutine
            }
            bookDetail = detail
            logDebugObject(detail)
            viewModel.setBookDetail(detail, menuActions, priceInfo, purchaseViewModel)
            viewModel.addDetailRows(relatedRows(detail))
            // The stamp lookup is a network call made only for logged-in users; a null result adds
            // an empty list.
            if (unnamed.Session.isLoggedIn()) viewModel.addDetailRows(listOfNotNull(stampPromotion(detail)))
            if (needsCommentLoad) {
                needsCommentLoad = false
                loadPickedComment()
                loadComments()
            }
        }
    }

    override fun onClickBookCover() {
        val bookDetail = bookDetail ?: return
        view.onClickBookCover(bookDetail.coverUrl)
    }

    // Opens a pager over the tapped thumbnail's sibling books. Each page gets a thumbnail carrying
    // the sibling id and the same sibling list. The starting page is the tapped book's index in
    // that list, and the pager data is stamped with the current time.
    override fun onClickBookThumbnail(book: BookThumbnail) {
        val thumbnails = book.books
        val otherBooks = ItemList<BookThumbnail>()
        otherBooks.setItems(thumbnails.map { BookThumbnail(it.bookId, "", book.books) })

        val selectedBook = findBookIndex(otherBooks, book.bookId)
        val pagerItem = BookDetailViewPagerInitialData(
            System.currentTimeMillis()
        )
        val pager = BookPagerData(
            pagerItem,
            PageDataSource(otherBooks, selectedBook)
        )
        view.openBookPager(pager)
    }

    // A cached chapter list is shown at once. Otherwise the loading indicator stays up until
    // tocLoad finishes, and taps made while it loads are ignored.
    override fun onClickToc(everyChapters: Int, alterFileType: String) {
        if (viewModel.isTocLoading) { return }
        view.showLoading()
        val toc = viewModel.tocChapters
        if (toc != null){
            view.hideLoading()
            view.showToc(toc)
            return
        }
        tocLoad(everyChapters, alterFileType)
    }

    // Runs on UiScope, so the view calls need no context switch, and the chapters are cached in
    // the view model for later taps. On failure nothing is cached, so the next tap fetches again.
    private fun tocLoad(everyChapters: Int, alterFileType: String) {
        UiScope.launch {
            viewModel.isTocLoading = true
            val result = ServiceLocator.bookRepository.getEpubChapters(everyChapters, alterFileType)
            view.hideLoading()
            viewModel.isTocLoading = false
            if (result.isFailure) {
                view.showMessage("Error")
                return@launch
            }
            viewModel.tocChapters = result.success!!.chapters
            val chapters = viewModel.tocChapters
            if (chapters != null) {
                view.showToc(chapters)
            }
        }
    }

    // Takes the category id from the loaded detail when there is one, otherwise from the initial
    // book. The name falls back on its own, and nothing opens unless both an id and a name are
    // found.
    override fun onClickSearchCategory() {
        val bookDetail = bookDetail
        val cid = if (bookDetail != null) bookDetail.categoryId
        else initialData.book?.categoryId
        if (cid != null) {
            val cname = if (bookDetail?.categoryName != null)
                bookDetail.categoryName
            else
                initialData.book?.categoryName
            if  (cname != null) {
                view.openCategory(cid, cname)
            }
        }
    }

    override fun onClickPublisherName() {
        // Each value prefers the loaded detail, then the initial book, and the method returns
        // without opening if neither has it. A null audio flag counts as not audio.
        val publisherId = bookDetail?.publisherId ?: initialData.book?.publisherId ?: return
        val publisherName = bookDetail?.publisherName ?: initialData.book?.publisherName ?: return
        val isAudio = bookDetail?.isAudio() ?: initialData.book?.isAudio
        view.openPublisher(publisherId, publisherName, isAudio == true)
    }

    override fun onClickSeriesName(seriesId: Int, seriesName: String) {
        view.openSeries(seriesId, seriesName)
    }

    override fun onClickPromotion(item: PromotionItem) {
        // Only book promotions navigate; other promotion kinds, and books that do not convert to
        // fragment data, are ignored.
        if (item is BookPromotionItem) {
            val book = item.promotion.book
            if (book != null) {
                val data = book.toBookDetailFragmentData(isAudio = initialData.bookInfo.isAudio)
                data?.let { view.showDetail(it) }
            }
        }
    }

    override fun onClickAuthorName(authorName: String) {
        val isAudio = initialData.bookInfo.isAudio
        val bookDetail = bookDetail
        // A single author is reported only when the detail is loaded and lists exactly one author.
        val isSingleAuthor = (bookDetail != null) && (bookDetail.authors != null) && (bookDetail.authors.size == 1)
        val data = StoreSearchInitialData(searchCriteria = "authorName", query = authorName, isAudio = isAudio, isSingleAuthor = isSingleAuthor)
        view.openSearch(data)
    }

    override fun onClickNarratorName(narrator: String) {
        val isAudio = initialData.bookInfo.isAudio
        val data = StoreSearchInitialData(searchCriteria = "narrator", query = narrator, isAudio = isAudio, isSingleAuthor = true)
        view.openSearch(data)
    }

    override fun onClickTag(tag: BookDetailTagItem) {
        val isAudio = initialData.bookInfo.isAudio
        // The query joins the tag's id and name with an underscore; for example, id 12 and name X
        // give 12_X.
        val data = StoreSearchInitialData(searchCriteria = "tag", query = "${tag.id}_${tag.name}", isAudio = isAudio, isSingleAuthor = false)
        view.openSearch(data)
    }

    // Retries whichever load failed, and the detail takes priority; if neither failed, the error
    // is only hidden.
    override fun onClickTapToRetry() {
        viewModel.hideError()
        if (isBookDetailLoadFailed) {
            loadBookDetail()
        } else if (viewModel.commentState == LoadState.Done.Failed) {
            loadComments()
        }
    }

    override fun onClickButtonShare() {
        val bookDetail = bookDetail
        // Before the detail loads, the name is null and the id string is the text null, because
        // toString is called on a nullable value.
        view.showShareDialog(ShareBookViewModel(bookDetail?.name, bookDetail?.bookId.toString(), false))
    }

    // Needs the loaded detail; the follow state is requested before the dialog is shown with the
    // same view model.
    override fun onClickButtonFollow() {
        val bookDetail = bookDetail ?: return
        val book = Book(bookDetail)
        val viewModel = FollowViewModel(book)
        loadFollowState(bookDetail.bookId.toString(), viewModel)
        view.showFollowDialog(viewModel)
    }

    // Does nothing until the purchase model has a book.
    override fun onClickBuyButton(){
        val aBook = purchaseViewModel.book
        if (aBook != null) {
            onClickBuyBook(aBook, purchaseViewModel)
        }
    }

    // Turns GetSampleBook's progress and result events into UI changes. Requested and
    // Loading.Finished show nothing, while Loading.Started shows the purchase model's loading
    // state. Each handled result except a cancelled add-to-shelf refreshes the purchase model.
    private fun handleBookEvent(event: GetSampleBook.Event) {
        if (event == GetSampleBook.Event.Requested) {
            return
        }
        if (event == GetSampleBook.Event.Loading.Started) {
            purchaseViewModel.showLoading()
        } else if (event != GetSampleBook.Event.Loading.Finished) {
            if (event is GetSampleBook.Event.Done.Failed) {
                val error = event.error
                // Dialog errors carry their own title and message. The other known error kinds map
                // to fixed messages, and unknown kinds show nothing.
                if (error is SampleError.Dialog) {
                    view.showErrorDialog(error.title, error.message)
                } else {
                    val message = when (error) {
                        is SampleError.Server -> when (error) {
                            SampleError.Server.InvalidData ->
                                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14 " +
                                    "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                            SampleError.Server.InvalidUser ->
                                "\u0e0a\u0e37\u0e48\u0e2d\u0e1c\u0e39\u0e49\u0e43\u0e0a\u0e49\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14 " +
                                    "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                            SampleError.Server.NoSample ->
                                "\u0e44\u0e21\u0e48\u0e21\u0e35\u0e15\u0e31\u0e27\u0e2d\u0e22\u0e48\u0e32\u0e07 " +
                                    "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                            SampleError.Server.AppUpdateRequired ->
                                "\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e41\u0e2d\u0e1b\u0e40\u0e27\u0e2d\u0e23\u0e4c\u0e0a\u0e31\u0e48\u0e19\u0e43\u0e2b\u0e21\u0e48 " +
                                    "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                            SampleError.Server.Other ->
                                "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14 " +
                                    "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                        }
                        is SampleError.Connection ->
                            "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c " +
                                "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                        is SampleError.AdultOnly ->
                            "\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e19\u0e35\u0e49 \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e1c\u0e39\u0e49\u0e21\u0e35\u0e2d\u0e32\u0e22\u0e38 18 \u0e1b\u0e35\u0e02\u0e36\u0e49\u0e19\u0e44\u0e1b\u0e40\u0e17\u0e48\u0e32\u0e19\u0e31\u0e49\u0e19"
                        is SampleError.UpdateRequired ->
                            "\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e41\u0e2d\u0e1b\u0e40\u0e27\u0e2d\u0e23\u0e4c\u0e0a\u0e31\u0e48\u0e19\u0e43\u0e2b\u0e21\u0e48 " +
                                "\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                        else -> null
                    }
                    if (message != null) {
                        view.showMessage(message)
                    }
                }
                purchaseViewModel.refresh()
            } else if (event is GetSampleBook.Event.Done.Response.AddToShelf.Result) {
                // A cancelled add leaves the UI as it is, without a refresh.
                if (event.result is AddBookResult.Cancelled) {
                    return
                }
                val result = event.result
                if (result == AddBookResult.LoginRequired) {
                    view.showLoginDialog()
                } else if (result is AddBookResult.Message) {
                    view.showMessage(result.message)
                } else {
                    // Any other result shows a fixed fallback message.
                    view.showMessage("\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14")
                }
                purchaseViewModel.refresh()
            } else if (event == GetSampleBook.Event.Done.Response.AddToShelf.Added ||
                event == GetSampleBook.Event.Done.Response.AddToShelf.AlreadyAdded) {
                view.showSuccessDialog(
                    UIUtils.getString(R.string.add_book_success_title),
                    UIUtils.getString(R.string.add_book_success_description)
                )
                purchaseViewModel.refresh()
            } else if (event == GetSampleBook.Event.Done.Response.Success) {
                val purchase = purchaseViewModel
                purchase.refresh()
                val title = UIUtils.getString(R.string.add_book_success_title)
                val description = UIUtils.getString(R.string.add_book_success_description)
                val book = purchase.book
                if (book != null) {
                    view.showAddSampleSuccessDialog(title, description, book, purchaseViewModel)
                }
            }
        }
    }

    override fun onClickCloseButton() {
        view.close()
    }

    // Allows one request at a time, and only after the detail has loaded. The flag is cleared
    // after each event the callback delivers, progress events included.
    override fun onClickGetSampleButton() {
        if (sampleRequesting) {
            return
        }
        val book = bookDetail ?: return
        sampleRequesting = true
        GetSampleBook().execute(book) { returnValue ->
            handleBookEvent(returnValue)
            sampleRequesting = false
        }
    }

    // Owners get Follow and Share; other users also get a wishlist entry carrying the current
    // wished state. A chosen item goes to onClickMenuItem first.
    override fun onClickMore() {
        val items = if (priceInfo.isOwned.get()) {
            listOf(
                BookMoreMenu.Follow,
                BookMoreMenu.Share,
            )
        }  else {
            listOf(
                BookMoreMenu.Wishlist(priceInfo.isWished.get()),
                BookMoreMenu.Follow,
                BookMoreMenu.Share,
            )
        }
        view.showItems(items) { menu ->
            if (!onClickMenuItem(menu) && (menu is ChapterMenuItem) && (view is MoreMenuHandler)) {
                view.onClickMenu(menu)
            }
            ServiceLocator.wishlistRepository.isInWishlist(initialData.bookInfo.bookId)
        }
    }

    // Wishlist matches any Wishlist instance whatever its flag, while Follow and Share are
    // compared by equality.
    override fun onClickMenuItem(menuItem: MoreMenuItem) : Boolean{
        if (menuItem is BookMoreMenu.Wishlist) {
            onClickWishButton(null)
            return true
        }
        if (menuItem == BookMoreMenu.Follow) {
            onClickButtonFollow()
            return true
        }
        if (menuItem == BookMoreMenu.Share) {
            onClickButtonShare()
        }
        return true
    }

    // The toggle is optimistic: the flag flips at once, any previous request is cancelled, and a
    // failed save restores the old value. Example: with wished false, the flag becomes true at
    // once and a wish is requested; if setWished returns false, the flag goes back to false.
    override fun onClickWishButton(view: View?) {
        val job = wishJob
        if (job != null && job.isActive) {
            job.cancel()
        }
        val wished = priceInfo.isWished.get()
        priceInfo.isWished.set(!wished)
        wishJob = BackgroundScope.launch {
            val success = ServiceLocator.wishlistRepository.setWished(initialData.bookInfo.bookId, !wished)
            if (!success) {
                priceInfo.isWished.set(wished)
            }
        }
    }

    // Each cloud update refreshes the purchase model.
    @EventSubscriber
    fun onCloudUpdate(event: CloudUpdateEvent) {
        purchaseViewModel.refresh()
    }

    @EventSubscriber
    fun onSyncMyBook(event: SyncMyBookEvent) {
        // Only a successful sync that reached Synced refreshes.
        if (event.isSuccess && event.state == SyncState.Synced) {
            purchaseViewModel.refresh()
        }
    }

    override fun getSampleButtonText(isAudio: Boolean): String {
        if(isAudio) {
            return UIUtils.getString(R.string.get_sample_audio_show_text)
        }
        return UIUtils.getString(R.string.get_sample_show_text)
    }

    /**
     * cancel promotion timer if possible
     */
    fun cancelPromotionTimer() {
        // Clears the view model's timer display, then cancels the job. It also works when no timer
        // is running, because the job is null-checked.
        viewModel.clearPromotionTimer()
        //cancel timer
        promotionTimerJob?.cancel()
        promotionTimerJob = null
    }

    /**
     * Starts a timer that reloads the book detail after 30 seconds
     * unless the presenter has been stopped.
     * @return Job
     */
    fun startPromotionTimer(): Job =
        TimerScope.launch {
            // A reload still pending when the job is cancelled never runs, and the stopped flag
            // covers one reached after destroy. The reload does not restart the timer; only a new
            // page selection or resume does.
            delay(30000L)
            if (!mIsStopped) {
                loadBookDetail()
            }
        }

    // The pager's and the page's hooks: the shown page runs its promotion timer, a hidden one stops it.
    override fun onPageSelected(position: Int) {
        // Cancelling first keeps a single timer job per presenter.
        cancelPromotionTimer()
        resumePromotionTimer()
    }

    override fun onPageHidden() = cancelPromotionTimer()

    override fun onResume() = Unit

    override fun onTabSelected(tabIndex: Int) = Unit

    // Pull-to-refresh reloads only the detail, not the comments.
    override fun onRefresh() = loadBookDetail()

    override fun onRetryLoad() = onClickTapToRetry()

    override fun onClickBack() = view.close()

    override fun getDetailUi(): BookDetailUi? = null

    override fun isItemSelectable(item: IBookItem) = true

    // Free books show the sample label for the initial book's audio flag, and other books show the
    // buy label.
    override fun getButtonLabel(isFree: Boolean): String =
        if (isFree) getSampleButtonText(initialData.bookInfo.isAudio) else UIUtils.getString(R.string.buy_text)

    /** The picked comment's popup opens its book. */
    override fun bindState(state: RatingItemViewModel) {
        // A missing or non-numeric id opens nothing.
        state.bookId?.toIntOrNull()?.let { view.showDetail(BookDetailFragmentData.create(it)) }
    }
}
