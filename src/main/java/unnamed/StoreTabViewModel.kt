/*
 * Builds and maintains the ordered rows of a store tab. Each StoreSection layout becomes a
 * CacheItem that pairs a view row, the adapter item shown on screen, with an optional model that
 * owns the row's data. Public update methods find the matching CacheItem by layout type, cache
 * type, campaign id or shortcut id, change its model, then push the model's item list into the
 * view through updateAdapterItem. Campaign and shortcut book rows are built at runtime and spliced
 * into cacheItems, after which initItem rebuilds the flat item list from cacheItems in order. The
 * constructor fills cacheItems once, and every lookup works on that shared list.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.Campaign
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CampaignStatus
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.store.mainstore.adapteritem.StoreCampaignListRecyclerView
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.store.mainstore.adapteritem.StoreShortcutListRecyclerView
import com.belroto.meb.store.mainstore.presenter.INewStoreTabPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import java.util.HashMap

/**
 * presenter may be null; each action routed to it uses a safe call, so with a null presenter the
 * more-link taps and list openings do nothing. isRecommend changes the layout and labels of
 * campaign and shortcut rows, and isSubscriber is passed to each book list model.
 */
open class StoreTabViewModel(private val presenter: INewStoreTabPresenter?
				, storeTabType: StoreTabType = StoreTabType.ALL
				, storeItemInitialDataModel: List<StoreSection>
				, private val isRecommend : Boolean = false
				, private val isSubscriber : Boolean = false
) : BaseRecyclerviewAdapterItemViewModel(){

	/**
	 * Fixed entries for the HIT_MENU row, chosen by tab type. For NOVEL the list is translated
	 * novel, movie, then the five shared entries. For ALL the audio book and buffet entries follow
	 * translated novel. For ANIME translated novel is dropped and anime replaces movie, and for
	 * OTHER no novel or media entry appears, because listOfNotNull drops every null.
	 */
	private val defaultCategories = listOfNotNull(
			CategoryFactory.getCategory(CategoryType.TRANSLATED_NOVEL)
					.takeIf { storeTabType == StoreTabType.ALL || storeTabType == StoreTabType.NOVEL },
			CategoryFactory.getCategory(CategoryType.AUDIO_BOOK)
					.takeIf { storeTabType == StoreTabType.ALL },
			CategoryFactory.getCategory(CategoryType.BUFFET)
					.takeIf { storeTabType == StoreTabType.ALL },

			when(storeTabType){
				StoreTabType.ANIME -> CategoryType.ANIME
				StoreTabType.OTHER -> null
				else -> CategoryType.MOVIE
			}?.run { CategoryFactory.getCategory(this) },

			CategoryFactory.getCategory(CategoryType.AWARD),
			CategoryFactory.getCategory(CategoryType.BEST_SELLER),
			CategoryFactory.getCategory(CategoryType.TOP_RATING),
			CategoryFactory.getCategory(CategoryType.TOP_PAID_PER_MONTH),
			CategoryFactory.getCategory(CategoryType.SEE_ALL_CATEGORY)
	)

	/**
	 * Section layouts in display order; cacheItems is derived from them once, in init.
	 */
	private val storeItems : List<StoreSection> = storeItemInitialDataModel
	/**
	 * Rows in display order. buildItemList walks this list, and the campaign and shortcut updates
	 * remove and insert entries in it, so its order is the screen order.
	 */
	private val cacheItems : MutableList<CacheItem> = mutableListOf()
	/**
	 * Must run after defaultCategories and storeItems are set, because the HIT_MENU row reads
	 * defaultCategories; Kotlin runs property initialisers and init blocks top to bottom.
	 */
	init {
		buildCacheItems()
	}

	/**
	 * Returns only the first row of the given layout type. When several rows share a type, such as
	 * BOOK rows with different cache types, the later ones can only be reached through the
	 * cache-type lookups.
	 */
	private fun findModelByType(storeItemType : LayoutType) : BaseRecyclerviewAdapterItemViewModel? {
		return cacheItems.firstOrNull { it.type == storeItemType }?.model
	}

	private fun findCallbackByType(storeItemType : LayoutType) : IBaseAdapterItemWithDiffCallback? {
		return cacheItems.firstOrNull { it.type == storeItemType }?.view
	}


	/**
	 * Rebuilds the displayed item list from cacheItems through initItem; no data is reloaded.
	 */
	fun refreshItems(){
		initItem()
	}

	/**
	 * Maps each section to a view and a model through two exhaustive when expressions over
	 * LayoutType. Shortcut book and campaign layouts still get a CacheItem with a null view and a
	 * null model. The campaign placeholders mark where updateCampaigns inserts its rows, the
	 * shortcut book placeholders are removed by updateShortcuts, and buildItemList skips null
	 * views.
	 */
	private fun buildCacheItems(){
		cacheItems.addAll(storeItems.map { layout->
			val view : IBaseAdapterItemWithDiffCallback? = when(layout.layoutType){
				// The recommended row has no model, so its content changes only through
				// updateRecommendBooks, which pushes items straight into this view.
				LayoutType.RECOMMENT_BOOK -> StoreRecyclerViewHorizontalWithTitleAdapterItem(
						adapter = BindableRecyclerViewAdapter(presenter = presenter),
						showTitle = false,
						isRecommendList = true
				)
				LayoutType.BOOK, LayoutType.PROMOTION_BOOK
				, LayoutType.TOP_NOVEL, LayoutType.PICK_COMMENT -> {
					// The more link branches on the layout captured by the lambda. PICK_COMMENT
					// opens its own list, and other layouts open the cache list keyed by
					// layout.type, which is also the cacheType that the cache-type lookups match
					// against.
					StoreRecyclerViewHorizontalWithTitleAdapterItem(
							adapter = BindableRecyclerViewAdapter(presenter = presenter),
							moreLinkAction = {
								if(layout.layoutType == LayoutType.PICK_COMMENT){
									presenter?.openPickCommentList()
								}else {
									presenter?.openCacheList(layout.type)
								}
							},
							initialScrollPosition = 10,
							contentDescriptionResID = layout.titleRes?.run {
								// When the section has no title resource, the description stays
								// null.
								LocaleUtil.getString(this)
							},
							showLeftShadow = true,
							cacheType = layout.type
					)
				}
				LayoutType.CATEGORIES -> {
					StoreCategoryAdapterItem(presenter = presenter)
				}
				LayoutType.MINI_BANNER -> {
					StoreRecyclerViewHorizontalWithTitleAdapterItem(
							adapter = BindableRecyclerViewAdapter(presenter = presenter),
							contentDescriptionResID  = LocaleUtil.getString(R.string.store_mini_banner_title)
					)
				}
				// The hit menu row has no model. It is filled once from defaultCategories, and
				// resetData never clears it.
				LayoutType.HIT_MENU -> {
					StoreRecyclerViewHorizontalWithTitleAdapterItem(
							adapter = BindableRecyclerViewAdapter(presenter = presenter),
							contentDescriptionResID = LocaleUtil.getString(R.string.store_menu_hit_title)
					).apply {
						updateItems(defaultCategories)
					}

				}
				LayoutType.BANNER ->{
					BannerAdapterItem()
				}
				LayoutType.SHORT_CUT -> {
					ShortcutAdapterItem()
				}
				// These layouts get no view here; their real rows come from updateShortcuts and
				// updateCampaigns.
				LayoutType.SHORT_CUT_BOOK, LayoutType.CAMPAIGN
				, LayoutType.CAMPAIGN_TIME_REMAIN, LayoutType.CAMPAIGN_HEADER ->{
					null
				}
			}
			val model : BaseRecyclerviewAdapterItemViewModel? = when(layout.layoutType){
				LayoutType.RECOMMENT_BOOK -> null
				// MINI_BANNER shares BookListViewModel with the book rows, so updateMiniBanners
				// finds it by layout type.
				LayoutType.BOOK,LayoutType.PROMOTION_BOOK,LayoutType.TOP_NOVEL,LayoutType.MINI_BANNER ->{
					BookListViewModel(
							cacheType = layout.type,
							isSubscriber = isSubscriber
					)
				}
				LayoutType.CATEGORIES,LayoutType.HIT_MENU -> null
				// Pick comments use a paged model, and every PICK_COMMENT method reaches it
				// through findModelByType.
				LayoutType.PICK_COMMENT -> PaginatedBookListViewModel()
				LayoutType.BANNER,LayoutType.SHORT_CUT,LayoutType.SHORT_CUT_BOOK
					,LayoutType.CAMPAIGN,LayoutType.CAMPAIGN_TIME_REMAIN
					,LayoutType.CAMPAIGN_HEADER -> {
					null
				}
			}
			return@map CacheItem(
					view = view,
					type = layout.layoutType,
					model = model
			)
		})
	}

	/**
	 * Puts the promotion model into its retry state and pushes its items to the PROMOTION_BOOK
	 * view. Nothing happens when no row's view has the promotion cache type.
	 */
	fun updatePromotionBookItems(){
		val model = getModelForCache(PromotionCacheType)
		model?.also {
			it.showRetry()
			updateAdapterItem(
					type = LayoutType.PROMOTION_BOOK,
					apiItemList = it.getItemList()
			)
		}
	}

	/**
	 * Removes a book from the row whose view has BookCacheType, passing both ids to the model,
	 * then pushes the shortened list back to that row.
	 */
	fun removeBookFromYouMayAlsoLike(id: Int? = null, benifitId: Int? = null){
		val cacheType = BookCacheType
		val model = findModelByCacheType(cacheType)
		model?.also {
			it.removeBook(id, benifitId)
			updateAdapterItem(
					type = LayoutType.BOOK,
					apiItemList = it.getItemList(),
					cacheType = cacheType
			)
		}
	}

	/**
	 * banner, pick comment and recommended book data are cleared only when [all] is true
	 */
	open fun resetData(all : Boolean = true){
		// SHORT_CUT and HIT_MENU rows are never cleared. Banner, mini banner (which comes with the banners),
		// pick comment and recommended rows clear only when all is true, and every other row always clears.
		cacheItems.forEach{
			when(it.type){
				LayoutType.BANNER -> {
					if(all){
						(it.view as? BannerAdapterItem)?.clearBanners()
					}
				}
				LayoutType.PICK_COMMENT ->{
					if(all){
						(it.model as? PaginatedBookListViewModel)?.resetComments()
					}
				}
				LayoutType.RECOMMENT_BOOK, LayoutType.MINI_BANNER -> {
					if(all){
						(it.view as? BookListViewModel)?.clearItems()
						(it.view as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.updateItems(
								emptyList())
					}
				}
				LayoutType.SHORT_CUT, LayoutType.HIT_MENU -> {
				}
				else -> {
					(it.model as? BookListViewModel)?.clearItems()
					(it.view as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.updateItems(
							emptyList())
				}
			}
		}
	}

	/**
	 * Resolves the row for the cache type and calls its view's cacheAction with the position, if
	 * one is set. Campaign and shortcut cache types resolve through their ids, and other types
	 * resolve through the view's type.
	 */
	open fun notifyCacheAction(cacheType: CacheType, position: Int){
		getCacheListViewModel(cacheType)?.also {
			(it.view as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.apply {
				this.cacheAction?.invoke(position)
			}
		}
	}

	private fun startBannerAnimation(){
		(findCallbackByType(LayoutType.BANNER) as? BannerAdapterItem)?.startAnimation()
	}

	/**
	 * Only sets the retry cell's visible flag; unlike showTapToRetry, the item list is not pushed
	 * to the view again.
	 */
	fun showPickCommentRetry(){
		(findModelByType(LayoutType.PICK_COMMENT) as? PaginatedBookListViewModel)?.apply {
			tapToRetryItem.visible.set(true)
		}
	}

	/**
	 * A recommendId above zero selects a shortcut row; with the default -1, the row is found by
	 * cache type alone. The retry state reaches the screen by pushing the model's item list to the
	 * same row again.
	 */
	fun showTapToRetry(cacheType : CacheType , recommendId : Int = -1){
		val updateItem = getCacheListViewModel(cacheType, recommendId)
		updateItem?.also {
			(it.model as? BookListViewModel)?.also {
				it.showRetry()
				updateAdapterItem(
						type = updateItem.type,
						cacheType = cacheType,
						recommendId = recommendId,
						apiItemList = it.getItemList()
				)
			}
		}
	}

	private fun stopBannerAnimation(){
		(findCallbackByType(LayoutType.BANNER) as? BannerAdapterItem)?.stopAnimation()
	}

	/**
	 * Restarts the paged comments and shows the model's list straight away.
	 */
	private fun refreshPickComment(){
		(findModelByType(LayoutType.PICK_COMMENT) as? PaginatedBookListViewModel)?.also {model->
			model.refresh()
			updateAdapterItem(
					type = LayoutType.PICK_COMMENT,
					apiItemList = model.getItemList()
			)
		}
	}

	/**
	 * Resolves the target view through findAdapterItem and replaces its items. If no view matches,
	 * the list is dropped without any error.
	 */
	private fun updateAdapterItem(type : LayoutType
			, cacheType: CacheType? = null
			, recommendId: Int? = null
			, apiItemList: List<IBaseAdapterItemWithDiffCallback>) {
		findAdapterItem(cacheType, type, recommendId)?.also {
			it.updateItems(apiItemList)
		}
	}

	/**
	 * The banner view is changed in place, then notifyData is called for the whole item list.
	 */
	fun updateBanner(banner : List<Banner>){
		(findCallbackByType(LayoutType.BANNER) as? BannerAdapterItem)?.setBanners(banner)
		notifyData()
	}

	private fun resetAllItemStates(){
		getItem().forEach {
			(it as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.let {
				resetItemStates(it)
			}
		}
	}

	/**
	 * The base setup runs first, then buildItemList appends the rows from cacheItems.
	 */
	override fun initItem() {
		super.initItem()
		buildItemList()
	}

	/**
	 * update book cell state to default
	 */
	private fun resetItemStates(item: StoreRecyclerViewHorizontalWithTitleAdapterItem){
		// Only BookCellItem entries are reset; other cells in the adapter are left as they are.
		item.adapter.items.asSequence().filterIsInstance<BookCellItem>().forEach {
			it.resetState()
		}
	}

	/**
	 * Returns true only when a row with a BookListViewModel exists for the cache type, and for the
	 * recommendId in the case of shortcuts; callers treat false as "create the row".
	 * clearAllWrites empties the model first, otherwise the new books are appended. The layout
	 * type passed on is CAMPAIGN for campaign caches and BOOK otherwise, but findAdapterItem tries
	 * ids and cache type before it.
	 */
	fun updateItemList(cacheType: CacheType
			, items: List<Book2?>
			, reachEnd: Boolean = true
			, clearAllWrites: Boolean = false
			, notifyChange: Boolean = false
			, recommendId: Int = -1): Boolean{
		getCacheListViewModel(cacheType, recommendId)?.also { cacheItem ->
			(cacheItem.model as? BookListViewModel)?.also {
				it.takeIf {
					clearAllWrites
				}?.also {
					it.clearItems()
				}
				it.updateBooks(items, endReach = reachEnd)
				updateAdapterItem(
						type = if(cacheType is CampaignCacheType) LayoutType.CAMPAIGN else LayoutType.BOOK,
						cacheType = cacheType,
						recommendId = recommendId,
						apiItemList = it.getItemList()
				)
				// After the items change, position 0 is passed to the view's cacheAction.
				if(notifyChange){
					notifyCacheAction(cacheType, 0)
				}
				return  true
			}
		}
		return false
	}

	/**
	 * Replaces all campaign and time-remain rows with rows built from campaigns. It returns at
	 * once when cacheItems has no such row, so campaigns appear only where a placeholder was.
	 * Example: placeholders at indexes 4 and 5 are removed, and the new rows go in from index 4,
	 * two per campaign.
	 */
	fun updateCampaigns(campaigns: List<Campaign>, expandedCampaignId : ObservableValue<Long>?){
		val position = cacheItems.indexOfFirst { it.type == LayoutType.CAMPAIGN || it.type == LayoutType.CAMPAIGN_TIME_REMAIN }.takeIf {
			it >= 0
		} ?: return
		cacheItems.removeAll { it.type == LayoutType.CAMPAIGN || it.type == LayoutType.CAMPAIGN_TIME_REMAIN }

		val tempItems = arrayListOf<CacheItem>()
		// One timestamp for the whole loop, so every campaign is judged against the same moment.
		val today = DateTimeUtils.nowWithTimeDiff().time
		campaigns.forEach { campaign ->
			val campaignItem = campaign.campaignBookPromotionList
			// campaignStartDatetime wins over campaignStartDate. With neither set, isStarted is
			// false and the campaign's books are not shown.
			val startDate = campaign.campaignStartDatetime ?: campaign.campaignStartDate
			val isStarted = startDate?.time?.run {
				today >= this
			} ?: false

			val hasItemData = campaignItem.isNotEmpty()
			val endDate = campaign.usingEndDatetime
			val endDateTime = endDate?.time
			// Books are shown only for a started campaign with items; the same flag drives the
			// left shadow and the isShow of the header and guide cells.
			val isShowCampaignView = isStarted && hasItemData

			// In the recommend tab, a campaign that has not started or has ended becomes a header
			// only. cacheItems is emptied, the header goes to the front of tempItems, and the loop
			// moves on to the next campaign.
			if (isRecommend && (campaign.status == CampaignStatus.NOT_START || campaign.status == CampaignStatus.ENDED)){
				cacheItems.clear()
				tempItems.add(0,CacheItem(
						view  = CampaignHeaderItem(
								isDue = campaign.status == CampaignStatus.ENDED,
								isUpcoming = campaign.status == CampaignStatus.NOT_START,
								campaignName = campaign.campaignName ?: "",
								imageUrl = campaign.imagePath ?: "",
								campaignId = campaign.campaignId ?: -1,
								isShow = isShowCampaignView,
								startDate = startDate
						),
						model = null,
						type =  LayoutType.CAMPAIGN_HEADER
				))
				return@forEach
			}

			val campaignTimeRemainView = CacheItem(
					model = null,
					view = CampaignTimeRemainItem(startDate = startDate,
							endDate = endDate,
							expandedCampaignId = expandedCampaignId,
							isRecommend = isRecommend

					),
					type = LayoutType.CAMPAIGN_TIME_REMAIN
			)

			// The model holds the campaign's cells; its item list is copied into the view in the
			// apply block below.
			val extraView = CampaignBookListViewModel(
					cacheType = CampaignCacheType(campaign.campaignId ?: -1),
					isSubscriber = isSubscriber,
					currentCampaignId = campaign.campaignId ?: -1
			)
			val cacheItem = CacheItem(
					view = StoreCampaignListRecyclerView(
							adapter = BindableRecyclerViewAdapter(presenter = presenter),
							initialScrollPosition = 10,
							moreLinkAction = {
								campaign.campaignId?.also {
									presenter?.openCacheList(CampaignCacheType(it), campaign.campaignName)
								}
							},
							contentDescriptionResID  =  if(isRecommend) NumberUtils.getString(R.string.all) else campaign.campaignName.toString(),
							showLeftShadow = isShowCampaignView,
							cacheType = CampaignCacheType(campaign.campaignId ?: -1),
							currentCampaignId = campaign.campaignId ?: -1,
							endDateTime = endDate,
							expandedCampaignId = expandedCampaignId,
							isRecommend = isRecommend
					).apply {
						// The guide cell goes into the model before any books, and only outside
						// the recommend tab.
						val promotionGuid = PromotionCampaignItem(
								promotionGuid = campaign.campaignName ?: "",
								promotionGuidImageURL = campaign.imagePath ?: "",
								currentCampaignId = campaign.campaignId ?: -1,
								isShow = isShowCampaignView,
								startDate = startDate
						)
						if(!isRecommend){
							extraView.updatePromotions(listOf(promotionGuid), false)
						}

						if (isShowCampaignView) {
							// A campaign list holding at least a full page gives true as
							// updateBooks' second argument.
							val isUnlimitedItem = campaignItem.size >= ShortCutConfig.pageSize
							extraView.updateBooks(campaignItem, isUnlimitedItem)
						}
						updateItems(extraView.getItemList())
					}
					,
					type = LayoutType.CAMPAIGN,
					model = extraView
			)
			// In the recommend tab the time-remain row comes before the list; in other tabs the
			// list comes first.
			tempItems.apply {
				when{
					isRecommend ->
						add(campaignTimeRemainView)
					else ->
						add(cacheItem)
				}
				when{
					isRecommend ->
						add(cacheItem)
					else ->
						add(campaignTimeRemainView)
				}
			}
		}
		// minOf keeps the index valid: after cacheItems.clear() the list can be shorter than
		// position, and the rows are then inserted at its end, which is index 0 when it is empty.
		cacheItems.addAll(minOf(position, cacheItems.size),tempItems)

		// Rebuilds the item list from the new cacheItems, then signals the change.
		initItem()
		notifyChange()
	}

	/**
	 * Writes the banners through updateItem with false as the second argument, pushes the list to
	 * the MINI_BANNER view, and notifies the whole list.
	 */
	fun updateMiniBanners(miniBanners : List<MiniBannerItem>){
		(findModelByType(LayoutType.MINI_BANNER) as? BookListViewModel)?.also {
			it.updateItem(miniBanners,false)
			updateAdapterItem(
					type = LayoutType.MINI_BANNER,
					apiItemList = it.getItemList()
			)
			notifyData()
		}
	}


	/**
	 * With clearAll the comments are reset first; otherwise the new page is appended after those
	 * already loaded.
	 */
	fun updateReviewComments(reviewComment : List<PickedCommentState>, endReach: Boolean,clearAll : Boolean){
		(findModelByType(LayoutType.PICK_COMMENT) as? PaginatedBookListViewModel)?.also {
			it.takeIf {
				clearAll
			}?.also {
				it.resetComments()
			}

			it.addComments(reviewComment, endReach)
			updateAdapterItem(
					type = LayoutType.PICK_COMMENT,
					apiItemList = it.getItemList()
			)
		}
	}

	/**
	 * Rebuilds the shortcut book rows. Old ones are removed, then each ShortcutCache first goes
	 * through updateItemList, and only when no row is found are a view and a
	 * ShortcutBookListViewModel created, filled and collected.
	 */
	fun updateShortcuts(shortcutCache : List<ShortcutCache>){
		cacheItems.removeAll { it.type == LayoutType.SHORT_CUT_BOOK }
		val temp = arrayListOf<CacheItem>()
		shortcutCache.forEach {shortcutCash ->
			var cacheBooks = shortcutCash.cacheBookList.takeIf {
				it.isNotEmpty()
			} ?: shortcutCash.promotionBookList ?: emptyList()
			// True when the books fill at least one page.
			val isReachEnd = cacheBooks.size >= ShortCutConfig.pageSize
			val updated = updateItemList(
					cacheType = ShortCutCacheType(shortcutCash.id ?: -1),
					items = cacheBooks,
					reachEnd = isReachEnd,
					clearAllWrites = true,
					recommendId = shortcutCash.id ?: -1)
			if (!updated) {
				// The label prefix depends on the tab, recommended or new entry, and is followed
				// by the shortcut name.
				val contentDescription = if (isRecommend) NumberUtils.getString(R.string.recommended) + " " + shortcutCash.name else NumberUtils.getString(R.string.new_entry_in) + " " + shortcutCash.name
				val view = StoreShortcutListRecyclerView(
						adapter = BindableRecyclerViewAdapter(presenter = presenter),
						moreLinkAction = {
							shortcutCash.id?.also {
								presenter?.openShortcut(it)
							}
						},
						initialScrollPosition = 10,
						contentDescriptionResID = contentDescription,
						showLeftShadow = true,
						cacheType = ShortCutCacheType(shortcutCash.id ?: -1),
						recommendId = shortcutCash.id ?: -1,
						name = shortcutCash.name.toString()
				)
				val extraView = ShortcutBookListViewModel(
						cacheType = ShortCutCacheType(shortcutCash.id ?: -1),
						recommendId = shortcutCash.id ?: -1,
						isRecommend = isRecommend,
						isSubscriber = isSubscriber
				)
				extraView.updateBooks(cacheBooks, isReachEnd)
				view.updateItems(extraView.getItemList())
				temp.add(CacheItem(view,extraView,LayoutType.SHORT_CUT_BOOK))
			}
		}
		// New rows go right after the SHORT_CUT row. Without one, indexOfFirst gives -1, and the
		// +1 inserts them at index 0.
		val position = cacheItems.indexOfFirst { it.type == LayoutType.SHORT_CUT } + 1
		cacheItems.addAll(position,temp)
		initItem()
	}

	/**
	 * clearAllWriteable empties the promotion model before the new page is added; otherwise items
	 * are appended. The full list is then pushed to the PROMOTION_BOOK view.
	 */
	fun updatePromotionBooks(items : List<PromotionItem?>, endReach: Boolean, clearAllWriteable: Boolean){
		getModelForCache(PromotionCacheType)?.also {
			it.takeIf { clearAllWriteable }?.also {
				it.clearItems()
			}
			it.updatePromotions(items, endReach)
			updateAdapterItem(
					type = LayoutType.PROMOTION_BOOK,
					apiItemList = it.getItemList()
			)
		}
	}

	/**
	 * Returns null when no row matches or when its model is not a BookListViewModel.
	 */
	open fun getCacheItemsLiveData(cacheType: CacheType) : LiveData<List<CacheBookState>>? {
		return getCacheListViewModel(cacheType)?.model?.run {
			(this as? BookListViewModel)?.getBookItems()
		}
	}

	/**
	 * Shortcut caches need both a view and a model with the id, and the result is a new CacheItem
	 * pairing them rather than an entry of cacheItems. Campaign caches match the view's
	 * currentCampaignId, and other caches match the view's type.
	 */
	private fun getCacheListViewModel(cacheType: CacheType, recommendId : Int = -1) : CacheItem? {
		return when (cacheType) {
			is ShortCutCacheType -> {
				val view = findShortcutItemById(cacheType.id)
				val model = findShortCutModelById(cacheType.id)
				if(view != null && model != null){
					CacheItem(
							view = view,
							model = model,
							type = LayoutType.SHORT_CUT_BOOK
					)
				}else{
					null
				}
			}
			is CampaignCacheType -> {
				cacheItems.firstOrNull { (it.view as? StoreCampaignListRecyclerView)?.currentCampaignId == cacheType.id}
			}
			else -> {
				cacheItems.firstOrNull {
					(it.view as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.type == cacheType }
			}
		}
	}

	/**
	 * Applies the promotion data to the row's model, then pushes the updated cells to the same
	 * row.
	 */
	fun updatePromotionMap(cacheType: CacheType, mapData : HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>){
		getCacheListViewModel(cacheType)?.also {
			(it.model as? BookListViewModel)?.also {
				it.applyPromotionMap(mapData)
				updateAdapterItem(
						type = LayoutType.BOOK,
						apiItemList = it.getItemList(),
						cacheType = cacheType
				)
			}
		}
	}

	/**
	 * Categories are set only when the SHORT_CUT row's view is a ShortcutCategoryAdapterItem;
	 * notifyData runs either way.
	 */
	open fun updateCategories(categorys: List<ShortcutCategory>){
		((cacheItems.firstOrNull { it.type == LayoutType.SHORT_CUT }?.view) as? ShortcutCategoryAdapterItem)?.also {
			it.setCategories(categorys)
		}
		notifyData()
	}

	private fun findShortcutItemById(recommendId : Int) : StoreRecyclerViewHorizontalWithTitleAdapterItem?{
		return (cacheItems.firstOrNull {
			(it.view as? StoreShortcutListRecyclerView)?.recommendId == recommendId
		}?.view as? StoreShortcutListRecyclerView)
	}

	fun updateRecommendBooks(items : List<IBaseAdapterItemWithDiffCallback>){
		updateAdapterItem(
				type = LayoutType.RECOMMENT_BOOK,
				apiItemList = items
		)
	}

	/**
	 * Tries, in order: a campaign id above zero, a recommendId above zero, the cache type, then
	 * the layout type. Example: a shortcut with id 7 passes recommendId 7 and is matched in the
	 * second branch, while id -1 falls through to the cache-type branch.
	 */
	private fun findAdapterItem(cacheType: CacheType?
			, type: LayoutType
			, recommendId : Int?) : StoreRecyclerViewHorizontalWithTitleAdapterItem? {
		if(cacheType is CampaignCacheType){
			if(cacheType.id > 0){
				return (cacheItems.firstOrNull {
					(it.view as? StoreCampaignListRecyclerView)?.currentCampaignId == cacheType.id
				}?.view as? StoreCampaignListRecyclerView)
			}
		}
		if(recommendId != null && recommendId > 0){
			return (cacheItems.firstOrNull {
				(it.view as? StoreShortcutListRecyclerView)?.recommendId == recommendId
			}?.view as? StoreShortcutListRecyclerView)
		}
		if(cacheType != null){
			return (cacheItems.firstOrNull {
				(it.view as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.type == cacheType }
					?.view as? StoreRecyclerViewHorizontalWithTitleAdapterItem)
		}

		return (cacheItems.firstOrNull {
			type == it.type
		}?.view as? StoreRecyclerViewHorizontalWithTitleAdapterItem?)
	}

	/**
	 * Shortcut caches are matched by the model's recommendId; others are matched by the view's
	 * type.
	 */
	open fun getModelForCache(cacheType: CacheType) : BookListViewModel? {
		return if(cacheType is ShortCutCacheType){
			findShortCutModelById(cacheType.id)
		}else{
			findModelByCacheType(cacheType)
		}
	}

	private fun findModelByCacheType(cacheType: CacheType) : BookListViewModel?{
		return (cacheItems.firstOrNull {
			(it.view as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.type == cacheType
		}?.model as? BookListViewModel)
	}

	private fun findShortCutModelById(recommendId : Int) : ShortcutBookListViewModel?{
		return ( cacheItems.firstOrNull {
			(it.model as? ShortcutBookListViewModel)?.let {
				it.recommendId == recommendId
			} ?: false
		}?.model as? ShortcutBookListViewModel)
	}

	/**
	 * Appends each row's view in cacheItems order and skips null views.
	 */
	open fun buildItemList(){
		cacheItems.forEach {
			when(it.type){
				// The header's third argument is true only for a logged-in user outside the
				// recommend tab, and the header is added even when the shortcut view is null.
				LayoutType.SHORT_CUT -> {
					// the shortcut row is preceded by the recommended category header
					getItem().add(StoreHeaderItem(
							LocaleUtil.getString(R.string.store_recommend_category_title),
							true,
							UserState.isLoggedIn() && !isRecommend
					))
					it.view?.also { view ->
						getItem().add(view)
					}
				}
				else -> {
					it.view?.also { view ->
						getItem().add(view)
					}
				}
			}
		}
	}

	/**
	 * Links a row's view, model and layout type. view is null for placeholders, and model is null
	 * for rows whose data lives only in the view.
	 */
	class CacheItem(val view : IBaseAdapterItemWithDiffCallback?
			, val model : BaseRecyclerviewAdapterItemViewModel?  = null
			, val type : LayoutType){
	}
}
