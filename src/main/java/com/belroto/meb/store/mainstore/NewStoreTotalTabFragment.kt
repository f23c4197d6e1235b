/*
 * Shows one store tab as a RecyclerView of the rows that StoreTabViewModel builds. The rows are
 * fed by a NewStoreTabPresenterImpl that loads the data and calls back through the StoreTabView
 * methods. Most callbacks pass data to the view model, whose property-change callback redraws the
 * whole list. The page-wide loading and tap-to-retry flags live in a separate
 * BaseRecyclerViewFragmentViewModel bound to the layout. The CartView and PayView methods are
 * delegated to one BuyBookView. It is wired to this fragment and the presenter in onCreate, and
 * its dialog queue is paused while the fragment is not resumed. Taps on books, categories,
 * campaigns and shortcuts open other pages through activity extensions.
 */
package com.belroto.meb.store.mainstore

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.Campaign
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.store.cache.showPickedCommentPopup
import com.belroto.meb.store.mainstore.presenter.NewStoreTabPresenterImpl
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.showInvalidTokenDialog
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.Banner
import unnamed.BindingInflater
import unnamed.Book
import unnamed.BookDetailPagerState
import unnamed.BookCellItem
import unnamed.BookCellViewModel
import unnamed.BrowseType
import unnamed.CacheCondition
import unnamed.CachePageType
import unnamed.CacheType
import unnamed.CacheTypeItem
import unnamed.CartView
import unnamed.CategoryGroupId
import unnamed.ContentType
import unnamed.FragmentRecyclerViewBinding
import unnamed.GiftCodeViewModel
import unnamed.MiniBannerItem
import unnamed.ObservableValue
import unnamed.PayView
import unnamed.PickedCommentMapper
import unnamed.PickedCommentTapToRetryContract
import unnamed.PickedCommentViewModel
import unnamed.PopupDialog
import unnamed.PromotionItem
import unnamed.RatingItemViewModel
import unnamed.ReaderPopup
import unnamed.ShortcutCategory
import unnamed.StoreTabSections
import unnamed.StoreTabType
import unnamed.StoreTabView
import unnamed.StoreTabViewModel
import unnamed.SuggestCategoryItem
import unnamed.navigateByNotificationActionType
import unnamed.navigateToBookDetail
import unnamed.navigateToCachePage
import unnamed.navigateToMainStoreSinglePage
import unnamed.navigateToSeeAllShortcut
import unnamed.navigateToSettingShortcutPage
import com.belroto.meb.store.buybook.BuyBookView as BuyBookDialogs

/**
 * One tab of the store: its rows (StoreTabViewModel) as its presenter loads them, with a loading
 * state and a tap-to-retry state for the whole page. The buy flow's dialogs are BuyBookView's.
 */
class NewStoreTotalTabFragment private constructor(private val buyBookDialogs: BuyBookDialogs) :
    Fragment(), StoreTabView, CartView by buyBookDialogs, PayView by buyBookDialogs {

    /**
     * This no-argument constructor is the one Android calls to create and restore fragments, and
     * each call makes a fresh BuyBookView for the delegation.
     */
    constructor() : this(BuyBookDialogs())

    /**
     * Both getters read the arguments on every access, so they only work on instances made by
     * newInstance. A missing campaign id reads as -1.
     */
    private val tabType get() = StoreTabType.fromPageNameStringId(requireArguments().getInt(KEY_TITLE_RES))
    private val campaignId get() = requireArguments().getInt(KEY_CAMPAIGN_ID, -1)

    /**
     * This is set in onCreate. Anything that reads it earlier, including the lazy adapter, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: NewStoreTabPresenterImpl
        private set
    lateinit var viewModel: StoreTabViewModel
        private set
    private val adapter by lazy { BindableRecyclerViewAdapter(presenter = presenter) }
    private val page = BaseRecyclerViewFragmentViewModel()
    private var pickedCommentDialog: PopupDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // StoreTabSections turns the tab type and campaign into the content type, category group,
        // cache, banner data and sections the presenter is built from.
        val tab = StoreTabSections.of(tabType, campaignId)
        presenter = NewStoreTabPresenterImpl(
            this, tab.contentType, getString(tabType.pageNameStringId), tab.categoryGroupId, tab.pageCache, tab.pageCache,
            tab.bannerInitialData, true, tab.sections, campaignId
        )
        viewModel = StoreTabViewModel(presenter, tabType, tab.sections, isRecommend = false)
        // BuyBookView is wired only after the presenter exists, because it needs both this
        // fragment and the presenter.
        buyBookDialogs.setFragment(this)
        buyBookDialogs.setPresenter(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_recycler_view, container, false) as FragmentRecyclerViewBinding
        binding.setVariable(30, presenter)
        binding.setVariable(57, page)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener {
            // The pull spinner is switched off at once, and the refresh then runs in the
            // presenter.
            binding.swipeRefresh.isRefreshing = false
            presenter.refresh()
        }
        // Only the buffet tab gets the floating gift-code button, placed at the bottom end of the
        // root layout.
        if (tabType == StoreTabType.BUFFET) (binding.root as ViewGroup).addView(
            Button(requireContext()).apply {
                setText(R.string.entercode_text)
                setOnClickListener { showGiftCodeDialog() }
            },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END)
        )
        return binding.root
    }

    /** The buffet tab's gift-code dialog: submit hands the code to the presenter, whose answer shows in it. */
    private fun showGiftCodeDialog() = ReaderPopup.Builder().apply {
        setTitle(getString(R.string.entercode_text))
        setContent(GiftCodeViewModel(), R.layout.dialog_enter_gift_code, presenter)
    }.build().show(childFragmentManager, "gift_code")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any property change of the view model rebuilds the adapter's whole list.
        viewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = redraw()
        })
        // The list is built and drawn from what the view model already holds, then shown as
        // loading until the presenter reports back.
        viewModel.refreshItems()
        redraw()
        showState(isLoading = true, isRetry = false)
        // The false argument is passed to loadData as given.
        presenter.loadData(false)
    }

    /** The buy flow's dialogs wait while the page is not in front. */
    override fun onResume() {
        super.onResume()
        buyBookDialogs.setQueuePaused(false)
    }

    override fun onPause() {
        // The queue is paused before super.onPause, so no dialog is shown while the fragment is
        // leaving the front.
        buyBookDialogs.setQueuePaused(true)
        super.onPause()
    }

    override fun onDestroy() {
        // The countdown timer and pending requests are stopped before the fragment is torn down,
        // so they do not call back into a destroyed fragment.
        presenter.stopMainCountTimer()
        presenter.cancelRequests()
        super.onDestroy()
    }

    /**
     * The adapter gets a fresh copy of the items, so later changes to the view model's list do not
     * change what the adapter holds.
     */
    private fun redraw() = adapter.updateItems(viewModel.getItem().toList())

    private fun showState(isLoading: Boolean, isRetry: Boolean) {
        page.isLoading().set(isLoading)
        page.tapToRetryViewModel.isShowing.set(isRetry)
    }

    override fun showError(message: String) {
        // An empty message is dropped without a toast.
        if (message.isNotEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /** The page's loading and the buy flow's loading sheet, which share the name. */
    override fun hideLoading() {
        // Because StoreTabView and the delegated CartView both declare hideLoading, this one
        // method serves both. It ends the page's loading and retry state and then hides the buy
        // flow's loading through the delegate.
        showState(isLoading = false, isRetry = false)
        buyBookDialogs.hideLoading()
    }

    override fun showRetryLoading() = showState(isLoading = true, isRetry = false)

    override fun showTapToRetry() = showState(isLoading = false, isRetry = true)

    override fun onSessionExpired() {
        showInvalidTokenDialog()
    }

    override fun onReload() = showState(isLoading = true, isRetry = false)

    override fun onVersionChanged(isChanged: Boolean) = viewModel.resetData(isChanged)

    override fun showCacheBooks(type: CacheType, books: List<Book>, hasMore: Boolean, clear: Boolean, notify: Boolean, position: Int) {
        // Only shortcut caches carry an id; every other cache type passes -1. The position
        // argument is not used.
        viewModel.updateItemList(type, books, hasMore, clear, notify, (type as? CacheType.Shortcut)?.id ?: -1)
    }

    override fun showCacheBookError(type: CacheType, position: Int) =
        viewModel.showTapToRetry(type, (type as? CacheType.Shortcut)?.id ?: -1)

    override fun showPromotionBooks(books: List<PromotionItem>, hasMore: Boolean, clear: Boolean) =
        viewModel.updatePromotionBooks(books, hasMore, clear)

    override fun showPromotionNetworkError() = viewModel.showTapToRetry(CacheType.Promotion)

    override fun showSuggestCategories(topPaid: SuggestCategoryItem?, hallOfFame: SuggestCategoryItem?, recommend: SuggestCategoryItem?, translatedNovel: SuggestCategoryItem?) =
        viewModel.updateRecommendBooks(listOfNotNull(topPaid, hallOfFame, recommend, translatedNovel))

    override fun updateBookPromotion(type: CacheType, promotions: HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>) =
        viewModel.updatePromotionMap(type, promotions)

    override fun showBanners(banners: List<Banner>) = viewModel.updateBanner(banners)

    override fun showMiniBanners(miniBanners: List<MiniBannerItem>) = viewModel.updateMiniBanners(miniBanners)

    /**
     * A failed banner load clears the banners instead of showing a retry.
     */
    override fun showBannerError() = viewModel.updateBanner(emptyList())

    override fun hideBannerRetry() = Unit

    override fun showShortcutList(shortcuts: List<ShortcutCategory>) = viewModel.updateCategories(shortcuts)

    override fun showShortcutCaches(shortcutCaches: List<ShortcutCache>) {
        // This update is followed by an explicit redraw instead of waiting for a property change.
        viewModel.updateShortcuts(shortcutCaches)
        redraw()
    }

    override fun hideShortcutList() = viewModel.updateCategories(emptyList())

    override fun showCampaigns(campaigns: List<Campaign>, timerState: ObservableValue<Long>?) =
        viewModel.updateCampaigns(campaigns, timerState)

    override fun showPickedComments(comments: List<PickedCommentViewModel>, hasMore: Boolean, clear: Boolean) =
        viewModel.updateReviewComments(comments, hasMore, clear)

    override fun showPickedCommentError() = viewModel.showPickCommentRetry()

    override fun showPickedCommentRetry() = Unit

    /** A picked comment's popup, as the picked-comments page shows it; its "Go to book" opens the book. */
    override fun openPickedComment(comment: PickedCommentViewModel) {
        // The popup is kept so that onOpenPickedCommentBook can close it. Its bindState callback
        // opens the comment's book through the presenter.
        pickedCommentDialog = showPickedCommentPopup(PickedCommentMapper.toItemViewModel(comment.comment, true), object : PickedCommentTapToRetryContract {
            override fun bindState(state: RatingItemViewModel) = presenter.onClickPickedCommentBook(comment)
            override fun onClickPickedCommentTapToRetry() = presenter.onClickPickedCommentTapToRetry()
        })
    }

    override fun onOpenPickedCommentBook() {
        // Does nothing if no popup was opened.
        pickedCommentDialog?.dismiss()
    }

    /**
     * Opens a detail pager that holds only this book id; isLoadingMore is not used.
     */
    override fun openBookDetail(bookId: Int, isLoadingMore: Boolean) = navigateToBookDetail(BookDetailPagerState.fromBookId(bookId))

    /** A pager over the row's books, opened on the tapped one. */
    override fun showBookCell(viewModel: BookCellViewModel, item: CacheTypeItem, isLoadingMore: Boolean) =
        navigateToBookDetail(BookDetailPagerState.of(this.viewModel.getModelForCache(viewModel.type)?.books().orEmpty(), viewModel.book.bookId.toLong()))

    override fun removeBookItem(item: BookCellItem, position: Int, removed: BookCellItem) =
        viewModel.removeBookFromYouMayAlsoLike(item.book.bookId)

    /**
     * The campaign id is not passed on to the cache page.
     */
    override fun openCacheList(
        cacheValue: CacheValue, pageCache: CachePageType, title: String, condition: CacheCondition, isLoadingMore: Boolean,
        browseType: BrowseType, contentType: ContentType, campaignId: Int
    ) = requireActivity().navigateToCachePage(title, cacheValue, pageCache, condition, contentType, isLoadingMore, browseType)

    /**
     * Categories always open as a new-entry book list with no campaign; subCategoryId is not used.
     */
    override fun openCategory(cacheValue: CacheValue, pageCache: CachePageType, title: String, subCategoryId: String?) =
        openCacheList(cacheValue, pageCache, title, CacheCondition.NEW, false, BrowseType.NEW_ENTRY, ContentType.BOOK, -1)

    override fun openCampaign(campaignId: Int, title: String?) =
        requireActivity().navigateToMainStoreSinglePage(StoreTabType.CAMPAIGN_PAGE, campaignId, title)

    override fun openEditShortcut(categoryGroupId: CategoryGroupId) =
        requireActivity().navigateToSettingShortcutPage(categoryGroupId, tabType)

    override fun onFeaturedSeeAllClicked() = Unit

    /** The shortcut row's "see all": every shortcut category of the page's group. */
    override fun showCategory(categoryGroupId: CategoryGroupId, campaignId: Int) =
        requireActivity().navigateToSeeAllShortcut(getString(tabType.pageNameStringId), categoryGroupId, null, true, -1, false, -1)

    override fun editPersonalize(categoryGroupId: CategoryGroupId, subCategoryGroupIds: ArrayList<SubCategoryGroupId>) =
        PersonalizeDialogFragment.newInstance(subCategoryGroupIds).show(childFragmentManager, "personalize")

    override fun showAudioBook() = Unit

    /** The hit menu's buffet tile: the store's buffet tab, where the store has one. */
    override fun showBuffet() {
        // The store pager is found in the parent fragment's view; without a parent, a view or that
        // pager, the method returns quietly.
        val pager = parentFragment?.view?.findViewById<androidx.viewpager.widget.ViewPager>(R.id.storePager) ?: return
        // The buffet tab is found by comparing page titles with the buffet tab's title string. If
        // no title matches, the current page stays.
        val buffet = getString(StoreTabType.BUFFET.pageNameStringId)
        (0 until pager.adapter!!.count).firstOrNull { pager.adapter!!.getPageTitle(it) == buffet }?.let { pager.currentItem = it }
    }

    override fun goToTranslatedNovel(id: Int, condition: String, categoryGroupId: Int) = Unit

    override fun goToPage(appPage: NotificationActionData.ActionType, pageValue: String) =
        requireActivity().navigateByNotificationActionType(appPage, pageValue)

    companion object {
        private const val KEY_TITLE_RES = "title_res"
        private const val KEY_STORE_ID = "store_id"
        private const val KEY_CAMPAIGN_ID = "campaign_id"

        // storeId is stored under its key with the title resource and the campaign, which defaults
        // to -1.
        fun newInstance(titleRes: Int, storeId: String?, campaignId: Int = -1) = NewStoreTotalTabFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TITLE_RES, titleRes)
                putString(KEY_STORE_ID, storeId)
                putInt(KEY_CAMPAIGN_ID, campaignId)
            }
        }
    }
}
