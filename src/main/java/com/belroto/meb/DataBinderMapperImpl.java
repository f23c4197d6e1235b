/*
 * Turns an inflated layout's root view into the binding object for that layout. A static
 * SparseIntArray maps each R.layout resource id to a local number from 1 to 354. getDataBinder
 * looks that number up, requires a tag on the root view, and hands off to one of eight
 * bindLayoutsPart methods chosen by blocks of fifty numbers. Each part method switches on the
 * number, compares the tag with the exact folder-qualified string that layout must carry, and
 * either constructs the matching binding class or throws IllegalArgumentException.
 * collectDependencies adds the library's base adapters mapper, and the View[] overload returns
 * null for every layout once its tag check passes.
 */
package com.belroto.meb;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.ActivityAudioBookBinding;
import unnamed.ActivityContactUsBinding;
import unnamed.ActivityCreateUserBinding;
import unnamed.ActivityFullReviewBinding;
import unnamed.ActivityMainBinding;
import unnamed.ActivityNotificationSettingsBinding;
import unnamed.ActivitySeeAllShouldReviewBinding;
import unnamed.ActivitySeeAllShouldTagBookBinding;
import unnamed.ActivitySimpleFrameBinding;
import unnamed.ActivityStoreSearchMainNewBinding;
import unnamed.AddCommentBoxBinding;
import unnamed.AllReviewNotFoundBinding;
import unnamed.AudioBookChapterListItemBinding;
import unnamed.AvailableShortcutBinding;
import unnamed.BadgeDownloadListBinding;
import unnamed.BadgeNotificationBinding;
import unnamed.BannerSliderViewBinding;
import unnamed.BindableHorizontalRecyclerviewLayoutBinding;
import unnamed.BindableRecyclerviewLayoutBinding;
import unnamed.BookThumbnailAdapterItemBinding;
import unnamed.BookdetailAdapterItemBinding;
import unnamed.BookdetailAddCommentItemBinding;
import unnamed.BookdetailAuthorBinding;
import unnamed.BookdetailAuthorItemBinding;
import unnamed.BookdetailBuyAndSampleBinding;
import unnamed.BookdetailCategoryBinding;
import unnamed.BookdetailCategoryTabletBinding;
import unnamed.BookdetailCommaItemBinding;
import unnamed.BookdetailCoverBinding;
import unnamed.BookdetailCoverItemMobileBinding;
import unnamed.BookdetailCoverItemTabletBinding;
import unnamed.BookdetailDescriptionItemBinding;
import unnamed.BookdetailDetailBinding;
import unnamed.BookdetailDetailItemBinding;
import unnamed.BookdetailDividerBinding;
import unnamed.BookdetailHallOfFameBadgeBinding;
import unnamed.BookdetailHorizontalItemsBinding;
import unnamed.BookdetailHorizontalSpaceBinding;
import unnamed.BookdetailLoadingBinding;
import unnamed.BookdetailMenuBinding;
import unnamed.BookdetailMenuItemBinding;
import unnamed.BookdetailNotAllowCommentItemBinding;
import unnamed.BookdetailPickedCommentItemBinding;
import unnamed.BookdetailPromotionDiscountItemBinding;
import unnamed.BookdetailPromotionDiscountItemContentLeftBinding;
import unnamed.BookdetailPromotionDiscountItemContentRightBinding;
import unnamed.BookdetailPromotionFreeItemBinding;
import unnamed.BookdetailPromotionFreeItemContentLeftBinding;
import unnamed.BookdetailPromotionFreeItemContentRightBinding;
import unnamed.BookdetailPromotionHeaderBinding;
import unnamed.BookdetailPromotionItemItemBinding;
import unnamed.BookdetailPromotionItemItemContentLeftBinding;
import unnamed.BookdetailPromotionItemItemContentRightBinding;
import unnamed.BookdetailPromotionLimitedItemBinding;
import unnamed.BookdetailPromotionPublisherStampItemBinding;
import unnamed.BookdetailPromotionPublisherStampItemContentLeftBinding;
import unnamed.BookdetailPromotionPublisherStampItemContentRightBinding;
import unnamed.BookdetailPromotionsHorizontalBinding;
import unnamed.BookdetailPublisherBinding;
import unnamed.BookdetailPublisherTabletBinding;
import unnamed.BookdetailRatingBinding;
import unnamed.BookdetailTagItemBinding;
import unnamed.BookdetailTagsItemBinding;
import unnamed.BookdetailTapToRetryBinding;
import unnamed.BookdetailTitleBinding;
import unnamed.BookdetailTitleItemBinding;
import unnamed.BookdetailYoutubeBinding;
import unnamed.BottomActionBarDownloadListBinding;
import unnamed.BottomActionBarEditMyCollectionBinding;
import unnamed.BottomActionBarMyShelfBinding;
import unnamed.BottomMenuMyCartBinding;
import unnamed.BottomMenuMyCartStampAdapterItemBinding;
import unnamed.BuffetBannerDetailSubscribeAdapterItemBinding;
import unnamed.BuffetBannerDetailUnsubscribeAdapterItemBinding;
import unnamed.ButtonAcceptBinding;
import unnamed.ButtonsBinding;
import unnamed.BuydialoglayoutBinding;
import unnamed.CampaignHeaderAdapterItemBinding;
import unnamed.CategoryDateFilterAdapterItemBinding;
import unnamed.CategoryListViewGroupBinding;
import unnamed.CommentAuthorBinding;
import unnamed.ContentNotFoundBinding;
import unnamed.DetailCoverSerieBinding;
import unnamed.DialogActionBinding;
import unnamed.DialogAddAndDeleteWishBinding;
import unnamed.DialogAlertAdultBinding;
import unnamed.DialogArchiveActionBinding;
import unnamed.DialogButtonFollowBinding;
import unnamed.DialogBuyAllSeriesBinding;
import unnamed.DialogBuyAllSeriesItemBinding;
import unnamed.DialogBuyBuffetBinding;
import unnamed.DialogBuyOrRedeemTheOneBinding;
import unnamed.DialogConfirmBuyWithTheOneBinding;
import unnamed.DialogConfirmPasswordBinding;
import unnamed.DialogConsentAgreementListBinding;
import unnamed.DialogCreateCollectionBinding;
import unnamed.DialogEinkBaseRecyclerviewBinding;
import unnamed.DialogEnterGiftCodeBinding;
import unnamed.DialogFailLayoutBinding;
import unnamed.DialogFragmentPersonalizeBinding;
import unnamed.DialogFragmentWithTitleLayoutBinding;
import unnamed.DialogFragmentWriteCommentBinding;
import unnamed.DialogGetSampleBookBinding;
import unnamed.DialogLoadingBinding;
import unnamed.DialogManageBookBinding;
import unnamed.DialogManageBookItemActionBinding;
import unnamed.DialogManageBookItemBlankBinding;
import unnamed.DialogManageBookRecyclerviewItemCreateCollectionBinding;
import unnamed.DialogManageBookRecyclerviewItemSelectCollectionBinding;
import unnamed.DialogManageMycloudBinding;
import unnamed.DialogManageMycloudDeleteAllFreeActionBinding;
import unnamed.DialogManageMycloudRestoreAllActionBinding;
import unnamed.DialogMebStampInfoBinding;
import unnamed.DialogMultiOptionMenuItemBinding;
import unnamed.DialogPayFlexiblePriceBinding;
import unnamed.DialogPickedCommentBinding;
import unnamed.DialogPopupInfoLayoutBinding;
import unnamed.DialogPreferredReadingFormatBinding;
import unnamed.DialogPromotionSaleOutBinding;
import unnamed.DialogRedeemTheOnePointSuccessBinding;
import unnamed.DialogRequestPasswordBinding;
import unnamed.DialogRequestUsernameBinding;
import unnamed.DialogSelectBuyBookBinding;
import unnamed.DialogSelectColorBinding;
import unnamed.DialogSelectConflictsCollectionBinding;
import unnamed.DialogShareBinding;
import unnamed.DialogSimilarBookBinding;
import unnamed.DialogSimilarBookCellBinding;
import unnamed.DialogSimilarBookPageBinding;
import unnamed.DialogSubscribeBinding;
import unnamed.DialogSubscribeTheOneBinding;
import unnamed.DialogSuccessLayoutBinding;
import unnamed.DialogTocBinding;
import unnamed.DialogTocItemBinding;
import unnamed.DialogTransactionFailureBinding;
import unnamed.DialogWarningDataUsageBinding;
import unnamed.DialogZoomBinding;
import unnamed.DiscountPriceLayoutBinding;
import unnamed.DottedLineViewBinding;
import unnamed.EditMebStampDialogBinding;
import unnamed.EinkBaseRecyclerviewBinding;
import unnamed.EinkDialogLoadingBinding;
import unnamed.EinkDialogReaderViewZoomBinding;
import unnamed.EinkExpireDateBadgeLargeBinding;
import unnamed.EinkMyshelfBadgeLargeBinding;
import unnamed.EinkbuttonsBinding;
import unnamed.EmptyLayoutBinding;
import unnamed.EmptyViewBinding;
import unnamed.EpubcontrollerlayoutBinding;
import unnamed.EpubcontrollerlayouttabletBinding;
import unnamed.ExpireDateBadgeBinding;
import unnamed.FloatingActionBarMyShelfBinding;
import unnamed.FloatingButtonDownloadBinding;
import unnamed.FlowLayoutAdapterItemBinding;
import unnamed.FragmentAdvanceSearchBinding;
import unnamed.FragmentAdvanceSearchCategoriesBinding;
import unnamed.FragmentAdvanceSearchCategoryGroupsBinding;
import unnamed.FragmentAdvanceSearchSelectContentTypeBinding;
import unnamed.FragmentArBinding;
import unnamed.FragmentAudioBookBinding;
import unnamed.FragmentAudioBookChapterListBinding;
import unnamed.FragmentBaseMyBookBinding;
import unnamed.FragmentBookDetailLoadMoreBinding;
import unnamed.FragmentBookDetailPagerBinding;
import unnamed.FragmentBookDetailRootLayoutBinding;
import unnamed.FragmentBookDetailTapToRetryBinding;
import unnamed.FragmentChangePasswordBinding;
import unnamed.FragmentCollapsingAppBarBinding;
import unnamed.FragmentContactRootBinding;
import unnamed.FragmentDetailSeriesBinding;
import unnamed.FragmentDownloadListBinding;
import unnamed.FragmentEditMylistBinding;
import unnamed.FragmentEditProfileBinding;
import unnamed.FragmentMyCloudBinding;
import unnamed.FragmentMyCollectionBinding;
import unnamed.FragmentMyListMainBinding;
import unnamed.FragmentNewsfeedPopupViewPagerBinding;
import unnamed.FragmentNonSwipableViewPagerContentBinding;
import unnamed.FragmentNotificationListBinding;
import unnamed.FragmentNotificationSettingsBinding;
import unnamed.FragmentRecyclerViewBinding;
import unnamed.FragmentRecyclerViewCardBackgroundBinding;
import unnamed.FragmentRecyclerViewWithTitleBinding;
import unnamed.FragmentRegisterAccountBinding;
import unnamed.FragmentSeeAllShortcutBinding;
import unnamed.FragmentSettingBinding;
import unnamed.FragmentSettingShortcutBinding;
import unnamed.FragmentSimpleRecyclerViewBinding;
import unnamed.FragmentStoreSearchTagBinding;
import unnamed.FragmentStoreSingleSearchBinding;
import unnamed.FragmentTagBinding;
import unnamed.FragmentViewPagerContentBinding;
import unnamed.FragmentWebviewBinding;
import unnamed.FragmentWithViewPagerBinding;
import unnamed.ItemDividerBinding;
import unnamed.LayoutAssignTagItemBinding;
import unnamed.LayoutLoadmoreProgressBinding;
import unnamed.LayoutMyAssignedTagItemBinding;
import unnamed.LayoutMytagRecommendedTagItemBinding;
import unnamed.LayoutNotFoundContentCellBinding;
import unnamed.LayoutStoreSearchAssignTagItemBinding;
import unnamed.LayoutStoreTagItemBinding;
import unnamed.LayoutTopAssignedTagItemBinding;
import unnamed.LimitTimeBadgeBinding;
import unnamed.ListDialogRecyclerViewLayoutBinding;
import unnamed.ListPopupDialogViewBinding;
import unnamed.LoadingIndicatorBinding;
import unnamed.LoadingSpinnerBinding;
import unnamed.LoadingSpinnerWithBackgroundBinding;
import unnamed.MainBinding;
import unnamed.MainLoginBinding;
import unnamed.ManageStorageFileDialogLayoutBinding;
import unnamed.MebLoginPanelBinding;
import unnamed.MebfbreaderlayoutBinding;
import unnamed.MebfbreaderlayouttabletBinding;
import unnamed.MoveStorageFileDialogLayoutBinding;
import unnamed.MyAssignedTagSectionHeaderBinding;
import unnamed.MyCartTextInfoLayoutBinding;
import unnamed.MyCartTextWarningLayoutBinding;
import unnamed.MycartlayoutBinding;
import unnamed.MyshelfBadgeBinding;
import unnamed.NewStoreBannerAdapterItemBinding;
import unnamed.NewStoreBookCellAdapterItemBinding;
import unnamed.NewStoreGroupBookCellAdapterItemBinding;
import unnamed.NewStoreLoadingBookCellAdapterItemBinding;
import unnamed.NewStoreMenuHitAdapterItemBinding;
import unnamed.NewStoreMiniBannerAdapterItemBinding;
import unnamed.NewStorePromotionBookCellAdapterItemBinding;
import unnamed.NewStorePromotionCampaignCellAdapterItemBinding;
import unnamed.NewStorePromotionCampaignNotStartCellAdapterItemBinding;
import unnamed.NewmycartlayoutBinding;
import unnamed.NewmycartrowlayoutBinding;
import unnamed.NormalPriceLayoutBinding;
import unnamed.PayWithMebCoinDialogBinding;
import unnamed.PickedCommentBinding;
import unnamed.PickedCommentDetailBinding;
import unnamed.PickedCommentLoadingAdapterItemBinding;
import unnamed.PickedCommentTabletBinding;
import unnamed.PickedCommentTapToRetryAdapterItemBinding;
import unnamed.RatingOnlyRecyclerviewBinding;
import unnamed.ReaderBookmarkLayoutBinding;
import unnamed.ReaderBookmarkRecyclerItemLayoutBinding;
import unnamed.ReaderEndOfBookBackToShelfLayoutBinding;
import unnamed.ReaderEndOfBookFollowLayoutBinding;
import unnamed.ReaderEndOfBookGoToBookItemLayoutBinding;
import unnamed.ReaderEndOfBookGoToCoverLayoutBinding;
import unnamed.ReaderEndOfBookHorizontalListLayoutBinding;
import unnamed.ReaderEndOfBookItemLayoutBinding;
import unnamed.ReaderEndOfBookReviewLayoutBinding;
import unnamed.ReaderSettingsBinding;
import unnamed.RecyclerItemCommentMenuBinding;
import unnamed.RecyclerItemDefaultListPopupLayoutBinding;
import unnamed.RecyclerItemPickedCommentCacheBinding;
import unnamed.RatingItemBinding;
import unnamed.RecyclerItemSeeAllPickedCommentTabletBinding;
import unnamed.RecyclerItemSeeAllTapToRetryPickedCommentTabletBinding;
import unnamed.RecyclerItemTocBinding;
import unnamed.RecyclerViewItemMyCloudBackListBinding;
import unnamed.RecyclerViewItemMyCloudBookListBinding;
import unnamed.RecyclerViewItemMyCloudBookPackListBinding;
import unnamed.RecyclerViewItemMyShelfBackGridBinding;
import unnamed.RecyclerViewItemMyShelfBackListBinding;
import unnamed.RecyclerViewItemMyShelfBookGridBinding;
import unnamed.RecyclerViewItemMyShelfBookLargeCoverBinding;
import unnamed.RecyclerViewItemMyShelfBookListBinding;
import unnamed.RecyclerViewItemMyShelfBookPackGridBinding;
import unnamed.RecyclerViewItemMyShelfBookPackLargeCoverBinding;
import unnamed.RecyclerViewItemMyShelfBookPackListBinding;
import unnamed.RecyclerViewItemMyShelfRowMarginGridBinding;
import unnamed.RecyclerViewItemMyShelfRowMarginListBinding;
import unnamed.RecyclerviewBuffetButtonWithTheOnePointBinding;
import unnamed.RecyclerviewEpubReaderviewBinding;
import unnamed.RecyclerviewItemAdvanceSearchSelectContentTypeBinding;
import unnamed.RecyclerviewItemCommentBinding;
import unnamed.RecyclerviewItemCommentHeaderBinding;
import unnamed.RecyclerviewItemCommentSystemMessageBinding;
import unnamed.RecyclerviewItemDeletedCommentBinding;
import unnamed.RecyclerviewItemDialogActionBinding;
import unnamed.RecyclerviewItemDownloadListBinding;
import unnamed.RecyclerviewItemGapViewBinding;
import unnamed.RecyclerviewItemLoadingBinding;
import unnamed.RecyclerviewItemLoadingNewBinding;
import unnamed.RecyclerviewItemMyCollectionBinding;
import unnamed.RecyclerviewItemNewsfeedBinding;
import unnamed.RecyclerviewItemNewsfeedPopupBinding;
import unnamed.RecyclerviewItemNotification2Binding;
import unnamed.RecyclerviewItemPersonalizeBinding;
import unnamed.RecyclerviewItemPromotionBookBinding;
import unnamed.RecyclerviewItemPromotionEndedBinding;
import unnamed.RecyclerviewItemRatingOnlyCommentBinding;
import unnamed.CommentItemBinding;
import unnamed.RecyclerviewItemReplyCommentDeletedBinding;
import unnamed.RecyclerviewItemSearchCategoryBinding;
import unnamed.RecyclerviewItemSearchCategoryGroupBinding;
import unnamed.RecyclerviewItemSearchHistoryHeaderBinding;
import unnamed.RecyclerviewItemSearchInputBinding;
import unnamed.RecyclerviewItemSearchInvalidLengthBinding;
import unnamed.RecyclerviewItemSearchNotFoundBinding;
import unnamed.RecyclerviewItemSearchResultHeaderBinding;
import unnamed.RecyclerviewItemSearchSuggestionBinding;
import unnamed.RecyclerviewItemSettingNotificationBinding;
import unnamed.RecyclerviewItemSubscribeTheOneBinding;
import unnamed.RecyclerviewItemTapToRetryBinding;
import unnamed.RecyclerviewMycartSeeAllButtonAdapteritemBinding;
import unnamed.RecycleviewBuffetButtonBinding;
import unnamed.RecycleviewSubscribeBinding;
import unnamed.ScannerlayoutBinding;
import unnamed.SearchShortCutAdapterItemBinding;
import unnamed.SerieManageWishAndShareItemBinding;
import unnamed.SettingEndAdapterItemBinding;
import unnamed.SettingHeaderAdapterItemBinding;
import unnamed.SettingOptionAdapterItemBinding;
import unnamed.SettingOptionTitleAdapterItemBinding;
import unnamed.SettingOptionWithIconAdapterIconBinding;
import unnamed.SettingOptionWithSwitchAdapterItemBinding;
import unnamed.SettingShortcutColorItemBinding;
import unnamed.SettingShortcutSelectCategoryAdapterItemBinding;
import unnamed.ShelfFilterDialogHeaderItemBinding;
import unnamed.ShelfFilterDialogItemBinding;
import unnamed.ShelfFilterDialogLayoutBinding;
import unnamed.ShortcutCategoryListViewAdapterItemBinding;
import unnamed.ThemedLinkBinding;
import unnamed.ShouldTagBookItemBinding;
import unnamed.ShouldTagBookLoadingItemBinding;
import unnamed.ShouldTagBookMainLayoutBinding;
import unnamed.ShouldTagBookTapToRetryItemBinding;
import unnamed.StoreBookComingSoonCellAdapterItemBinding;
import unnamed.StoreHorizontalRecyclerviewWithTitleBinding;
import unnamed.StoreMainCacheCategoryFragmentBinding;
import unnamed.StoreMainShortcutAdapterItemBinding;
import unnamed.StorePersonalizeMainItemBinding;
import unnamed.StorePromotionCampaignTimeCountAdapterItemBinding;
import unnamed.StoreSearchTagInputItemBinding;
import unnamed.StoreSettingAddShortcutAdapterItemBinding;
import unnamed.StoreSettingShortcutAdapterItemBinding;
import unnamed.StoreSettingShortcutSaveButtonAdapterItemBinding;
import unnamed.StoreTabRecommendCategoryAdapterItemBinding;
import unnamed.StoreTabSuggestCategoryGroupAdapterItemBinding;
import unnamed.StoreTabTitleAdapterItemBinding;
import unnamed.StoreTapToRetryBookAdapterItemBinding;
import unnamed.TagItemLayoutBinding;
import unnamed.TapSerieBinding;
import unnamed.TapToRetryBinding;
import unnamed.TapToRetryNoBackgroundBinding;
import unnamed.ToolbarContactRootBinding;
import unnamed.ToolbarLargeTitleWithActionButtonBinding;
import unnamed.ToolbarMyListRootBinding;
import unnamed.ToolbarMyShelfRootBinding;
import unnamed.ToolbarStoreMainBinding;
import unnamed.ToolbarTabLayoutBinding;
import unnamed.ToolbarTitleWithActionButtonBinding;
import unnamed.TopCommentHeaderBinding;
import unnamed.UsePublisherStampAdapterItemBinding;
import unnamed.WebviewclientlayoutBinding;
import unnamed.ZbarscannerlayoutBinding;
import unnamed.ZbarscannerlayouttabletBinding;

/**
 * Answers the data binding framework's lookups for this package's layouts. The layoutIds table,
 * the private constants and the switch cases must agree. A layout resolves only if it has a put in
 * the static block, a positive constant, and a case in the bindLayoutsPart method whose block of
 * fifty contains that constant. Leaving out the case makes getDataBinder fall through to null for
 * a correctly tagged view instead of returning a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a key that was never stored,
   * and getDataBinder treats any result that is not greater than zero as an unknown layout. A
   * constant of 0 would make its own layout look unregistered, and getDataBinder would return null
   * for it without reading the tag.
   */
  private static final int LAYOUT_ACTIVITYAUDIOBOOK = 1;

  /**
   * The constants run in the alphabetical order of the layout file names they stand for, each one
   * larger than the last by exactly one. A new layout inserted into that order pushes every later
   * number up by one. The last number of each block of fifty then moves into the next
   * bindLayoutsPart method, and its case has to move with it, or getDataBinder dispatches it to a
   * method with no matching case and returns null.
   */
  private static final int LAYOUT_ACTIVITYCONTACTUS = 2;

  private static final int LAYOUT_ACTIVITYCREATEUSER = 3;

  private static final int LAYOUT_ACTIVITYFULLREVIEW = 4;

  /**
   * For 5, (5 - 1) / 50 is 0, so getDataBinder sends this constant, like every value from 1 to 50,
   * to bindLayoutsPart1. This is the file activity_main, not the file main, which has number 208
   * and a different tag.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 6;

  private static final int LAYOUT_ACTIVITYSEEALLSHOULDREVIEW = 7;

  private static final int LAYOUT_ACTIVITYSEEALLSHOULDTAGBOOK = 8;

  private static final int LAYOUT_ACTIVITYSIMPLEFRAME = 9;

  private static final int LAYOUT_ACTIVITYSTORESEARCHMAINNEW = 10;

  private static final int LAYOUT_ADDCOMMENTBOX = 11;

  private static final int LAYOUT_ALLREVIEWNOTFOUND = 12;

  private static final int LAYOUT_AUDIOBOOKCHAPTERLISTITEM = 13;

  private static final int LAYOUT_AVAILABLESHORTCUT = 14;

  private static final int LAYOUT_BADGEDOWNLOADLIST = 15;

  private static final int LAYOUT_BADGENOTIFICATION = 16;

  private static final int LAYOUT_BANNERSLIDERVIEW = 17;

  private static final int LAYOUT_BINDABLEHORIZONTALRECYCLERVIEWLAYOUT = 18;

  private static final int LAYOUT_BINDABLERECYCLERVIEWLAYOUT = 19;

  private static final int LAYOUT_BOOKTHUMBNAILADAPTERITEM = 20;

  /**
   * book_thumbnail_adapter_item sorts before bookdetail_adapter_item because the underscore comes
   * before the letter d in ASCII, which is why the numbers 20 and 21 fall in this order. Both are
   * below 51 and are handled in bindLayoutsPart1.
   */
  private static final int LAYOUT_BOOKDETAILADAPTERITEM = 21;

  private static final int LAYOUT_BOOKDETAILADDCOMMENTITEM = 22;

  private static final int LAYOUT_BOOKDETAILAUTHOR = 23;

  private static final int LAYOUT_BOOKDETAILAUTHORITEM = 24;

  private static final int LAYOUT_BOOKDETAILBUYANDSAMPLE = 25;

  /**
   * A single constant serves both variants of bookdetail_category. The default folder and the
   * sw600dp folder share one R.layout id, so the table cannot tell them apart. bindLayoutsPart1
   * does it by tag instead, returning BookdetailCategoryBinding for a layout/ tag and
   * BookdetailCategoryTabletBinding for a layout-sw600dp/ tag.
   */
  private static final int LAYOUT_BOOKDETAILCATEGORY = 26;

  private static final int LAYOUT_BOOKDETAILCOMMAITEM = 27;

  private static final int LAYOUT_BOOKDETAILCOVER = 28;

  /**
   * The mobile and tablet cover items are two separately named layout files. Unlike
   * bookdetail_category, each has its own number, 29 and 30, and each case accepts only one plain
   * layout/ tag. Which of the two is inflated is set by the layoutId the caller passes, not by
   * anything in this class.
   */
  private static final int LAYOUT_BOOKDETAILCOVERITEMMOBILE = 29;

  private static final int LAYOUT_BOOKDETAILCOVERITEMTABLET = 30;

  private static final int LAYOUT_BOOKDETAILDESCRIPTIONITEM = 31;

  private static final int LAYOUT_BOOKDETAILDETAIL = 32;

  private static final int LAYOUT_BOOKDETAILDETAILITEM = 33;

  private static final int LAYOUT_BOOKDETAILDIVIDER = 34;

  private static final int LAYOUT_BOOKDETAILHALLOFFAMEBADGE = 35;

  private static final int LAYOUT_BOOKDETAILHORIZONTALITEMS = 36;

  private static final int LAYOUT_BOOKDETAILHORIZONTALSPACE = 37;

  private static final int LAYOUT_BOOKDETAILLOADING = 38;

  private static final int LAYOUT_BOOKDETAILMENU = 39;

  private static final int LAYOUT_BOOKDETAILMENUITEM = 40;

  private static final int LAYOUT_BOOKDETAILNOTALLOWCOMMENTITEM = 41;

  private static final int LAYOUT_BOOKDETAILPICKEDCOMMENTITEM = 42;

  private static final int LAYOUT_BOOKDETAILPROMOTIONDISCOUNTITEM = 43;

  private static final int LAYOUT_BOOKDETAILPROMOTIONDISCOUNTITEMCONTENTLEFT = 44;

  private static final int LAYOUT_BOOKDETAILPROMOTIONDISCOUNTITEMCONTENTRIGHT = 45;

  private static final int LAYOUT_BOOKDETAILPROMOTIONFREEITEM = 46;

  private static final int LAYOUT_BOOKDETAILPROMOTIONFREEITEMCONTENTLEFT = 47;

  private static final int LAYOUT_BOOKDETAILPROMOTIONFREEITEMCONTENTRIGHT = 48;

  private static final int LAYOUT_BOOKDETAILPROMOTIONHEADER = 49;

  /**
   * 50 closes the first block, because (50 - 1) / 50 = 0 routes it to bindLayoutsPart1, whose last
   * case it is. Without the subtraction, 50 / 50 would be 1 and the number would go to
   * bindLayoutsPart2, which has no case for it, so the view would get null instead of a binding.
   */
  private static final int LAYOUT_BOOKDETAILPROMOTIONITEMITEM = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1 routes it to bindLayoutsPart2. It is the first of
   * that method's cases, even though its parent layout bookdetail_promotion_item_item at 50 is
   * handled one method earlier.
   */
  private static final int LAYOUT_BOOKDETAILPROMOTIONITEMITEMCONTENTLEFT = 51;

  private static final int LAYOUT_BOOKDETAILPROMOTIONITEMITEMCONTENTRIGHT = 52;

  private static final int LAYOUT_BOOKDETAILPROMOTIONLIMITEDITEM = 53;

  private static final int LAYOUT_BOOKDETAILPROMOTIONPUBLISHERSTAMPITEM = 54;

  private static final int LAYOUT_BOOKDETAILPROMOTIONPUBLISHERSTAMPITEMCONTENTLEFT = 55;

  private static final int LAYOUT_BOOKDETAILPROMOTIONPUBLISHERSTAMPITEMCONTENTRIGHT = 56;

  private static final int LAYOUT_BOOKDETAILPROMOTIONSHORIZONTAL = 57;

  /**
   * Like bookdetail_category, bookdetail_publisher has a default and an sw600dp variant behind one
   * R.layout id and one local number. For 58, (58 - 1) / 50 = 1 selects bindLayoutsPart2, which
   * returns BookdetailPublisherTabletBinding when the tag starts with layout-sw600dp/.
   */
  private static final int LAYOUT_BOOKDETAILPUBLISHER = 58;

  private static final int LAYOUT_BOOKDETAILRATING = 59;

  private static final int LAYOUT_BOOKDETAILTAGITEM = 60;

  private static final int LAYOUT_BOOKDETAILTAGSITEM = 61;

  private static final int LAYOUT_BOOKDETAILTAPTORETRY = 62;

  private static final int LAYOUT_BOOKDETAILTITLE = 63;

  private static final int LAYOUT_BOOKDETAILTITLEITEM = 64;

  private static final int LAYOUT_BOOKDETAILYOUTUBE = 65;

  private static final int LAYOUT_BOTTOMACTIONBARDOWNLOADLIST = 66;

  private static final int LAYOUT_BOTTOMACTIONBAREDITMYCOLLECTION = 67;

  private static final int LAYOUT_BOTTOMACTIONBARMYSHELF = 68;

  private static final int LAYOUT_BOTTOMMENUMYCART = 69;

  private static final int LAYOUT_BOTTOMMENUMYCARTSTAMPADAPTERITEM = 70;

  private static final int LAYOUT_BUFFETBANNERDETAILSUBSCRIBEADAPTERITEM = 71;

  private static final int LAYOUT_BUFFETBANNERDETAILUNSUBSCRIBEADAPTERITEM = 72;

  private static final int LAYOUT_BUTTONACCEPT = 73;

  private static final int LAYOUT_BUTTONS = 74;

  private static final int LAYOUT_BUYDIALOGLAYOUT = 75;

  private static final int LAYOUT_CAMPAIGNHEADERADAPTERITEM = 76;

  private static final int LAYOUT_CATEGORYDATEFILTERADAPTERITEM = 77;

  private static final int LAYOUT_CATEGORYLISTVIEWGROUP = 78;

  private static final int LAYOUT_COMMENTAUTHOR = 79;

  private static final int LAYOUT_CONTENTNOTFOUND = 80;

  private static final int LAYOUT_DETAILCOVERSERIE = 81;

  private static final int LAYOUT_DIALOGACTION = 82;

  private static final int LAYOUT_DIALOGADDANDDELETEWISH = 83;

  private static final int LAYOUT_DIALOGALERTADULT = 84;

  private static final int LAYOUT_DIALOGARCHIVEACTION = 85;

  private static final int LAYOUT_DIALOGBUTTONFOLLOW = 86;

  private static final int LAYOUT_DIALOGBUYALLSERIES = 87;

  private static final int LAYOUT_DIALOGBUYALLSERIESITEM = 88;

  private static final int LAYOUT_DIALOGBUYBUFFET = 89;

  private static final int LAYOUT_DIALOGBUYORREDEEMTHEONE = 90;

  private static final int LAYOUT_DIALOGCONFIRMBUYWITHTHEONE = 91;

  private static final int LAYOUT_DIALOGCONFIRMPASSWORD = 92;

  private static final int LAYOUT_DIALOGCONSENTAGREEMENTLIST = 93;

  private static final int LAYOUT_DIALOGCREATECOLLECTION = 94;

  private static final int LAYOUT_DIALOGEINKBASERECYCLERVIEW = 95;

  private static final int LAYOUT_DIALOGENTERGIFTCODE = 96;

  private static final int LAYOUT_DIALOGFAILLAYOUT = 97;

  private static final int LAYOUT_DIALOGFRAGMENTPERSONALIZE = 98;

  private static final int LAYOUT_DIALOGFRAGMENTWITHTITLELAYOUT = 99;

  /**
   * 100 is the last number of the second block, since (100 - 1) / 50 = 1. Its case accepts only a
   * tag beginning with layout-v11/. A root tagged layout/dialog_fragment_write_comment_0 is
   * therefore rejected with IllegalArgumentException, because the comparison covers the folder as
   * well as the file name.
   */
  private static final int LAYOUT_DIALOGFRAGMENTWRITECOMMENT = 100;

  /**
   * 101 is the first number of the third block: (101 - 1) / 50 = 2 sends it to bindLayoutsPart3
   * and not to bindLayoutsPart2.
   */
  private static final int LAYOUT_DIALOGGETSAMPLEBOOK = 101;

  private static final int LAYOUT_DIALOGLOADING = 102;

  private static final int LAYOUT_DIALOGMANAGEBOOK = 103;

  private static final int LAYOUT_DIALOGMANAGEBOOKITEMACTION = 104;

  private static final int LAYOUT_DIALOGMANAGEBOOKITEMBLANK = 105;

  private static final int LAYOUT_DIALOGMANAGEBOOKRECYCLERVIEWITEMCREATECOLLECTION = 106;

  private static final int LAYOUT_DIALOGMANAGEBOOKRECYCLERVIEWITEMSELECTCOLLECTION = 107;

  private static final int LAYOUT_DIALOGMANAGEMYCLOUD = 108;

  private static final int LAYOUT_DIALOGMANAGEMYCLOUDDELETEALLFREEACTION = 109;

  private static final int LAYOUT_DIALOGMANAGEMYCLOUDRESTOREALLACTION = 110;

  private static final int LAYOUT_DIALOGMEBSTAMPINFO = 111;

  private static final int LAYOUT_DIALOGMULTIOPTIONMENUITEM = 112;

  private static final int LAYOUT_DIALOGPAYFLEXIBLEPRICE = 113;

  private static final int LAYOUT_DIALOGPICKEDCOMMENT = 114;

  private static final int LAYOUT_DIALOGPOPUPINFOLAYOUT = 115;

  private static final int LAYOUT_DIALOGPREFERREDREADINGFORMAT = 116;

  private static final int LAYOUT_DIALOGPROMOTIONSALEOUT = 117;

  private static final int LAYOUT_DIALOGREDEEMTHEONEPOINTSUCCESS = 118;

  private static final int LAYOUT_DIALOGREQUESTPASSWORD = 119;

  private static final int LAYOUT_DIALOGREQUESTUSERNAME = 120;

  private static final int LAYOUT_DIALOGSELECTBUYBOOK = 121;

  private static final int LAYOUT_DIALOGSELECTCOLOR = 122;

  private static final int LAYOUT_DIALOGSELECTCONFLICTSCOLLECTION = 123;

  private static final int LAYOUT_DIALOGSHARE = 124;

  private static final int LAYOUT_DIALOGSIMILARBOOK = 125;

  private static final int LAYOUT_DIALOGSIMILARBOOKCELL = 126;

  private static final int LAYOUT_DIALOGSIMILARBOOKPAGE = 127;

  private static final int LAYOUT_DIALOGSUBSCRIBE = 128;

  private static final int LAYOUT_DIALOGSUBSCRIBETHEONE = 129;

  /**
   * Like dialog_fragment_write_comment at 100, mycartlayout at 218 and zbarscannerlayouttablet at
   * 354, dialog_success_layout's only accepted tag starts with layout-v11/. For 130, (130 - 1) /
   * 50 = 2 selects bindLayoutsPart3.
   */
  private static final int LAYOUT_DIALOGSUCCESSLAYOUT = 130;

  private static final int LAYOUT_DIALOGTOC = 131;

  private static final int LAYOUT_DIALOGTOCITEM = 132;

  private static final int LAYOUT_DIALOGTRANSACTIONFAILURE = 133;

  private static final int LAYOUT_DIALOGWARNINGDATAUSAGE = 134;

  private static final int LAYOUT_DIALOGZOOM = 135;

  private static final int LAYOUT_DISCOUNTPRICELAYOUT = 136;

  private static final int LAYOUT_DOTTEDLINEVIEW = 137;

  private static final int LAYOUT_EDITMEBSTAMPDIALOG = 138;

  private static final int LAYOUT_EINKBASERECYCLERVIEW = 139;

  private static final int LAYOUT_EINKDIALOGLOADING = 140;

  private static final int LAYOUT_EINKDIALOGREADERVIEWZOOM = 141;

  private static final int LAYOUT_EINKEXPIREDATEBADGELARGE = 142;

  private static final int LAYOUT_EINKMYSHELFBADGELARGE = 143;

  private static final int LAYOUT_EINKBUTTONS = 144;

  private static final int LAYOUT_EMPTYLAYOUT = 145;

  private static final int LAYOUT_EMPTYVIEW = 146;

  /**
   * epubcontrollerlayout and epubcontrollerlayouttablet are separate files with separate numbers,
   * 147 and 148. Each accepts only its own layout/ tag, and no qualifier folder is involved,
   * unlike the sw600dp pairs at 26 and 58 that share one number.
   */
  private static final int LAYOUT_EPUBCONTROLLERLAYOUT = 147;

  private static final int LAYOUT_EPUBCONTROLLERLAYOUTTABLET = 148;

  private static final int LAYOUT_EXPIREDATEBADGE = 149;

  /**
   * 150 closes the third block: (150 - 1) / 50 = 2, so it is the last case of bindLayoutsPart3.
   */
  private static final int LAYOUT_FLOATINGACTIONBARMYSHELF = 150;

  /**
   * 151 gives (151 - 1) / 50 = 3 and is the first case of bindLayoutsPart4.
   */
  private static final int LAYOUT_FLOATINGBUTTONDOWNLOAD = 151;

  private static final int LAYOUT_FLOWLAYOUTADAPTERITEM = 152;

  private static final int LAYOUT_FRAGMENTADVANCESEARCH = 153;

  private static final int LAYOUT_FRAGMENTADVANCESEARCHCATEGORIES = 154;

  private static final int LAYOUT_FRAGMENTADVANCESEARCHCATEGORYGROUPS = 155;

  private static final int LAYOUT_FRAGMENTADVANCESEARCHSELECTCONTENTTYPE = 156;

  private static final int LAYOUT_FRAGMENTAR = 157;

  private static final int LAYOUT_FRAGMENTAUDIOBOOK = 158;

  private static final int LAYOUT_FRAGMENTAUDIOBOOKCHAPTERLIST = 159;

  private static final int LAYOUT_FRAGMENTBASEMYBOOK = 160;

  private static final int LAYOUT_FRAGMENTBOOKDETAILLOADMORE = 161;

  private static final int LAYOUT_FRAGMENTBOOKDETAILPAGER = 162;

  private static final int LAYOUT_FRAGMENTBOOKDETAILROOTLAYOUT = 163;

  private static final int LAYOUT_FRAGMENTBOOKDETAILTAPTORETRY = 164;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 165;

  private static final int LAYOUT_FRAGMENTCOLLAPSINGAPPBAR = 166;

  private static final int LAYOUT_FRAGMENTCONTACTROOT = 167;

  private static final int LAYOUT_FRAGMENTDETAILSERIES = 168;

  private static final int LAYOUT_FRAGMENTDOWNLOADLIST = 169;

  private static final int LAYOUT_FRAGMENTEDITMYLIST = 170;

  private static final int LAYOUT_FRAGMENTEDITPROFILE = 171;

  private static final int LAYOUT_FRAGMENTMYCLOUD = 172;

  private static final int LAYOUT_FRAGMENTMYCOLLECTION = 173;

  private static final int LAYOUT_FRAGMENTMYLISTMAIN = 174;

  private static final int LAYOUT_FRAGMENTNEWSFEEDPOPUPVIEWPAGER = 175;

  private static final int LAYOUT_FRAGMENTNONSWIPABLEVIEWPAGERCONTENT = 176;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONLIST = 177;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONSETTINGS = 178;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEW = 179;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEWCARDBACKGROUND = 180;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEWWITHTITLE = 181;

  private static final int LAYOUT_FRAGMENTREGISTERACCOUNT = 182;

  private static final int LAYOUT_FRAGMENTSEEALLSHORTCUT = 183;

  private static final int LAYOUT_FRAGMENTSETTING = 184;

  private static final int LAYOUT_FRAGMENTSETTINGSHORTCUT = 185;

  private static final int LAYOUT_FRAGMENTSIMPLERECYCLERVIEW = 186;

  private static final int LAYOUT_FRAGMENTSTORESEARCHTAG = 187;

  private static final int LAYOUT_FRAGMENTSTORESINGLESEARCH = 188;

  private static final int LAYOUT_FRAGMENTTAG = 189;

  private static final int LAYOUT_FRAGMENTVIEWPAGERCONTENT = 190;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 191;

  private static final int LAYOUT_FRAGMENTWITHVIEWPAGER = 192;

  private static final int LAYOUT_ITEMDIVIDER = 193;

  private static final int LAYOUT_LAYOUTASSIGNTAGITEM = 194;

  private static final int LAYOUT_LAYOUTLOADMOREPROGRESS = 195;

  private static final int LAYOUT_LAYOUTMYASSIGNEDTAGITEM = 196;

  private static final int LAYOUT_LAYOUTMYTAGRECOMMENDEDTAGITEM = 197;

  private static final int LAYOUT_LAYOUTNOTFOUNDCONTENTCELL = 198;

  private static final int LAYOUT_LAYOUTSTORESEARCHASSIGNTAGITEM = 199;

  /**
   * 200 gives (200 - 1) / 50 = 3 and is the last case of bindLayoutsPart4.
   */
  private static final int LAYOUT_LAYOUTSTORETAGITEM = 200;

  /**
   * 201 gives (201 - 1) / 50 = 4 and starts bindLayoutsPart5.
   */
  private static final int LAYOUT_LAYOUTTOPASSIGNEDTAGITEM = 201;

  private static final int LAYOUT_LIMITTIMEBADGE = 202;

  private static final int LAYOUT_LISTDIALOGRECYCLERVIEWLAYOUT = 203;

  private static final int LAYOUT_LISTPOPUPDIALOGVIEW = 204;

  private static final int LAYOUT_LOADINGINDICATOR = 205;

  private static final int LAYOUT_LOADINGSPINNER = 206;

  private static final int LAYOUT_LOADINGSPINNERWITHBACKGROUND = 207;

  /**
   * main and main_login are distinct layouts. The plain name main sorts before main_login, giving
   * 208 and 209. Both land in bindLayoutsPart5, since 207 / 50 and 208 / 50 are both 4.
   */
  private static final int LAYOUT_MAIN = 208;

  private static final int LAYOUT_MAINLOGIN = 209;

  private static final int LAYOUT_MANAGESTORAGEFILEDIALOGLAYOUT = 210;

  private static final int LAYOUT_MEBLOGINPANEL = 211;

  /**
   * mebfbreaderlayout and its tablet counterpart are two files with numbers 212 and 213. Each case
   * in bindLayoutsPart5 accepts exactly one layout/ tag that names its own file.
   */
  private static final int LAYOUT_MEBFBREADERLAYOUT = 212;

  private static final int LAYOUT_MEBFBREADERLAYOUTTABLET = 213;

  private static final int LAYOUT_MOVESTORAGEFILEDIALOGLAYOUT = 214;

  private static final int LAYOUT_MYASSIGNEDTAGSECTIONHEADER = 215;

  private static final int LAYOUT_MYCARTTEXTINFOLAYOUT = 216;

  private static final int LAYOUT_MYCARTTEXTWARNINGLAYOUT = 217;

  /**
   * For 218, (218 - 1) / 50 = 4 selects bindLayoutsPart5. The case for this number accepts only
   * layout-v11/mycartlayout_0. newmycartlayout at 229 is a different file with a plain layout/
   * tag.
   */
  private static final int LAYOUT_MYCARTLAYOUT = 218;

  private static final int LAYOUT_MYSHELFBADGE = 219;

  private static final int LAYOUT_NEWSTOREBANNERADAPTERITEM = 220;

  private static final int LAYOUT_NEWSTOREBOOKCELLADAPTERITEM = 221;

  private static final int LAYOUT_NEWSTOREGROUPBOOKCELLADAPTERITEM = 222;

  private static final int LAYOUT_NEWSTORELOADINGBOOKCELLADAPTERITEM = 223;

  private static final int LAYOUT_NEWSTOREMENUHITADAPTERITEM = 224;

  private static final int LAYOUT_NEWSTOREMINIBANNERADAPTERITEM = 225;

  private static final int LAYOUT_NEWSTOREPROMOTIONBOOKCELLADAPTERITEM = 226;

  private static final int LAYOUT_NEWSTOREPROMOTIONCAMPAIGNCELLADAPTERITEM = 227;

  private static final int LAYOUT_NEWSTOREPROMOTIONCAMPAIGNNOTSTARTCELLADAPTERITEM = 228;

  private static final int LAYOUT_NEWMYCARTLAYOUT = 229;

  private static final int LAYOUT_NEWMYCARTROWLAYOUT = 230;

  private static final int LAYOUT_NORMALPRICELAYOUT = 231;

  private static final int LAYOUT_PAYWITHMEBCOINDIALOG = 232;

  private static final int LAYOUT_PICKEDCOMMENT = 233;

  private static final int LAYOUT_PICKEDCOMMENTDETAIL = 234;

  private static final int LAYOUT_PICKEDCOMMENTLOADINGADAPTERITEM = 235;

  private static final int LAYOUT_PICKEDCOMMENTTABLET = 236;

  private static final int LAYOUT_PICKEDCOMMENTTAPTORETRYADAPTERITEM = 237;

  private static final int LAYOUT_RATINGONLYRECYCLERVIEW = 238;

  private static final int LAYOUT_READERBOOKMARKLAYOUT = 239;

  private static final int LAYOUT_READERBOOKMARKRECYCLERITEMLAYOUT = 240;

  private static final int LAYOUT_READERENDOFBOOKBACKTOSHELFLAYOUT = 241;

  private static final int LAYOUT_READERENDOFBOOKFOLLOWLAYOUT = 242;

  private static final int LAYOUT_READERENDOFBOOKGOTOBOOKITEMLAYOUT = 243;

  private static final int LAYOUT_READERENDOFBOOKGOTOCOVERLAYOUT = 244;

  private static final int LAYOUT_READERENDOFBOOKHORIZONTALLISTLAYOUT = 245;

  private static final int LAYOUT_READERENDOFBOOKITEMLAYOUT = 246;

  private static final int LAYOUT_READERENDOFBOOKREVIEWLAYOUT = 247;

  /**
   * 248 is the number for reader_theme_selector_view. Its case in bindLayoutsPart5 constructs
   * ReaderSettingsBinding, so code that casts the binding of this layout must expect that class.
   */
  private static final int LAYOUT_READERTHEMESELECTORVIEW = 248;

  private static final int LAYOUT_RECYCLERITEMCOMMENTMENU = 249;

  /**
   * 250 closes the fifth block: (250 - 1) / 50 = 4.
   */
  private static final int LAYOUT_RECYCLERITEMDEFAULTLISTPOPUPLAYOUT = 250;

  /**
   * 251 gives (251 - 1) / 50 = 5 and opens bindLayoutsPart6.
   */
  private static final int LAYOUT_RECYCLERITEMPICKEDCOMMENTCACHE = 251;

  /**
   * The case for recycler_item_see_all_picked_comment, number 252, constructs RatingItemBinding.
   * The tablet file at 253 has its own number and its own binding class.
   */
  private static final int LAYOUT_RECYCLERITEMSEEALLPICKEDCOMMENT = 252;

  private static final int LAYOUT_RECYCLERITEMSEEALLPICKEDCOMMENTTABLET = 253;

  private static final int LAYOUT_RECYCLERITEMSEEALLTAPTORETRYPICKEDCOMMENTTABLET = 254;

  private static final int LAYOUT_RECYCLERITEMTOC = 255;

  private static final int LAYOUT_RECYCLERVIEWITEMMYCLOUDBACKLIST = 256;

  private static final int LAYOUT_RECYCLERVIEWITEMMYCLOUDBOOKLIST = 257;

  private static final int LAYOUT_RECYCLERVIEWITEMMYCLOUDBOOKPACKLIST = 258;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFBACKGRID = 259;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFBACKLIST = 260;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKGRID = 261;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKLARGECOVER = 262;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKLIST = 263;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKPACKGRID = 264;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKPACKLARGECOVER = 265;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKPACKLIST = 266;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFROWMARGINGRID = 267;

  private static final int LAYOUT_RECYCLERVIEWITEMMYSHELFROWMARGINLIST = 268;

  private static final int LAYOUT_RECYCLERVIEWBUFFETBUTTONWITHTHEONEPOINT = 269;

  private static final int LAYOUT_RECYCLERVIEWEPUBREADERVIEW = 270;

  private static final int LAYOUT_RECYCLERVIEWITEMADVANCESEARCHSELECTCONTENTTYPE = 271;

  private static final int LAYOUT_RECYCLERVIEWITEMCOMMENT = 272;

  private static final int LAYOUT_RECYCLERVIEWITEMCOMMENTHEADER = 273;

  private static final int LAYOUT_RECYCLERVIEWITEMCOMMENTSYSTEMMESSAGE = 274;

  private static final int LAYOUT_RECYCLERVIEWITEMDELETEDCOMMENT = 275;

  private static final int LAYOUT_RECYCLERVIEWITEMDIALOGACTION = 276;

  private static final int LAYOUT_RECYCLERVIEWITEMDOWNLOADLIST = 277;

  private static final int LAYOUT_RECYCLERVIEWITEMGAPVIEW = 278;

  private static final int LAYOUT_RECYCLERVIEWITEMLOADING = 279;

  private static final int LAYOUT_RECYCLERVIEWITEMLOADINGNEW = 280;

  private static final int LAYOUT_RECYCLERVIEWITEMMYCOLLECTION = 281;

  private static final int LAYOUT_RECYCLERVIEWITEMNEWSFEED = 282;

  private static final int LAYOUT_RECYCLERVIEWITEMNEWSFEEDPOPUP = 283;

  private static final int LAYOUT_RECYCLERVIEWITEMNOTIFICATION2 = 284;

  private static final int LAYOUT_RECYCLERVIEWITEMPERSONALIZE = 285;

  private static final int LAYOUT_RECYCLERVIEWITEMPROMOTIONBOOK = 286;

  private static final int LAYOUT_RECYCLERVIEWITEMPROMOTIONENDED = 287;

  private static final int LAYOUT_RECYCLERVIEWITEMRATINGONLYCOMMENT = 288;

  /**
   * The case for recyclerview_item_reply_comment, number 289, constructs CommentItemBinding. The
   * deleted-reply layout at 290 has its own number and class.
   */
  private static final int LAYOUT_RECYCLERVIEWITEMREPLYCOMMENT = 289;

  private static final int LAYOUT_RECYCLERVIEWITEMREPLYCOMMENTDELETED = 290;

  private static final int LAYOUT_RECYCLERVIEWITEMSEARCHCATEGORY = 291;

  private static final int LAYOUT_RECYCLERVIEWITEMSEARCHCATEGORYGROUP = 292;

  private static final int LAYOUT_RECYCLERVIEWITEMSEARCHHISTORYHEADER = 293;

  private static final int LAYOUT_RECYCLERVIEWITEMSEARCHINPUT = 294;

  private static final int LAYOUT_RECYCLERVIEWITEMSEARCHINVALIDLENGTH = 295;

  private static final int LAYOUT_RECYCLERVIEWITEMSEARCHNOTFOUND = 296;

  private static final int LAYOUT_RECYCLERVIEWITEMSEARCHRESULTHEADER = 297;

  private static final int LAYOUT_RECYCLERVIEWITEMSEARCHSUGGESTION = 298;

  private static final int LAYOUT_RECYCLERVIEWITEMSETTINGNOTIFICATION = 299;

  /**
   * 300 closes the sixth block: (300 - 1) / 50 = 5.
   */
  private static final int LAYOUT_RECYCLERVIEWITEMSUBSCRIBETHEONE = 300;

  /**
   * 301 gives (301 - 1) / 50 = 6 and opens bindLayoutsPart7.
   */
  private static final int LAYOUT_RECYCLERVIEWITEMTAPTORETRY = 301;

  private static final int LAYOUT_RECYCLERVIEWMYCARTSEEALLBUTTONADAPTERITEM = 302;

  private static final int LAYOUT_RECYCLEVIEWBUFFETBUTTON = 303;

  private static final int LAYOUT_RECYCLEVIEWSUBSCRIBE = 304;

  private static final int LAYOUT_SCANNERLAYOUT = 305;

  private static final int LAYOUT_SEARCHSHORTCUTADAPTERITEM = 306;

  private static final int LAYOUT_SERIEMANAGEWISHANDSHAREITEM = 307;

  private static final int LAYOUT_SETTINGENDADAPTERITEM = 308;

  private static final int LAYOUT_SETTINGHEADERADAPTERITEM = 309;

  private static final int LAYOUT_SETTINGOPTIONADAPTERITEM = 310;

  private static final int LAYOUT_SETTINGOPTIONTITLEADAPTERITEM = 311;

  private static final int LAYOUT_SETTINGOPTIONWITHICONADAPTERICON = 312;

  private static final int LAYOUT_SETTINGOPTIONWITHSWITCHADAPTERITEM = 313;

  private static final int LAYOUT_SETTINGSHORTCUTCOLORITEM = 314;

  private static final int LAYOUT_SETTINGSHORTCUTSELECTCATEGORYADAPTERITEM = 315;

  private static final int LAYOUT_SHELFFILTERDIALOGHEADERITEM = 316;

  private static final int LAYOUT_SHELFFILTERDIALOGITEM = 317;

  private static final int LAYOUT_SHELFFILTERDIALOGLAYOUT = 318;

  private static final int LAYOUT_SHORTCUTCATEGORYLISTVIEWADAPTERITEM = 319;

  /**
   * The case for should_review_cell, number 320, constructs ThemedLinkBinding. (320 - 1) / 50 = 6
   * places it in bindLayoutsPart7.
   */
  private static final int LAYOUT_SHOULDREVIEWCELL = 320;

  private static final int LAYOUT_SHOULDTAGBOOKITEM = 321;

  private static final int LAYOUT_SHOULDTAGBOOKLOADINGITEM = 322;

  private static final int LAYOUT_SHOULDTAGBOOKMAINLAYOUT = 323;

  private static final int LAYOUT_SHOULDTAGBOOKTAPTORETRYITEM = 324;

  private static final int LAYOUT_STOREBOOKCOMINGSOONCELLADAPTERITEM = 325;

  private static final int LAYOUT_STOREHORIZONTALRECYCLERVIEWWITHTITLE = 326;

  private static final int LAYOUT_STOREMAINCACHECATEGORYFRAGMENT = 327;

  private static final int LAYOUT_STOREMAINSHORTCUTADAPTERITEM = 328;

  private static final int LAYOUT_STOREPERSONALIZEMAINITEM = 329;

  private static final int LAYOUT_STOREPROMOTIONCAMPAIGNTIMECOUNTADAPTERITEM = 330;

  private static final int LAYOUT_STORESEARCHTAGINPUTITEM = 331;

  private static final int LAYOUT_STORESETTINGADDSHORTCUTADAPTERITEM = 332;

  private static final int LAYOUT_STORESETTINGSHORTCUTADAPTERITEM = 333;

  private static final int LAYOUT_STORESETTINGSHORTCUTSAVEBUTTONADAPTERITEM = 334;

  private static final int LAYOUT_STORETABRECOMMENDCATEGORYADAPTERITEM = 335;

  private static final int LAYOUT_STORETABSUGGESTCATEGORYGROUPADAPTERITEM = 336;

  private static final int LAYOUT_STORETABTITLEADAPTERITEM = 337;

  private static final int LAYOUT_STORETAPTORETRYBOOKADAPTERITEM = 338;

  private static final int LAYOUT_TAGITEMLAYOUT = 339;

  private static final int LAYOUT_TAPSERIE = 340;

  private static final int LAYOUT_TAPTORETRY = 341;

  private static final int LAYOUT_TAPTORETRYNOBACKGROUND = 342;

  private static final int LAYOUT_TOOLBARCONTACTROOT = 343;

  private static final int LAYOUT_TOOLBARLARGETITLEWITHACTIONBUTTON = 344;

  private static final int LAYOUT_TOOLBARMYLISTROOT = 345;

  private static final int LAYOUT_TOOLBARMYSHELFROOT = 346;

  private static final int LAYOUT_TOOLBARSTOREMAIN = 347;

  private static final int LAYOUT_TOOLBARTABLAYOUT = 348;

  private static final int LAYOUT_TOOLBARTITLEWITHACTIONBUTTON = 349;

  /**
   * 350 closes the seventh block: (350 - 1) / 50 = 6.
   */
  private static final int LAYOUT_TOPCOMMENTHEADER = 350;

  /**
   * 351 gives (351 - 1) / 50 = 7 and opens bindLayoutsPart8, the only block that holds fewer than
   * fifty numbers.
   */
  private static final int LAYOUT_USEPUBLISHERSTAMPADAPTERITEM = 351;

  private static final int LAYOUT_WEBVIEWCLIENTLAYOUT = 352;

  private static final int LAYOUT_ZBARSCANNERLAYOUT = 353;

  /**
   * 354 is the highest number, so bindLayoutsPart8 covers just 351 to 354, and the capacity passed
   * to layoutIds below equals this count. The case for this number accepts only a layout-v11/ tag.
   */
  private static final int LAYOUT_ZBARSCANNERLAYOUTTABLET = 354;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. Capacity 354 is exactly
   * the number of puts in the static block, so filling the table does not need to grow its arrays.
   * get on an absent key returns 0, which getDataBinder reads as a layout this class does not
   * handle.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(354);

  static {
    // Runs once when the class is initialized, so the table is complete before any getDataBinder
    // call on an instance can read it. SparseIntArray keeps its keys sorted internally, so the
    // order of these lines does not affect lookups. R.layout.activity_audio_book maps to 1, and 0
    // / 50 = 0 sends it to bindLayoutsPart1.
    layoutIds.put(R.layout.activity_audio_book, LAYOUT_ACTIVITYAUDIOBOOK);
    // put replaces the value of an existing key. If two lines named the same R.layout id, the
    // later number would win and the earlier constant's case could no longer be reached through
    // getDataBinder.
    layoutIds.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    layoutIds.put(R.layout.activity_create_user, LAYOUT_ACTIVITYCREATEUSER);
    layoutIds.put(R.layout.activity_full_review, LAYOUT_ACTIVITYFULLREVIEW);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
    layoutIds.put(R.layout.activity_see_all_should_review, LAYOUT_ACTIVITYSEEALLSHOULDREVIEW);
    layoutIds.put(R.layout.activity_see_all_should_tag_book, LAYOUT_ACTIVITYSEEALLSHOULDTAGBOOK);
    layoutIds.put(R.layout.activity_simple_frame, LAYOUT_ACTIVITYSIMPLEFRAME);
    layoutIds.put(R.layout.activity_store_search_main_new, LAYOUT_ACTIVITYSTORESEARCHMAINNEW);
    layoutIds.put(R.layout.add_comment_box, LAYOUT_ADDCOMMENTBOX);
    layoutIds.put(R.layout.all_review_not_found, LAYOUT_ALLREVIEWNOTFOUND);
    layoutIds.put(R.layout.audio_book_chapter_list_item, LAYOUT_AUDIOBOOKCHAPTERLISTITEM);
    layoutIds.put(R.layout.available_shortcut, LAYOUT_AVAILABLESHORTCUT);
    layoutIds.put(R.layout.badge_download_list, LAYOUT_BADGEDOWNLOADLIST);
    layoutIds.put(R.layout.badge_notification, LAYOUT_BADGENOTIFICATION);
    layoutIds.put(R.layout.banner_slider_view, LAYOUT_BANNERSLIDERVIEW);
    layoutIds.put(R.layout.bindable_horizontal_recyclerview_layout, LAYOUT_BINDABLEHORIZONTALRECYCLERVIEWLAYOUT);
    layoutIds.put(R.layout.bindable_recyclerview_layout, LAYOUT_BINDABLERECYCLERVIEWLAYOUT);
    layoutIds.put(R.layout.book_thumbnail_adapter_item, LAYOUT_BOOKTHUMBNAILADAPTERITEM);
    layoutIds.put(R.layout.bookdetail_adapter_item, LAYOUT_BOOKDETAILADAPTERITEM);
    layoutIds.put(R.layout.bookdetail_add_comment_item, LAYOUT_BOOKDETAILADDCOMMENTITEM);
    layoutIds.put(R.layout.bookdetail_author, LAYOUT_BOOKDETAILAUTHOR);
    layoutIds.put(R.layout.bookdetail_author_item, LAYOUT_BOOKDETAILAUTHORITEM);
    layoutIds.put(R.layout.bookdetail_buy_and_sample, LAYOUT_BOOKDETAILBUYANDSAMPLE);
    // bookdetail_category appears once even though its case accepts two tag variants. Both
    // variants share this R.layout id, and the split between them happens later, by tag, in
    // bindLayoutsPart1.
    layoutIds.put(R.layout.bookdetail_category, LAYOUT_BOOKDETAILCATEGORY);
    layoutIds.put(R.layout.bookdetail_comma_item, LAYOUT_BOOKDETAILCOMMAITEM);
    layoutIds.put(R.layout.bookdetail_cover, LAYOUT_BOOKDETAILCOVER);
    layoutIds.put(R.layout.bookdetail_cover_item_mobile, LAYOUT_BOOKDETAILCOVERITEMMOBILE);
    layoutIds.put(R.layout.bookdetail_cover_item_tablet, LAYOUT_BOOKDETAILCOVERITEMTABLET);
    layoutIds.put(R.layout.bookdetail_description_item, LAYOUT_BOOKDETAILDESCRIPTIONITEM);
    layoutIds.put(R.layout.bookdetail_detail, LAYOUT_BOOKDETAILDETAIL);
    layoutIds.put(R.layout.bookdetail_detail_item, LAYOUT_BOOKDETAILDETAILITEM);
    layoutIds.put(R.layout.bookdetail_divider, LAYOUT_BOOKDETAILDIVIDER);
    layoutIds.put(R.layout.bookdetail_hall_of_fame_badge, LAYOUT_BOOKDETAILHALLOFFAMEBADGE);
    layoutIds.put(R.layout.bookdetail_horizontal_items, LAYOUT_BOOKDETAILHORIZONTALITEMS);
    layoutIds.put(R.layout.bookdetail_horizontal_space, LAYOUT_BOOKDETAILHORIZONTALSPACE);
    layoutIds.put(R.layout.bookdetail_loading, LAYOUT_BOOKDETAILLOADING);
    layoutIds.put(R.layout.bookdetail_menu, LAYOUT_BOOKDETAILMENU);
    layoutIds.put(R.layout.bookdetail_menu_item, LAYOUT_BOOKDETAILMENUITEM);
    layoutIds.put(R.layout.bookdetail_not_allow_comment_item, LAYOUT_BOOKDETAILNOTALLOWCOMMENTITEM);
    layoutIds.put(R.layout.bookdetail_picked_comment_item, LAYOUT_BOOKDETAILPICKEDCOMMENTITEM);
    layoutIds.put(R.layout.bookdetail_promotion_discount_item, LAYOUT_BOOKDETAILPROMOTIONDISCOUNTITEM);
    layoutIds.put(R.layout.bookdetail_promotion_discount_item_content_left, LAYOUT_BOOKDETAILPROMOTIONDISCOUNTITEMCONTENTLEFT);
    layoutIds.put(R.layout.bookdetail_promotion_discount_item_content_right, LAYOUT_BOOKDETAILPROMOTIONDISCOUNTITEMCONTENTRIGHT);
    layoutIds.put(R.layout.bookdetail_promotion_free_item, LAYOUT_BOOKDETAILPROMOTIONFREEITEM);
    layoutIds.put(R.layout.bookdetail_promotion_free_item_content_left, LAYOUT_BOOKDETAILPROMOTIONFREEITEMCONTENTLEFT);
    layoutIds.put(R.layout.bookdetail_promotion_free_item_content_right, LAYOUT_BOOKDETAILPROMOTIONFREEITEMCONTENTRIGHT);
    layoutIds.put(R.layout.bookdetail_promotion_header, LAYOUT_BOOKDETAILPROMOTIONHEADER);
    // R.layout.bookdetail_promotion_item_item maps to 50, the last value handled by
    // bindLayoutsPart1 because 49 / 50 = 0.
    layoutIds.put(R.layout.bookdetail_promotion_item_item, LAYOUT_BOOKDETAILPROMOTIONITEMITEM);
    // R.layout.bookdetail_promotion_item_item_content_left maps to 51, and 50 / 50 = 1 moves it
    // into bindLayoutsPart2.
    layoutIds.put(R.layout.bookdetail_promotion_item_item_content_left, LAYOUT_BOOKDETAILPROMOTIONITEMITEMCONTENTLEFT);
    layoutIds.put(R.layout.bookdetail_promotion_item_item_content_right, LAYOUT_BOOKDETAILPROMOTIONITEMITEMCONTENTRIGHT);
    layoutIds.put(R.layout.bookdetail_promotion_limited_item, LAYOUT_BOOKDETAILPROMOTIONLIMITEDITEM);
    layoutIds.put(R.layout.bookdetail_promotion_publisher_stamp_item, LAYOUT_BOOKDETAILPROMOTIONPUBLISHERSTAMPITEM);
    layoutIds.put(R.layout.bookdetail_promotion_publisher_stamp_item_content_left, LAYOUT_BOOKDETAILPROMOTIONPUBLISHERSTAMPITEMCONTENTLEFT);
    layoutIds.put(R.layout.bookdetail_promotion_publisher_stamp_item_content_right, LAYOUT_BOOKDETAILPROMOTIONPUBLISHERSTAMPITEMCONTENTRIGHT);
    layoutIds.put(R.layout.bookdetail_promotions_horizontal, LAYOUT_BOOKDETAILPROMOTIONSHORIZONTAL);
    // bookdetail_publisher likewise has a single put covering its default and sw600dp variants.
    // The table stores 58 for both, and bindLayoutsPart2 chooses the binding class from the tag.
    layoutIds.put(R.layout.bookdetail_publisher, LAYOUT_BOOKDETAILPUBLISHER);
    layoutIds.put(R.layout.bookdetail_rating, LAYOUT_BOOKDETAILRATING);
    layoutIds.put(R.layout.bookdetail_tag_item, LAYOUT_BOOKDETAILTAGITEM);
    layoutIds.put(R.layout.bookdetail_tags_item, LAYOUT_BOOKDETAILTAGSITEM);
    layoutIds.put(R.layout.bookdetail_tap_to_retry, LAYOUT_BOOKDETAILTAPTORETRY);
    layoutIds.put(R.layout.bookdetail_title, LAYOUT_BOOKDETAILTITLE);
    layoutIds.put(R.layout.bookdetail_title_item, LAYOUT_BOOKDETAILTITLEITEM);
    layoutIds.put(R.layout.bookdetail_youtube, LAYOUT_BOOKDETAILYOUTUBE);
    layoutIds.put(R.layout.bottom_action_bar_download_list, LAYOUT_BOTTOMACTIONBARDOWNLOADLIST);
    layoutIds.put(R.layout.bottom_action_bar_edit_my_collection, LAYOUT_BOTTOMACTIONBAREDITMYCOLLECTION);
    layoutIds.put(R.layout.bottom_action_bar_my_shelf, LAYOUT_BOTTOMACTIONBARMYSHELF);
    layoutIds.put(R.layout.bottom_menu_my_cart, LAYOUT_BOTTOMMENUMYCART);
    layoutIds.put(R.layout.bottom_menu_my_cart_stamp_adapter_item, LAYOUT_BOTTOMMENUMYCARTSTAMPADAPTERITEM);
    layoutIds.put(R.layout.buffet_banner_detail_subscribe_adapter_item, LAYOUT_BUFFETBANNERDETAILSUBSCRIBEADAPTERITEM);
    layoutIds.put(R.layout.buffet_banner_detail_unsubscribe_adapter_item, LAYOUT_BUFFETBANNERDETAILUNSUBSCRIBEADAPTERITEM);
    layoutIds.put(R.layout.button_accept, LAYOUT_BUTTONACCEPT);
    layoutIds.put(R.layout.buttons, LAYOUT_BUTTONS);
    layoutIds.put(R.layout.buydialoglayout, LAYOUT_BUYDIALOGLAYOUT);
    layoutIds.put(R.layout.campaign_header_adapter_item, LAYOUT_CAMPAIGNHEADERADAPTERITEM);
    layoutIds.put(R.layout.category_date_filter_adapter_item, LAYOUT_CATEGORYDATEFILTERADAPTERITEM);
    layoutIds.put(R.layout.category_list_view_group, LAYOUT_CATEGORYLISTVIEWGROUP);
    layoutIds.put(R.layout.comment_author, LAYOUT_COMMENTAUTHOR);
    layoutIds.put(R.layout.content_not_found, LAYOUT_CONTENTNOTFOUND);
    layoutIds.put(R.layout.detail_cover_serie, LAYOUT_DETAILCOVERSERIE);
    // R.layout.dialog_action maps to 82, and 81 / 50 = 1 sends it to bindLayoutsPart2, where
    // layout/dialog_action_0 yields DialogActionBinding.
    layoutIds.put(R.layout.dialog_action, LAYOUT_DIALOGACTION);
    layoutIds.put(R.layout.dialog_add_and_delete_wish, LAYOUT_DIALOGADDANDDELETEWISH);
    layoutIds.put(R.layout.dialog_alert_adult, LAYOUT_DIALOGALERTADULT);
    layoutIds.put(R.layout.dialog_archive_action, LAYOUT_DIALOGARCHIVEACTION);
    layoutIds.put(R.layout.dialog_button_follow, LAYOUT_DIALOGBUTTONFOLLOW);
    layoutIds.put(R.layout.dialog_buy_all_series, LAYOUT_DIALOGBUYALLSERIES);
    layoutIds.put(R.layout.dialog_buy_all_series_item, LAYOUT_DIALOGBUYALLSERIESITEM);
    layoutIds.put(R.layout.dialog_buy_buffet, LAYOUT_DIALOGBUYBUFFET);
    layoutIds.put(R.layout.dialog_buy_or_redeem_the_one, LAYOUT_DIALOGBUYORREDEEMTHEONE);
    layoutIds.put(R.layout.dialog_confirm_buy_with_the_one, LAYOUT_DIALOGCONFIRMBUYWITHTHEONE);
    layoutIds.put(R.layout.dialog_confirm_password, LAYOUT_DIALOGCONFIRMPASSWORD);
    layoutIds.put(R.layout.dialog_consent_agreement_list, LAYOUT_DIALOGCONSENTAGREEMENTLIST);
    layoutIds.put(R.layout.dialog_create_collection, LAYOUT_DIALOGCREATECOLLECTION);
    layoutIds.put(R.layout.dialog_eink_base_recyclerview, LAYOUT_DIALOGEINKBASERECYCLERVIEW);
    layoutIds.put(R.layout.dialog_enter_gift_code, LAYOUT_DIALOGENTERGIFTCODE);
    layoutIds.put(R.layout.dialog_fail_layout, LAYOUT_DIALOGFAILLAYOUT);
    layoutIds.put(R.layout.dialog_fragment_personalize, LAYOUT_DIALOGFRAGMENTPERSONALIZE);
    layoutIds.put(R.layout.dialog_fragment_with_title_layout, LAYOUT_DIALOGFRAGMENTWITHTITLELAYOUT);
    // R.layout.dialog_fragment_write_comment maps to 100. getDataBinder computes (100 - 1) / 50 =
    // 1 and hands it to bindLayoutsPart2, where only a layout-v11/ tag is accepted.
    layoutIds.put(R.layout.dialog_fragment_write_comment, LAYOUT_DIALOGFRAGMENTWRITECOMMENT);
    // R.layout.dialog_get_sample_book maps to 101, and 100 / 50 = 2 moves it into
    // bindLayoutsPart3.
    layoutIds.put(R.layout.dialog_get_sample_book, LAYOUT_DIALOGGETSAMPLEBOOK);
    layoutIds.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    layoutIds.put(R.layout.dialog_manage_book, LAYOUT_DIALOGMANAGEBOOK);
    layoutIds.put(R.layout.dialog_manage_book_item_action, LAYOUT_DIALOGMANAGEBOOKITEMACTION);
    layoutIds.put(R.layout.dialog_manage_book_item_blank, LAYOUT_DIALOGMANAGEBOOKITEMBLANK);
    layoutIds.put(R.layout.dialog_manage_book_recyclerview_item_create_collection, LAYOUT_DIALOGMANAGEBOOKRECYCLERVIEWITEMCREATECOLLECTION);
    layoutIds.put(R.layout.dialog_manage_book_recyclerview_item_select_collection, LAYOUT_DIALOGMANAGEBOOKRECYCLERVIEWITEMSELECTCOLLECTION);
    layoutIds.put(R.layout.dialog_manage_mycloud, LAYOUT_DIALOGMANAGEMYCLOUD);
    layoutIds.put(R.layout.dialog_manage_mycloud_delete_all_free_action, LAYOUT_DIALOGMANAGEMYCLOUDDELETEALLFREEACTION);
    layoutIds.put(R.layout.dialog_manage_mycloud_restore_all_action, LAYOUT_DIALOGMANAGEMYCLOUDRESTOREALLACTION);
    layoutIds.put(R.layout.dialog_meb_stamp_info, LAYOUT_DIALOGMEBSTAMPINFO);
    layoutIds.put(R.layout.dialog_multi_option_menu_item, LAYOUT_DIALOGMULTIOPTIONMENUITEM);
    layoutIds.put(R.layout.dialog_pay_flexible_price, LAYOUT_DIALOGPAYFLEXIBLEPRICE);
    layoutIds.put(R.layout.dialog_picked_comment, LAYOUT_DIALOGPICKEDCOMMENT);
    layoutIds.put(R.layout.dialog_popup_info_layout, LAYOUT_DIALOGPOPUPINFOLAYOUT);
    layoutIds.put(R.layout.dialog_preferred_reading_format, LAYOUT_DIALOGPREFERREDREADINGFORMAT);
    layoutIds.put(R.layout.dialog_promotion_sale_out, LAYOUT_DIALOGPROMOTIONSALEOUT);
    layoutIds.put(R.layout.dialog_redeem_the_one_point_success, LAYOUT_DIALOGREDEEMTHEONEPOINTSUCCESS);
    layoutIds.put(R.layout.dialog_request_password, LAYOUT_DIALOGREQUESTPASSWORD);
    layoutIds.put(R.layout.dialog_request_username, LAYOUT_DIALOGREQUESTUSERNAME);
    layoutIds.put(R.layout.dialog_select_buy_book, LAYOUT_DIALOGSELECTBUYBOOK);
    layoutIds.put(R.layout.dialog_select_color, LAYOUT_DIALOGSELECTCOLOR);
    layoutIds.put(R.layout.dialog_select_conflicts_collection, LAYOUT_DIALOGSELECTCONFLICTSCOLLECTION);
    layoutIds.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    layoutIds.put(R.layout.dialog_similar_book, LAYOUT_DIALOGSIMILARBOOK);
    layoutIds.put(R.layout.dialog_similar_book_cell, LAYOUT_DIALOGSIMILARBOOKCELL);
    layoutIds.put(R.layout.dialog_similar_book_page, LAYOUT_DIALOGSIMILARBOOKPAGE);
    layoutIds.put(R.layout.dialog_subscribe, LAYOUT_DIALOGSUBSCRIBE);
    layoutIds.put(R.layout.dialog_subscribe_the_one, LAYOUT_DIALOGSUBSCRIBETHEONE);
    // R.layout.dialog_success_layout maps to 130, and 129 / 50 = 2 sends it to bindLayoutsPart3,
    // where its tag must start with layout-v11/.
    layoutIds.put(R.layout.dialog_success_layout, LAYOUT_DIALOGSUCCESSLAYOUT);
    // R.layout.dialog_toc maps to 131, and 130 / 50 = 2. The neighbouring dialog_toc_item at 132
    // lands in the same method but needs its own tag.
    layoutIds.put(R.layout.dialog_toc, LAYOUT_DIALOGTOC);
    layoutIds.put(R.layout.dialog_toc_item, LAYOUT_DIALOGTOCITEM);
    layoutIds.put(R.layout.dialog_transaction_failure, LAYOUT_DIALOGTRANSACTIONFAILURE);
    layoutIds.put(R.layout.dialog_warning_data_usage, LAYOUT_DIALOGWARNINGDATAUSAGE);
    layoutIds.put(R.layout.dialog_zoom, LAYOUT_DIALOGZOOM);
    layoutIds.put(R.layout.discount_price_layout, LAYOUT_DISCOUNTPRICELAYOUT);
    layoutIds.put(R.layout.dotted_line_view, LAYOUT_DOTTEDLINEVIEW);
    layoutIds.put(R.layout.edit_meb_stamp_dialog, LAYOUT_EDITMEBSTAMPDIALOG);
    layoutIds.put(R.layout.eink_base_recyclerview, LAYOUT_EINKBASERECYCLERVIEW);
    layoutIds.put(R.layout.eink_dialog_loading, LAYOUT_EINKDIALOGLOADING);
    layoutIds.put(R.layout.eink_dialog_reader_view_zoom, LAYOUT_EINKDIALOGREADERVIEWZOOM);
    layoutIds.put(R.layout.eink_expire_date_badge_large, LAYOUT_EINKEXPIREDATEBADGELARGE);
    layoutIds.put(R.layout.eink_myshelf_badge_large, LAYOUT_EINKMYSHELFBADGELARGE);
    layoutIds.put(R.layout.einkbuttons, LAYOUT_EINKBUTTONS);
    layoutIds.put(R.layout.empty_layout, LAYOUT_EMPTYLAYOUT);
    layoutIds.put(R.layout.empty_view, LAYOUT_EMPTYVIEW);
    layoutIds.put(R.layout.epubcontrollerlayout, LAYOUT_EPUBCONTROLLERLAYOUT);
    layoutIds.put(R.layout.epubcontrollerlayouttablet, LAYOUT_EPUBCONTROLLERLAYOUTTABLET);
    layoutIds.put(R.layout.expire_date_badge, LAYOUT_EXPIREDATEBADGE);
    // R.layout.floating_action_bar_my_shelf maps to 150, the last value for bindLayoutsPart3
    // because 149 / 50 = 2.
    layoutIds.put(R.layout.floating_action_bar_my_shelf, LAYOUT_FLOATINGACTIONBARMYSHELF);
    // R.layout.floating_button_download maps to 151, and 150 / 50 = 3 moves it into
    // bindLayoutsPart4.
    layoutIds.put(R.layout.floating_button_download, LAYOUT_FLOATINGBUTTONDOWNLOAD);
    layoutIds.put(R.layout.flow_layout_adapter_item, LAYOUT_FLOWLAYOUTADAPTERITEM);
    layoutIds.put(R.layout.fragment_advance_search, LAYOUT_FRAGMENTADVANCESEARCH);
    layoutIds.put(R.layout.fragment_advance_search_categories, LAYOUT_FRAGMENTADVANCESEARCHCATEGORIES);
    layoutIds.put(R.layout.fragment_advance_search_category_groups, LAYOUT_FRAGMENTADVANCESEARCHCATEGORYGROUPS);
    layoutIds.put(R.layout.fragment_advance_search_select_content_type, LAYOUT_FRAGMENTADVANCESEARCHSELECTCONTENTTYPE);
    layoutIds.put(R.layout.fragment_ar, LAYOUT_FRAGMENTAR);
    layoutIds.put(R.layout.fragment_audio_book, LAYOUT_FRAGMENTAUDIOBOOK);
    layoutIds.put(R.layout.fragment_audio_book_chapter_list, LAYOUT_FRAGMENTAUDIOBOOKCHAPTERLIST);
    layoutIds.put(R.layout.fragment_base_my_book, LAYOUT_FRAGMENTBASEMYBOOK);
    layoutIds.put(R.layout.fragment_book_detail_load_more, LAYOUT_FRAGMENTBOOKDETAILLOADMORE);
    layoutIds.put(R.layout.fragment_book_detail_pager, LAYOUT_FRAGMENTBOOKDETAILPAGER);
    layoutIds.put(R.layout.fragment_book_detail_root_layout, LAYOUT_FRAGMENTBOOKDETAILROOTLAYOUT);
    layoutIds.put(R.layout.fragment_book_detail_tap_to_retry, LAYOUT_FRAGMENTBOOKDETAILTAPTORETRY);
    layoutIds.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    layoutIds.put(R.layout.fragment_collapsing_app_bar, LAYOUT_FRAGMENTCOLLAPSINGAPPBAR);
    layoutIds.put(R.layout.fragment_contact_root, LAYOUT_FRAGMENTCONTACTROOT);
    layoutIds.put(R.layout.fragment_detail_series, LAYOUT_FRAGMENTDETAILSERIES);
    layoutIds.put(R.layout.fragment_download_list, LAYOUT_FRAGMENTDOWNLOADLIST);
    layoutIds.put(R.layout.fragment_edit_mylist, LAYOUT_FRAGMENTEDITMYLIST);
    layoutIds.put(R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
    layoutIds.put(R.layout.fragment_my_cloud, LAYOUT_FRAGMENTMYCLOUD);
    layoutIds.put(R.layout.fragment_my_collection, LAYOUT_FRAGMENTMYCOLLECTION);
    layoutIds.put(R.layout.fragment_my_list_main, LAYOUT_FRAGMENTMYLISTMAIN);
    layoutIds.put(R.layout.fragment_newsfeed_popup_view_pager, LAYOUT_FRAGMENTNEWSFEEDPOPUPVIEWPAGER);
    layoutIds.put(R.layout.fragment_non_swipable_view_pager_content, LAYOUT_FRAGMENTNONSWIPABLEVIEWPAGERCONTENT);
    layoutIds.put(R.layout.fragment_notification_list, LAYOUT_FRAGMENTNOTIFICATIONLIST);
    layoutIds.put(R.layout.fragment_notification_settings, LAYOUT_FRAGMENTNOTIFICATIONSETTINGS);
    layoutIds.put(R.layout.fragment_recycler_view, LAYOUT_FRAGMENTRECYCLERVIEW);
    layoutIds.put(R.layout.fragment_recycler_view_card_background, LAYOUT_FRAGMENTRECYCLERVIEWCARDBACKGROUND);
    layoutIds.put(R.layout.fragment_recycler_view_with_title, LAYOUT_FRAGMENTRECYCLERVIEWWITHTITLE);
    layoutIds.put(R.layout.fragment_register_account, LAYOUT_FRAGMENTREGISTERACCOUNT);
    layoutIds.put(R.layout.fragment_see_all_shortcut, LAYOUT_FRAGMENTSEEALLSHORTCUT);
    // R.layout.fragment_setting maps to 184, and 183 / 50 = 3 sends it to bindLayoutsPart4.
    layoutIds.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    layoutIds.put(R.layout.fragment_setting_shortcut, LAYOUT_FRAGMENTSETTINGSHORTCUT);
    layoutIds.put(R.layout.fragment_simple_recycler_view, LAYOUT_FRAGMENTSIMPLERECYCLERVIEW);
    layoutIds.put(R.layout.fragment_store_search_tag, LAYOUT_FRAGMENTSTORESEARCHTAG);
    layoutIds.put(R.layout.fragment_store_single_search, LAYOUT_FRAGMENTSTORESINGLESEARCH);
    layoutIds.put(R.layout.fragment_tag, LAYOUT_FRAGMENTTAG);
    layoutIds.put(R.layout.fragment_view_pager_content, LAYOUT_FRAGMENTVIEWPAGERCONTENT);
    layoutIds.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    layoutIds.put(R.layout.fragment_with_view_pager, LAYOUT_FRAGMENTWITHVIEWPAGER);
    layoutIds.put(R.layout.item_divider, LAYOUT_ITEMDIVIDER);
    layoutIds.put(R.layout.layout_assign_tag_item, LAYOUT_LAYOUTASSIGNTAGITEM);
    layoutIds.put(R.layout.layout_loadmore_progress, LAYOUT_LAYOUTLOADMOREPROGRESS);
    layoutIds.put(R.layout.layout_my_assigned_tag_item, LAYOUT_LAYOUTMYASSIGNEDTAGITEM);
    layoutIds.put(R.layout.layout_mytag_recommended_tag_item, LAYOUT_LAYOUTMYTAGRECOMMENDEDTAGITEM);
    layoutIds.put(R.layout.layout_not_found_content_cell, LAYOUT_LAYOUTNOTFOUNDCONTENTCELL);
    layoutIds.put(R.layout.layout_store_search_assign_tag_item, LAYOUT_LAYOUTSTORESEARCHASSIGNTAGITEM);
    // R.layout.layout_store_tag_item maps to 200, the last value for bindLayoutsPart4 because 199
    // / 50 = 3.
    layoutIds.put(R.layout.layout_store_tag_item, LAYOUT_LAYOUTSTORETAGITEM);
    // R.layout.layout_top_assigned_tag_item maps to 201, and 200 / 50 = 4 moves it into
    // bindLayoutsPart5.
    layoutIds.put(R.layout.layout_top_assigned_tag_item, LAYOUT_LAYOUTTOPASSIGNEDTAGITEM);
    layoutIds.put(R.layout.limit_time_badge, LAYOUT_LIMITTIMEBADGE);
    layoutIds.put(R.layout.list_dialog_recycler_view_layout, LAYOUT_LISTDIALOGRECYCLERVIEWLAYOUT);
    layoutIds.put(R.layout.list_popup_dialog_view, LAYOUT_LISTPOPUPDIALOGVIEW);
    layoutIds.put(R.layout.loading_indicator, LAYOUT_LOADINGINDICATOR);
    layoutIds.put(R.layout.loading_spinner, LAYOUT_LOADINGSPINNER);
    layoutIds.put(R.layout.loading_spinner_with_background, LAYOUT_LOADINGSPINNERWITHBACKGROUND);
    // R.layout.main maps to 208, and 207 / 50 = 4 sends it to bindLayoutsPart5, where the expected
    // tag is layout/main_0.
    layoutIds.put(R.layout.main, LAYOUT_MAIN);
    layoutIds.put(R.layout.main_login, LAYOUT_MAINLOGIN);
    layoutIds.put(R.layout.manage_storage_file_dialog_layout, LAYOUT_MANAGESTORAGEFILEDIALOGLAYOUT);
    layoutIds.put(R.layout.meb_login_panel, LAYOUT_MEBLOGINPANEL);
    layoutIds.put(R.layout.mebfbreaderlayout, LAYOUT_MEBFBREADERLAYOUT);
    layoutIds.put(R.layout.mebfbreaderlayouttablet, LAYOUT_MEBFBREADERLAYOUTTABLET);
    layoutIds.put(R.layout.move_storage_file_dialog_layout, LAYOUT_MOVESTORAGEFILEDIALOGLAYOUT);
    layoutIds.put(R.layout.my_assigned_tag_section_header, LAYOUT_MYASSIGNEDTAGSECTIONHEADER);
    layoutIds.put(R.layout.my_cart_text_info_layout, LAYOUT_MYCARTTEXTINFOLAYOUT);
    layoutIds.put(R.layout.my_cart_text_warning_layout, LAYOUT_MYCARTTEXTWARNINGLAYOUT);
    // R.layout.mycartlayout maps to 218, handled in bindLayoutsPart5 with a tag that must start
    // with layout-v11/.
    layoutIds.put(R.layout.mycartlayout, LAYOUT_MYCARTLAYOUT);
    layoutIds.put(R.layout.myshelf_badge, LAYOUT_MYSHELFBADGE);
    layoutIds.put(R.layout.new_store_banner_adapter_item, LAYOUT_NEWSTOREBANNERADAPTERITEM);
    layoutIds.put(R.layout.new_store_book_cell_adapter_item, LAYOUT_NEWSTOREBOOKCELLADAPTERITEM);
    layoutIds.put(R.layout.new_store_group_book_cell_adapter_item, LAYOUT_NEWSTOREGROUPBOOKCELLADAPTERITEM);
    layoutIds.put(R.layout.new_store_loading_book_cell_adapter_item, LAYOUT_NEWSTORELOADINGBOOKCELLADAPTERITEM);
    layoutIds.put(R.layout.new_store_menu_hit_adapter_item, LAYOUT_NEWSTOREMENUHITADAPTERITEM);
    layoutIds.put(R.layout.new_store_mini_banner_adapter_item, LAYOUT_NEWSTOREMINIBANNERADAPTERITEM);
    layoutIds.put(R.layout.new_store_promotion_book_cell_adapter_item, LAYOUT_NEWSTOREPROMOTIONBOOKCELLADAPTERITEM);
    layoutIds.put(R.layout.new_store_promotion_campaign_cell_adapter_item, LAYOUT_NEWSTOREPROMOTIONCAMPAIGNCELLADAPTERITEM);
    layoutIds.put(R.layout.new_store_promotion_campaign_not_start_cell_adapter_item, LAYOUT_NEWSTOREPROMOTIONCAMPAIGNNOTSTARTCELLADAPTERITEM);
    layoutIds.put(R.layout.newmycartlayout, LAYOUT_NEWMYCARTLAYOUT);
    layoutIds.put(R.layout.newmycartrowlayout, LAYOUT_NEWMYCARTROWLAYOUT);
    layoutIds.put(R.layout.normal_price_layout, LAYOUT_NORMALPRICELAYOUT);
    layoutIds.put(R.layout.pay_with_meb_coin_dialog, LAYOUT_PAYWITHMEBCOINDIALOG);
    layoutIds.put(R.layout.picked_comment, LAYOUT_PICKEDCOMMENT);
    layoutIds.put(R.layout.picked_comment_detail, LAYOUT_PICKEDCOMMENTDETAIL);
    layoutIds.put(R.layout.picked_comment_loading_adapter_item, LAYOUT_PICKEDCOMMENTLOADINGADAPTERITEM);
    layoutIds.put(R.layout.picked_comment_tablet, LAYOUT_PICKEDCOMMENTTABLET);
    layoutIds.put(R.layout.picked_comment_tap_to_retry_adapter_item, LAYOUT_PICKEDCOMMENTTAPTORETRYADAPTERITEM);
    layoutIds.put(R.layout.rating_only_recyclerview, LAYOUT_RATINGONLYRECYCLERVIEW);
    layoutIds.put(R.layout.reader_bookmark_layout, LAYOUT_READERBOOKMARKLAYOUT);
    layoutIds.put(R.layout.reader_bookmark_recycler_item_layout, LAYOUT_READERBOOKMARKRECYCLERITEMLAYOUT);
    layoutIds.put(R.layout.reader_end_of_book_back_to_shelf_layout, LAYOUT_READERENDOFBOOKBACKTOSHELFLAYOUT);
    layoutIds.put(R.layout.reader_end_of_book_follow_layout, LAYOUT_READERENDOFBOOKFOLLOWLAYOUT);
    layoutIds.put(R.layout.reader_end_of_book_go_to_book_item_layout, LAYOUT_READERENDOFBOOKGOTOBOOKITEMLAYOUT);
    layoutIds.put(R.layout.reader_end_of_book_go_to_cover_layout, LAYOUT_READERENDOFBOOKGOTOCOVERLAYOUT);
    layoutIds.put(R.layout.reader_end_of_book_horizontal_list_layout, LAYOUT_READERENDOFBOOKHORIZONTALLISTLAYOUT);
    layoutIds.put(R.layout.reader_end_of_book_item_layout, LAYOUT_READERENDOFBOOKITEMLAYOUT);
    layoutIds.put(R.layout.reader_end_of_book_review_layout, LAYOUT_READERENDOFBOOKREVIEWLAYOUT);
    // R.layout.reader_theme_selector_view maps to 248, whose case returns ReaderSettingsBinding.
    layoutIds.put(R.layout.reader_theme_selector_view, LAYOUT_READERTHEMESELECTORVIEW);
    layoutIds.put(R.layout.recycler_item_comment_menu, LAYOUT_RECYCLERITEMCOMMENTMENU);
    // R.layout.recycler_item_default_list_popup_layout maps to 250, the last value for
    // bindLayoutsPart5 because 249 / 50 = 4.
    layoutIds.put(R.layout.recycler_item_default_list_popup_layout, LAYOUT_RECYCLERITEMDEFAULTLISTPOPUPLAYOUT);
    // R.layout.recycler_item_picked_comment_cache maps to 251, and 250 / 50 = 5 moves it into
    // bindLayoutsPart6.
    layoutIds.put(R.layout.recycler_item_picked_comment_cache, LAYOUT_RECYCLERITEMPICKEDCOMMENTCACHE);
    // R.layout.recycler_item_see_all_picked_comment maps to 252, whose case returns
    // RatingItemBinding.
    layoutIds.put(R.layout.recycler_item_see_all_picked_comment, LAYOUT_RECYCLERITEMSEEALLPICKEDCOMMENT);
    layoutIds.put(R.layout.recycler_item_see_all_picked_comment_tablet, LAYOUT_RECYCLERITEMSEEALLPICKEDCOMMENTTABLET);
    layoutIds.put(R.layout.recycler_item_see_all_tap_to_retry_picked_comment_tablet, LAYOUT_RECYCLERITEMSEEALLTAPTORETRYPICKEDCOMMENTTABLET);
    layoutIds.put(R.layout.recycler_item_toc, LAYOUT_RECYCLERITEMTOC);
    layoutIds.put(R.layout.recycler_view_item_my_cloud_back_list, LAYOUT_RECYCLERVIEWITEMMYCLOUDBACKLIST);
    layoutIds.put(R.layout.recycler_view_item_my_cloud_book_list, LAYOUT_RECYCLERVIEWITEMMYCLOUDBOOKLIST);
    layoutIds.put(R.layout.recycler_view_item_my_cloud_book_pack_list, LAYOUT_RECYCLERVIEWITEMMYCLOUDBOOKPACKLIST);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_back_grid, LAYOUT_RECYCLERVIEWITEMMYSHELFBACKGRID);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_back_list, LAYOUT_RECYCLERVIEWITEMMYSHELFBACKLIST);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_book_grid, LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKGRID);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_book_large_cover, LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKLARGECOVER);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_book_list, LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKLIST);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_book_pack_grid, LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKPACKGRID);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_book_pack_large_cover, LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKPACKLARGECOVER);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_book_pack_list, LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKPACKLIST);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_row_margin_grid, LAYOUT_RECYCLERVIEWITEMMYSHELFROWMARGINGRID);
    layoutIds.put(R.layout.recycler_view_item_my_shelf_row_margin_list, LAYOUT_RECYCLERVIEWITEMMYSHELFROWMARGINLIST);
    layoutIds.put(R.layout.recyclerview_buffet_button_with_the_one_point, LAYOUT_RECYCLERVIEWBUFFETBUTTONWITHTHEONEPOINT);
    layoutIds.put(R.layout.recyclerview_epub_readerview, LAYOUT_RECYCLERVIEWEPUBREADERVIEW);
    layoutIds.put(R.layout.recyclerview_item_advance_search_select_content_type, LAYOUT_RECYCLERVIEWITEMADVANCESEARCHSELECTCONTENTTYPE);
    // R.layout.recyclerview_item_comment maps to 272, and 271 / 50 = 5 sends it to
    // bindLayoutsPart6.
    layoutIds.put(R.layout.recyclerview_item_comment, LAYOUT_RECYCLERVIEWITEMCOMMENT);
    layoutIds.put(R.layout.recyclerview_item_comment_header, LAYOUT_RECYCLERVIEWITEMCOMMENTHEADER);
    layoutIds.put(R.layout.recyclerview_item_comment_system_message, LAYOUT_RECYCLERVIEWITEMCOMMENTSYSTEMMESSAGE);
    layoutIds.put(R.layout.recyclerview_item_deleted_comment, LAYOUT_RECYCLERVIEWITEMDELETEDCOMMENT);
    layoutIds.put(R.layout.recyclerview_item_dialog_action, LAYOUT_RECYCLERVIEWITEMDIALOGACTION);
    layoutIds.put(R.layout.recyclerview_item_download_list, LAYOUT_RECYCLERVIEWITEMDOWNLOADLIST);
    layoutIds.put(R.layout.recyclerview_item_gap_view, LAYOUT_RECYCLERVIEWITEMGAPVIEW);
    layoutIds.put(R.layout.recyclerview_item_loading, LAYOUT_RECYCLERVIEWITEMLOADING);
    layoutIds.put(R.layout.recyclerview_item_loading_new, LAYOUT_RECYCLERVIEWITEMLOADINGNEW);
    layoutIds.put(R.layout.recyclerview_item_my_collection, LAYOUT_RECYCLERVIEWITEMMYCOLLECTION);
    layoutIds.put(R.layout.recyclerview_item_newsfeed, LAYOUT_RECYCLERVIEWITEMNEWSFEED);
    layoutIds.put(R.layout.recyclerview_item_newsfeed_popup, LAYOUT_RECYCLERVIEWITEMNEWSFEEDPOPUP);
    layoutIds.put(R.layout.recyclerview_item_notification2, LAYOUT_RECYCLERVIEWITEMNOTIFICATION2);
    layoutIds.put(R.layout.recyclerview_item_personalize, LAYOUT_RECYCLERVIEWITEMPERSONALIZE);
    layoutIds.put(R.layout.recyclerview_item_promotion_book, LAYOUT_RECYCLERVIEWITEMPROMOTIONBOOK);
    layoutIds.put(R.layout.recyclerview_item_promotion_ended, LAYOUT_RECYCLERVIEWITEMPROMOTIONENDED);
    layoutIds.put(R.layout.recyclerview_item_rating_only_comment, LAYOUT_RECYCLERVIEWITEMRATINGONLYCOMMENT);
    // R.layout.recyclerview_item_reply_comment maps to 289, whose case returns CommentItemBinding.
    layoutIds.put(R.layout.recyclerview_item_reply_comment, LAYOUT_RECYCLERVIEWITEMREPLYCOMMENT);
    layoutIds.put(R.layout.recyclerview_item_reply_comment_deleted, LAYOUT_RECYCLERVIEWITEMREPLYCOMMENTDELETED);
    layoutIds.put(R.layout.recyclerview_item_search_category, LAYOUT_RECYCLERVIEWITEMSEARCHCATEGORY);
    layoutIds.put(R.layout.recyclerview_item_search_category_group, LAYOUT_RECYCLERVIEWITEMSEARCHCATEGORYGROUP);
    layoutIds.put(R.layout.recyclerview_item_search_history_header, LAYOUT_RECYCLERVIEWITEMSEARCHHISTORYHEADER);
    layoutIds.put(R.layout.recyclerview_item_search_input, LAYOUT_RECYCLERVIEWITEMSEARCHINPUT);
    layoutIds.put(R.layout.recyclerview_item_search_invalid_length, LAYOUT_RECYCLERVIEWITEMSEARCHINVALIDLENGTH);
    layoutIds.put(R.layout.recyclerview_item_search_not_found, LAYOUT_RECYCLERVIEWITEMSEARCHNOTFOUND);
    layoutIds.put(R.layout.recyclerview_item_search_result_header, LAYOUT_RECYCLERVIEWITEMSEARCHRESULTHEADER);
    layoutIds.put(R.layout.recyclerview_item_search_suggestion, LAYOUT_RECYCLERVIEWITEMSEARCHSUGGESTION);
    layoutIds.put(R.layout.recyclerview_item_setting_notification, LAYOUT_RECYCLERVIEWITEMSETTINGNOTIFICATION);
    // R.layout.recyclerview_item_subscribe_the_one maps to 300, the last value for
    // bindLayoutsPart6 because 299 / 50 = 5.
    layoutIds.put(R.layout.recyclerview_item_subscribe_the_one, LAYOUT_RECYCLERVIEWITEMSUBSCRIBETHEONE);
    // R.layout.recyclerview_item_tap_to_retry maps to 301, and 300 / 50 = 6 moves it into
    // bindLayoutsPart7.
    layoutIds.put(R.layout.recyclerview_item_tap_to_retry, LAYOUT_RECYCLERVIEWITEMTAPTORETRY);
    layoutIds.put(R.layout.recyclerview_mycart_see_all_button_adapteritem, LAYOUT_RECYCLERVIEWMYCARTSEEALLBUTTONADAPTERITEM);
    layoutIds.put(R.layout.recycleview_buffet_button, LAYOUT_RECYCLEVIEWBUFFETBUTTON);
    layoutIds.put(R.layout.recycleview_subscribe, LAYOUT_RECYCLEVIEWSUBSCRIBE);
    layoutIds.put(R.layout.scannerlayout, LAYOUT_SCANNERLAYOUT);
    layoutIds.put(R.layout.search_short_cut_adapter_item, LAYOUT_SEARCHSHORTCUTADAPTERITEM);
    layoutIds.put(R.layout.serie_manage_wish_and_share_item, LAYOUT_SERIEMANAGEWISHANDSHAREITEM);
    layoutIds.put(R.layout.setting_end_adapter_item, LAYOUT_SETTINGENDADAPTERITEM);
    layoutIds.put(R.layout.setting_header_adapter_item, LAYOUT_SETTINGHEADERADAPTERITEM);
    layoutIds.put(R.layout.setting_option_adapter_item, LAYOUT_SETTINGOPTIONADAPTERITEM);
    layoutIds.put(R.layout.setting_option_title_adapter_item, LAYOUT_SETTINGOPTIONTITLEADAPTERITEM);
    layoutIds.put(R.layout.setting_option_with_icon_adapter_icon, LAYOUT_SETTINGOPTIONWITHICONADAPTERICON);
    layoutIds.put(R.layout.setting_option_with_switch_adapter_item, LAYOUT_SETTINGOPTIONWITHSWITCHADAPTERITEM);
    layoutIds.put(R.layout.setting_shortcut_color_item, LAYOUT_SETTINGSHORTCUTCOLORITEM);
    layoutIds.put(R.layout.setting_shortcut_select_category_adapter_item, LAYOUT_SETTINGSHORTCUTSELECTCATEGORYADAPTERITEM);
    layoutIds.put(R.layout.shelf_filter_dialog_header_item, LAYOUT_SHELFFILTERDIALOGHEADERITEM);
    layoutIds.put(R.layout.shelf_filter_dialog_item, LAYOUT_SHELFFILTERDIALOGITEM);
    layoutIds.put(R.layout.shelf_filter_dialog_layout, LAYOUT_SHELFFILTERDIALOGLAYOUT);
    layoutIds.put(R.layout.shortcut_category_list_view_adapter_item, LAYOUT_SHORTCUTCATEGORYLISTVIEWADAPTERITEM);
    // R.layout.should_review_cell maps to 320, whose case in bindLayoutsPart7 returns
    // ThemedLinkBinding.
    layoutIds.put(R.layout.should_review_cell, LAYOUT_SHOULDREVIEWCELL);
    layoutIds.put(R.layout.should_tag_book_item, LAYOUT_SHOULDTAGBOOKITEM);
    layoutIds.put(R.layout.should_tag_book_loading_item, LAYOUT_SHOULDTAGBOOKLOADINGITEM);
    layoutIds.put(R.layout.should_tag_book_main_layout, LAYOUT_SHOULDTAGBOOKMAINLAYOUT);
    layoutIds.put(R.layout.should_tag_book_tap_to_retry_item, LAYOUT_SHOULDTAGBOOKTAPTORETRYITEM);
    layoutIds.put(R.layout.store_book_coming_soon_cell_adapter_item, LAYOUT_STOREBOOKCOMINGSOONCELLADAPTERITEM);
    layoutIds.put(R.layout.store_horizontal_recyclerview_with_title, LAYOUT_STOREHORIZONTALRECYCLERVIEWWITHTITLE);
    layoutIds.put(R.layout.store_main_cache_category_fragment, LAYOUT_STOREMAINCACHECATEGORYFRAGMENT);
    layoutIds.put(R.layout.store_main_shortcut_adapter_item, LAYOUT_STOREMAINSHORTCUTADAPTERITEM);
    layoutIds.put(R.layout.store_personalize_main_item, LAYOUT_STOREPERSONALIZEMAINITEM);
    layoutIds.put(R.layout.store_promotion_campaign_time_count_adapter_item, LAYOUT_STOREPROMOTIONCAMPAIGNTIMECOUNTADAPTERITEM);
    layoutIds.put(R.layout.store_search_tag_input_item, LAYOUT_STORESEARCHTAGINPUTITEM);
    layoutIds.put(R.layout.store_setting_add_shortcut_adapter_item, LAYOUT_STORESETTINGADDSHORTCUTADAPTERITEM);
    layoutIds.put(R.layout.store_setting_shortcut_adapter_item, LAYOUT_STORESETTINGSHORTCUTADAPTERITEM);
    layoutIds.put(R.layout.store_setting_shortcut_save_button_adapter_item, LAYOUT_STORESETTINGSHORTCUTSAVEBUTTONADAPTERITEM);
    layoutIds.put(R.layout.store_tab_recommend_category_adapter_item, LAYOUT_STORETABRECOMMENDCATEGORYADAPTERITEM);
    layoutIds.put(R.layout.store_tab_suggest_category_group_adapter_item, LAYOUT_STORETABSUGGESTCATEGORYGROUPADAPTERITEM);
    layoutIds.put(R.layout.store_tab_title_adapter_item, LAYOUT_STORETABTITLEADAPTERITEM);
    layoutIds.put(R.layout.store_tap_to_retry_book_adapter_item, LAYOUT_STORETAPTORETRYBOOKADAPTERITEM);
    layoutIds.put(R.layout.tag_item_layout, LAYOUT_TAGITEMLAYOUT);
    layoutIds.put(R.layout.tap_serie, LAYOUT_TAPSERIE);
    // R.layout.tap_to_retry maps to 341, and 340 / 50 = 6 sends it to bindLayoutsPart7.
    layoutIds.put(R.layout.tap_to_retry, LAYOUT_TAPTORETRY);
    layoutIds.put(R.layout.tap_to_retry_no_background, LAYOUT_TAPTORETRYNOBACKGROUND);
    layoutIds.put(R.layout.toolbar_contact_root, LAYOUT_TOOLBARCONTACTROOT);
    layoutIds.put(R.layout.toolbar_large_title_with_action_button, LAYOUT_TOOLBARLARGETITLEWITHACTIONBUTTON);
    layoutIds.put(R.layout.toolbar_my_list_root, LAYOUT_TOOLBARMYLISTROOT);
    layoutIds.put(R.layout.toolbar_my_shelf_root, LAYOUT_TOOLBARMYSHELFROOT);
    layoutIds.put(R.layout.toolbar_store_main, LAYOUT_TOOLBARSTOREMAIN);
    layoutIds.put(R.layout.toolbar_tab_layout, LAYOUT_TOOLBARTABLAYOUT);
    layoutIds.put(R.layout.toolbar_title_with_action_button, LAYOUT_TOOLBARTITLEWITHACTIONBUTTON);
    // R.layout.top_comment_header maps to 350, the last value for bindLayoutsPart7 because 349 /
    // 50 = 6.
    layoutIds.put(R.layout.top_comment_header, LAYOUT_TOPCOMMENTHEADER);
    // R.layout.use_publisher_stamp_adapter_item maps to 351, and 350 / 50 = 7 moves it into
    // bindLayoutsPart8.
    layoutIds.put(R.layout.use_publisher_stamp_adapter_item, LAYOUT_USEPUBLISHERSTAMPADAPTERITEM);
    layoutIds.put(R.layout.webviewclientlayout, LAYOUT_WEBVIEWCLIENTLAYOUT);
    layoutIds.put(R.layout.zbarscannerlayout, LAYOUT_ZBARSCANNERLAYOUT);
    // This is the last of the 354 puts. R.layout.zbarscannerlayouttablet maps to 354, and 353 / 50
    // = 7 routes it to bindLayoutsPart8.
    layoutIds.put(R.layout.zbarscannerlayouttablet, LAYOUT_ZBARSCANNERLAYOUTTABLET);
  }

  /**
   * Builds a new list on each call, holding one freshly created mapper from the data binding
   * library's base adapters package. That lets the framework consult that mapper alongside this
   * one. Nothing is cached, so two calls return two distinct lists with two distinct mapper
   * objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class is written with its full package name because it shares the simple name
    // DataBinderMapperImpl with this class, and importing it would clash with the declaring class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one root view. Returns null when layoutId is not in layoutIds and throws
   * RuntimeException when the view has no tag. Otherwise it returns what the part method for the
   * number's block returns: a new binding when the tag matches, or an IllegalArgumentException
   * when it does not. For example, R.layout.dialog_toc gives 131 and (131 - 1) / 50 = 2, so
   * bindLayoutsPart3 checks for layout/dialog_toc_0 and builds DialogTocBinding. Each successful
   * call constructs a new binding, even for the same view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R.layout id that was never put, such as the id of a layout that is not in this table,
    // comes back as 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Every stored value lies between 1 and 354, so this test admits exactly the registered
    // layouts. A 0 for an absent key skips straight to the final null without touching the view at
    // all.
    if(localizedLayoutId > 0) {
      // Reached only for a registered layout, so a null view throws NullPointerException here,
      // while the same null view with an unregistered id just returns null. The tag is read once
      // and handed to the part method, which compares it against the expected string.
      final Object tag = view.getTag();
      // A registered layout with an untagged root is rejected before dispatch. The exception type,
      // RuntimeException, differs from the IllegalArgumentException thrown for a wrong tag, so a
      // caller catching only IllegalArgumentException will not catch this one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // each bindLayoutsPart method handles a block of 50 layout ids
      switch((localizedLayoutId - 1) / 50) {
        // (n - 1) / 50 uses integer division: n = 1 gives 0, n = 50 gives 49 / 50 = 0, and n = 51
        // gives 1. Subtracting 1 first is what keeps each multiple of fifty at the end of its own
        // block instead of the start of the next.
        case 0:
          return bindLayoutsPart1(component, view, localizedLayoutId, tag);
        // Numbers 51 to 100, for example dialog_action at 82: 81 / 50 = 1.
        case 1:
          return bindLayoutsPart2(component, view, localizedLayoutId, tag);
        // Numbers 101 to 150, for example dialog_toc at 131: 130 / 50 = 2.
        case 2:
          return bindLayoutsPart3(component, view, localizedLayoutId, tag);
        // Numbers 151 to 200, for example fragment_setting at 184: 183 / 50 = 3.
        case 3:
          return bindLayoutsPart4(component, view, localizedLayoutId, tag);
        // Numbers 201 to 250, for example main at 208: 207 / 50 = 4.
        case 4:
          return bindLayoutsPart5(component, view, localizedLayoutId, tag);
        // Numbers 251 to 300, for example recyclerview_item_comment at 272: 271 / 50 = 5.
        case 5:
          return bindLayoutsPart6(component, view, localizedLayoutId, tag);
        // Numbers 301 to 350, for example tap_to_retry at 341: 340 / 50 = 6.
        case 6:
          return bindLayoutsPart7(component, view, localizedLayoutId, tag);
        // Numbers 351 to 354, for example zbarscannerlayouttablet at 354: 353 / 50 = 7.
        case 7:
          return bindLayoutsPart8(component, view, localizedLayoutId, tag);
        // A quotient of 8 or more needs a number of 401 or higher, since (401 - 1) / 50 = 8. No
        // such value is put into layoutIds, so with this table the branch is not taken. If it
        // were, the method would fall through to the final null.
        default:
          break;
      }
    }
    // null tells the caller this mapper has no binding for the layout, either because the id is
    // unregistered or because no block method matched it.
    return null;
  }

  /**
   * Handles local numbers 1 to 50, the first block chosen by getDataBinder. Every case calls
   * equals on the string literal rather than on tag, so a tag that is not a String fails the
   * comparison and reaches the throw instead of causing a ClassCastException. A number from
   * another block matches no case and falls through to null, although getDataBinder never passes
   * one here. The method is final, so subclasses cannot change this mapping.
   */
  public final ViewDataBinding bindLayoutsPart1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Each case label is the local number of one layout. Every case body either returns or throws,
    // so no case falls through into the next.
    switch(localizedLayoutId) {
        // Number 1. The accepted tag is the folder name, a slash, the layout file name and the
        // suffix _0. The comparison is exact and case-sensitive, so Layout/activity_audio_book_0
        // or activity_audio_book_0 without the folder would both be rejected.
        case  LAYOUT_ACTIVITYAUDIOBOOK: {
          if ("layout/activity_audio_book_0".equals(tag)) {
            return new ActivityAudioBookBinding(component, view);
          }
          // The message names the layout and appends the tag it received. A root tagged
          // layout/main_0 that arrives here reports: The tag for activity_audio_book is invalid.
          // Received: layout/main_0. A non-String tag is shown through its toString.
          throw new IllegalArgumentException("The tag for activity_audio_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTUS: {
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new ActivityContactUsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEUSER: {
          if ("layout/activity_create_user_0".equals(tag)) {
            return new ActivityCreateUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLREVIEW: {
          if ("layout/activity_full_review_0".equals(tag)) {
            return new ActivityFullReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_review is invalid. Received: " + tag);
        }
        // Number 5, R.layout.activity_main. This is a different file from the layout named main at
        // 208, which lives in bindLayoutsPart5 and expects layout/main_0, so the two tags never
        // satisfy each other's case.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
          if ("layout/activity_notification_settings_0".equals(tag)) {
            return new ActivityNotificationSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEALLSHOULDREVIEW: {
          if ("layout/activity_see_all_should_review_0".equals(tag)) {
            return new ActivitySeeAllShouldReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_all_should_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEALLSHOULDTAGBOOK: {
          if ("layout/activity_see_all_should_tag_book_0".equals(tag)) {
            return new ActivitySeeAllShouldTagBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_all_should_tag_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMPLEFRAME: {
          if ("layout/activity_simple_frame_0".equals(tag)) {
            return new ActivitySimpleFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTORESEARCHMAINNEW: {
          if ("layout/activity_store_search_main_new_0".equals(tag)) {
            return new ActivityStoreSearchMainNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_search_main_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDCOMMENTBOX: {
          if ("layout/add_comment_box_0".equals(tag)) {
            return new AddCommentBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_comment_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLREVIEWNOTFOUND: {
          if ("layout/all_review_not_found_0".equals(tag)) {
            return new AllReviewNotFoundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for all_review_not_found is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOBOOKCHAPTERLISTITEM: {
          if ("layout/audio_book_chapter_list_item_0".equals(tag)) {
            return new AudioBookChapterListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_book_chapter_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AVAILABLESHORTCUT: {
          if ("layout/available_shortcut_0".equals(tag)) {
            return new AvailableShortcutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for available_shortcut is invalid. Received: " + tag);
        }
        case  LAYOUT_BADGEDOWNLOADLIST: {
          if ("layout/badge_download_list_0".equals(tag)) {
            return new BadgeDownloadListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for badge_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BADGENOTIFICATION: {
          if ("layout/badge_notification_0".equals(tag)) {
            return new BadgeNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for badge_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERSLIDERVIEW: {
          if ("layout/banner_slider_view_0".equals(tag)) {
            return new BannerSliderViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_slider_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDABLEHORIZONTALRECYCLERVIEWLAYOUT: {
          if ("layout/bindable_horizontal_recyclerview_layout_0".equals(tag)) {
            return new BindableHorizontalRecyclerviewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bindable_horizontal_recyclerview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDABLERECYCLERVIEWLAYOUT: {
          if ("layout/bindable_recyclerview_layout_0".equals(tag)) {
            return new BindableRecyclerviewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bindable_recyclerview_layout is invalid. Received: " + tag);
        }
        // Number 20, book_thumbnail_adapter_item. A tag of layout/bookdetail_adapter_item_0
        // arriving here would throw, because each case compares against exactly one file's name
        // even when neighbouring numbers belong to similar layouts.
        case  LAYOUT_BOOKTHUMBNAILADAPTERITEM: {
          if ("layout/book_thumbnail_adapter_item_0".equals(tag)) {
            return new BookThumbnailAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for book_thumbnail_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILADAPTERITEM: {
          if ("layout/bookdetail_adapter_item_0".equals(tag)) {
            return new BookdetailAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILADDCOMMENTITEM: {
          if ("layout/bookdetail_add_comment_item_0".equals(tag)) {
            return new BookdetailAddCommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_add_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILAUTHOR: {
          if ("layout/bookdetail_author_0".equals(tag)) {
            return new BookdetailAuthorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_author is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILAUTHORITEM: {
          if ("layout/bookdetail_author_item_0".equals(tag)) {
            return new BookdetailAuthorItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_author_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILBUYANDSAMPLE: {
          if ("layout/bookdetail_buy_and_sample_0".equals(tag)) {
            return new BookdetailBuyAndSampleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_buy_and_sample is invalid. Received: " + tag);
        }
        // Number 26, the first case here with two accepted tags. The plain layout/ tag is tested
        // first, then the sw600dp one. Either match returns, and only a tag that matches neither
        // reaches the throw.
        case  LAYOUT_BOOKDETAILCATEGORY: {
          if ("layout/bookdetail_category_0".equals(tag)) {
            // The default folder variant gets BookdetailCategoryBinding.
            return new BookdetailCategoryBinding(component, view);
          }
          // The layout-sw600dp folder holds the variant selected on screens whose smallest width
          // is at least 600dp. Its root carries this folder prefix in its tag, and it gets its own
          // binding class, so the caller receives a different type depending on which file was
          // inflated.
          if ("layout-sw600dp/bookdetail_category_0".equals(tag)) {
            return new BookdetailCategoryTabletBinding(component, view);
          }
          // Reached by any tag other than the two above. For example,
          // layout-v11/bookdetail_category_0 would fail here, because the comparison covers the
          // full string, including the folder.
          throw new IllegalArgumentException("The tag for bookdetail_category is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILCOMMAITEM: {
          if ("layout/bookdetail_comma_item_0".equals(tag)) {
            return new BookdetailCommaItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_comma_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILCOVER: {
          if ("layout/bookdetail_cover_0".equals(tag)) {
            return new BookdetailCoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILCOVERITEMMOBILE: {
          if ("layout/bookdetail_cover_item_mobile_0".equals(tag)) {
            return new BookdetailCoverItemMobileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_cover_item_mobile is invalid. Received: " + tag);
        }
        // Number 30, the tablet cover item. Its tag is a plain layout/ tag because the tablet
        // distinction lies in the file name, not in a qualifier folder.
        case  LAYOUT_BOOKDETAILCOVERITEMTABLET: {
          if ("layout/bookdetail_cover_item_tablet_0".equals(tag)) {
            return new BookdetailCoverItemTabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_cover_item_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILDESCRIPTIONITEM: {
          if ("layout/bookdetail_description_item_0".equals(tag)) {
            return new BookdetailDescriptionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_description_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILDETAIL: {
          if ("layout/bookdetail_detail_0".equals(tag)) {
            return new BookdetailDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILDETAILITEM: {
          if ("layout/bookdetail_detail_item_0".equals(tag)) {
            return new BookdetailDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILDIVIDER: {
          if ("layout/bookdetail_divider_0".equals(tag)) {
            return new BookdetailDividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILHALLOFFAMEBADGE: {
          if ("layout/bookdetail_hall_of_fame_badge_0".equals(tag)) {
            return new BookdetailHallOfFameBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_hall_of_fame_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILHORIZONTALITEMS: {
          if ("layout/bookdetail_horizontal_items_0".equals(tag)) {
            return new BookdetailHorizontalItemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_horizontal_items is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILHORIZONTALSPACE: {
          if ("layout/bookdetail_horizontal_space_0".equals(tag)) {
            return new BookdetailHorizontalSpaceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_horizontal_space is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILLOADING: {
          if ("layout/bookdetail_loading_0".equals(tag)) {
            return new BookdetailLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILMENU: {
          if ("layout/bookdetail_menu_0".equals(tag)) {
            return new BookdetailMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILMENUITEM: {
          if ("layout/bookdetail_menu_item_0".equals(tag)) {
            return new BookdetailMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILNOTALLOWCOMMENTITEM: {
          if ("layout/bookdetail_not_allow_comment_item_0".equals(tag)) {
            return new BookdetailNotAllowCommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_not_allow_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPICKEDCOMMENTITEM: {
          if ("layout/bookdetail_picked_comment_item_0".equals(tag)) {
            return new BookdetailPickedCommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_picked_comment_item is invalid. Received: " + tag);
        }
        // Numbers 43 to 45 are the discount promotion item and its left and right content layouts,
        // each with its own case, tag and binding class. The free, item and publisher-stamp
        // promotions at 46 to 56 follow the same three-part pattern, and that run crosses into
        // bindLayoutsPart2 after 50.
        case  LAYOUT_BOOKDETAILPROMOTIONDISCOUNTITEM: {
          if ("layout/bookdetail_promotion_discount_item_0".equals(tag)) {
            return new BookdetailPromotionDiscountItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_discount_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONDISCOUNTITEMCONTENTLEFT: {
          if ("layout/bookdetail_promotion_discount_item_content_left_0".equals(tag)) {
            return new BookdetailPromotionDiscountItemContentLeftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_discount_item_content_left is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONDISCOUNTITEMCONTENTRIGHT: {
          if ("layout/bookdetail_promotion_discount_item_content_right_0".equals(tag)) {
            return new BookdetailPromotionDiscountItemContentRightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_discount_item_content_right is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONFREEITEM: {
          if ("layout/bookdetail_promotion_free_item_0".equals(tag)) {
            return new BookdetailPromotionFreeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_free_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONFREEITEMCONTENTLEFT: {
          if ("layout/bookdetail_promotion_free_item_content_left_0".equals(tag)) {
            return new BookdetailPromotionFreeItemContentLeftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_free_item_content_left is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONFREEITEMCONTENTRIGHT: {
          if ("layout/bookdetail_promotion_free_item_content_right_0".equals(tag)) {
            return new BookdetailPromotionFreeItemContentRightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_free_item_content_right is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONHEADER: {
          if ("layout/bookdetail_promotion_header_0".equals(tag)) {
            return new BookdetailPromotionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_header is invalid. Received: " + tag);
        }
        // Number 50, the last case of this block. Its content_left and content_right companions at
        // 51 and 52 are handled by bindLayoutsPart2, because (51 - 1) / 50 = 1.
        case  LAYOUT_BOOKDETAILPROMOTIONITEMITEM: {
          if ("layout/bookdetail_promotion_item_item_0".equals(tag)) {
            return new BookdetailPromotionItemItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_item_item is invalid. Received: " + tag);
        }
    }
    // Reached only for a number outside 1 to 50. Cases that match always return or throw before
    // this point.
    return null;
  }

  /**
   * Handles local numbers 51 to 100, following the same compare-then-construct pattern as
   * bindLayoutsPart1. Two cases differ from the plain pattern: bookdetail_publisher accepts a
   * second, sw600dp tag, and dialog_fragment_write_comment accepts only a layout-v11/ tag. A
   * number outside this range returns null.
   */
  public final ViewDataBinding bindLayoutsPart2(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Number 51. R.layout.bookdetail_promotion_item_item_content_left gives (51 - 1) / 50 = 1,
        // which is why this companion sits here while the item itself, at 50, is in
        // bindLayoutsPart1.
        case  LAYOUT_BOOKDETAILPROMOTIONITEMITEMCONTENTLEFT: {
          if ("layout/bookdetail_promotion_item_item_content_left_0".equals(tag)) {
            return new BookdetailPromotionItemItemContentLeftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_item_item_content_left is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONITEMITEMCONTENTRIGHT: {
          if ("layout/bookdetail_promotion_item_item_content_right_0".equals(tag)) {
            return new BookdetailPromotionItemItemContentRightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_item_item_content_right is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONLIMITEDITEM: {
          if ("layout/bookdetail_promotion_limited_item_0".equals(tag)) {
            return new BookdetailPromotionLimitedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_limited_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONPUBLISHERSTAMPITEM: {
          if ("layout/bookdetail_promotion_publisher_stamp_item_0".equals(tag)) {
            return new BookdetailPromotionPublisherStampItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_publisher_stamp_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONPUBLISHERSTAMPITEMCONTENTLEFT: {
          if ("layout/bookdetail_promotion_publisher_stamp_item_content_left_0".equals(tag)) {
            return new BookdetailPromotionPublisherStampItemContentLeftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_publisher_stamp_item_content_left is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONPUBLISHERSTAMPITEMCONTENTRIGHT: {
          if ("layout/bookdetail_promotion_publisher_stamp_item_content_right_0".equals(tag)) {
            return new BookdetailPromotionPublisherStampItemContentRightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_publisher_stamp_item_content_right is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILPROMOTIONSHORIZONTAL: {
          if ("layout/bookdetail_promotions_horizontal_0".equals(tag)) {
            return new BookdetailPromotionsHorizontalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotions_horizontal is invalid. Received: " + tag);
        }
        // Number 58 has two accepted tags, checked in order: the plain layout/ tag first, then
        // layout-sw600dp/.
        case  LAYOUT_BOOKDETAILPUBLISHER: {
          if ("layout/bookdetail_publisher_0".equals(tag)) {
            return new BookdetailPublisherBinding(component, view);
          }
          // The sw600dp variant gets BookdetailPublisherTabletBinding, the only other class this
          // case can return.
          if ("layout-sw600dp/bookdetail_publisher_0".equals(tag)) {
            return new BookdetailPublisherTabletBinding(component, view);
          }
          // Both checks failed. The message names bookdetail_publisher without a folder, so the
          // received tag printed after it is what shows which variant, if any, the root came from.
          throw new IllegalArgumentException("The tag for bookdetail_publisher is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILRATING: {
          if ("layout/bookdetail_rating_0".equals(tag)) {
            return new BookdetailRatingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILTAGITEM: {
          if ("layout/bookdetail_tag_item_0".equals(tag)) {
            return new BookdetailTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILTAGSITEM: {
          if ("layout/bookdetail_tags_item_0".equals(tag)) {
            return new BookdetailTagsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_tags_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILTAPTORETRY: {
          if ("layout/bookdetail_tap_to_retry_0".equals(tag)) {
            return new BookdetailTapToRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_tap_to_retry is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILTITLE: {
          if ("layout/bookdetail_title_0".equals(tag)) {
            return new BookdetailTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILTITLEITEM: {
          if ("layout/bookdetail_title_item_0".equals(tag)) {
            return new BookdetailTitleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILYOUTUBE: {
          if ("layout/bookdetail_youtube_0".equals(tag)) {
            return new BookdetailYoutubeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_youtube is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMACTIONBARDOWNLOADLIST: {
          if ("layout/bottom_action_bar_download_list_0".equals(tag)) {
            return new BottomActionBarDownloadListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_action_bar_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMACTIONBAREDITMYCOLLECTION: {
          if ("layout/bottom_action_bar_edit_my_collection_0".equals(tag)) {
            return new BottomActionBarEditMyCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_action_bar_edit_my_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMACTIONBARMYSHELF: {
          if ("layout/bottom_action_bar_my_shelf_0".equals(tag)) {
            return new BottomActionBarMyShelfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_action_bar_my_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMMENUMYCART: {
          if ("layout/bottom_menu_my_cart_0".equals(tag)) {
            return new BottomMenuMyCartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_menu_my_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMMENUMYCARTSTAMPADAPTERITEM: {
          if ("layout/bottom_menu_my_cart_stamp_adapter_item_0".equals(tag)) {
            return new BottomMenuMyCartStampAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_menu_my_cart_stamp_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BUFFETBANNERDETAILSUBSCRIBEADAPTERITEM: {
          if ("layout/buffet_banner_detail_subscribe_adapter_item_0".equals(tag)) {
            return new BuffetBannerDetailSubscribeAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buffet_banner_detail_subscribe_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BUFFETBANNERDETAILUNSUBSCRIBEADAPTERITEM: {
          if ("layout/buffet_banner_detail_unsubscribe_adapter_item_0".equals(tag)) {
            return new BuffetBannerDetailUnsubscribeAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buffet_banner_detail_unsubscribe_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BUTTONACCEPT: {
          if ("layout/button_accept_0".equals(tag)) {
            return new ButtonAcceptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for button_accept is invalid. Received: " + tag);
        }
        case  LAYOUT_BUTTONS: {
          if ("layout/buttons_0".equals(tag)) {
            return new ButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_BUYDIALOGLAYOUT: {
          if ("layout/buydialoglayout_0".equals(tag)) {
            return new BuydialoglayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buydialoglayout is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNHEADERADAPTERITEM: {
          if ("layout/campaign_header_adapter_item_0".equals(tag)) {
            return new CampaignHeaderAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for campaign_header_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYDATEFILTERADAPTERITEM: {
          if ("layout/category_date_filter_adapter_item_0".equals(tag)) {
            return new CategoryDateFilterAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_date_filter_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYLISTVIEWGROUP: {
          if ("layout/category_list_view_group_0".equals(tag)) {
            return new CategoryListViewGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_list_view_group is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTAUTHOR: {
          if ("layout/comment_author_0".equals(tag)) {
            return new CommentAuthorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_author is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNOTFOUND: {
          if ("layout/content_not_found_0".equals(tag)) {
            return new ContentNotFoundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_not_found is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILCOVERSERIE: {
          if ("layout/detail_cover_serie_0".equals(tag)) {
            return new DetailCoverSerieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_cover_serie is invalid. Received: " + tag);
        }
        // Number 82, the example used for case 1 in getDataBinder. R.layout.dialog_action gives 82
        // and 81 / 50 = 1, and a root tagged layout/dialog_action_0 yields a new
        // DialogActionBinding built from the component and view as passed in.
        case  LAYOUT_DIALOGACTION: {
          if ("layout/dialog_action_0".equals(tag)) {
            return new DialogActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDANDDELETEWISH: {
          if ("layout/dialog_add_and_delete_wish_0".equals(tag)) {
            return new DialogAddAndDeleteWishBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_and_delete_wish is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALERTADULT: {
          if ("layout/dialog_alert_adult_0".equals(tag)) {
            return new DialogAlertAdultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert_adult is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGARCHIVEACTION: {
          if ("layout/dialog_archive_action_0".equals(tag)) {
            return new DialogArchiveActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_archive_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUTTONFOLLOW: {
          if ("layout/dialog_button_follow_0".equals(tag)) {
            return new DialogButtonFollowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_button_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUYALLSERIES: {
          if ("layout/dialog_buy_all_series_0".equals(tag)) {
            return new DialogBuyAllSeriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_all_series is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUYALLSERIESITEM: {
          if ("layout/dialog_buy_all_series_item_0".equals(tag)) {
            return new DialogBuyAllSeriesItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_all_series_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUYBUFFET: {
          if ("layout/dialog_buy_buffet_0".equals(tag)) {
            return new DialogBuyBuffetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_buffet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUYORREDEEMTHEONE: {
          if ("layout/dialog_buy_or_redeem_the_one_0".equals(tag)) {
            return new DialogBuyOrRedeemTheOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_or_redeem_the_one is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMBUYWITHTHEONE: {
          if ("layout/dialog_confirm_buy_with_the_one_0".equals(tag)) {
            return new DialogConfirmBuyWithTheOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_buy_with_the_one is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMPASSWORD: {
          if ("layout/dialog_confirm_password_0".equals(tag)) {
            return new DialogConfirmPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_password is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONSENTAGREEMENTLIST: {
          if ("layout/dialog_consent_agreement_list_0".equals(tag)) {
            return new DialogConsentAgreementListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_consent_agreement_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCREATECOLLECTION: {
          if ("layout/dialog_create_collection_0".equals(tag)) {
            return new DialogCreateCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEINKBASERECYCLERVIEW: {
          if ("layout/dialog_eink_base_recyclerview_0".equals(tag)) {
            return new DialogEinkBaseRecyclerviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_eink_base_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGENTERGIFTCODE: {
          if ("layout/dialog_enter_gift_code_0".equals(tag)) {
            return new DialogEnterGiftCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_enter_gift_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFAILLAYOUT: {
          if ("layout/dialog_fail_layout_0".equals(tag)) {
            return new DialogFailLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTPERSONALIZE: {
          if ("layout/dialog_fragment_personalize_0".equals(tag)) {
            return new DialogFragmentPersonalizeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_personalize is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTWITHTITLELAYOUT: {
          if ("layout/dialog_fragment_with_title_layout_0".equals(tag)) {
            return new DialogFragmentWithTitleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_with_title_layout is invalid. Received: " + tag);
        }
        // Number 100, the last case of this block. Only a tag starting with layout-v11/ is
        // accepted here, so a plain layout/dialog_fragment_write_comment_0 tag goes to the throw
        // below.
        case  LAYOUT_DIALOGFRAGMENTWRITECOMMENT: {
          if ("layout-v11/dialog_fragment_write_comment_0".equals(tag)) {
            return new DialogFragmentWriteCommentBinding(component, view);
          }
          // Reached by any other tag. The message shows the received value, for example Received:
          // layout/dialog_fragment_write_comment_0, which is how a folder mismatch shows up.
          throw new IllegalArgumentException("The tag for dialog_fragment_write_comment is invalid. Received: " + tag);
        }
    }
    // Reached only for numbers outside 51 to 100.
    return null;
  }

  /**
   * Handles local numbers 101 to 150. Each case accepts exactly one tag; dialog_success_layout at
   * 130 is the one whose tag must start with layout-v11/ rather than layout/. A number outside the
   * range returns null.
   */
  public final ViewDataBinding bindLayoutsPart3(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Number 101. (101 - 1) / 50 = 2 routes R.layout.dialog_get_sample_book here rather than
        // to bindLayoutsPart2.
        case  LAYOUT_DIALOGGETSAMPLEBOOK: {
          if ("layout/dialog_get_sample_book_0".equals(tag)) {
            return new DialogGetSampleBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_get_sample_book is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANAGEBOOK: {
          if ("layout/dialog_manage_book_0".equals(tag)) {
            return new DialogManageBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANAGEBOOKITEMACTION: {
          if ("layout/dialog_manage_book_item_action_0".equals(tag)) {
            return new DialogManageBookItemActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book_item_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANAGEBOOKITEMBLANK: {
          if ("layout/dialog_manage_book_item_blank_0".equals(tag)) {
            return new DialogManageBookItemBlankBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book_item_blank is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANAGEBOOKRECYCLERVIEWITEMCREATECOLLECTION: {
          if ("layout/dialog_manage_book_recyclerview_item_create_collection_0".equals(tag)) {
            return new DialogManageBookRecyclerviewItemCreateCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book_recyclerview_item_create_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANAGEBOOKRECYCLERVIEWITEMSELECTCOLLECTION: {
          if ("layout/dialog_manage_book_recyclerview_item_select_collection_0".equals(tag)) {
            return new DialogManageBookRecyclerviewItemSelectCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book_recyclerview_item_select_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANAGEMYCLOUD: {
          if ("layout/dialog_manage_mycloud_0".equals(tag)) {
            return new DialogManageMycloudBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_mycloud is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANAGEMYCLOUDDELETEALLFREEACTION: {
          if ("layout/dialog_manage_mycloud_delete_all_free_action_0".equals(tag)) {
            return new DialogManageMycloudDeleteAllFreeActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_mycloud_delete_all_free_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANAGEMYCLOUDRESTOREALLACTION: {
          if ("layout/dialog_manage_mycloud_restore_all_action_0".equals(tag)) {
            return new DialogManageMycloudRestoreAllActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_mycloud_restore_all_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEBSTAMPINFO: {
          if ("layout/dialog_meb_stamp_info_0".equals(tag)) {
            return new DialogMebStampInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_meb_stamp_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMULTIOPTIONMENUITEM: {
          if ("layout/dialog_multi_option_menu_item_0".equals(tag)) {
            return new DialogMultiOptionMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_multi_option_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYFLEXIBLEPRICE: {
          if ("layout/dialog_pay_flexible_price_0".equals(tag)) {
            return new DialogPayFlexiblePriceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_flexible_price is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPICKEDCOMMENT: {
          if ("layout/dialog_picked_comment_0".equals(tag)) {
            return new DialogPickedCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picked_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOPUPINFOLAYOUT: {
          if ("layout/dialog_popup_info_layout_0".equals(tag)) {
            return new DialogPopupInfoLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_popup_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPREFERREDREADINGFORMAT: {
          if ("layout/dialog_preferred_reading_format_0".equals(tag)) {
            return new DialogPreferredReadingFormatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_preferred_reading_format is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTIONSALEOUT: {
          if ("layout/dialog_promotion_sale_out_0".equals(tag)) {
            return new DialogPromotionSaleOutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promotion_sale_out is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDEEMTHEONEPOINTSUCCESS: {
          if ("layout/dialog_redeem_the_one_point_success_0".equals(tag)) {
            return new DialogRedeemTheOnePointSuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_redeem_the_one_point_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREQUESTPASSWORD: {
          if ("layout/dialog_request_password_0".equals(tag)) {
            return new DialogRequestPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_password is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREQUESTUSERNAME: {
          if ("layout/dialog_request_username_0".equals(tag)) {
            return new DialogRequestUsernameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_username is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTBUYBOOK: {
          if ("layout/dialog_select_buy_book_0".equals(tag)) {
            return new DialogSelectBuyBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_buy_book is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTCOLOR: {
          if ("layout/dialog_select_color_0".equals(tag)) {
            return new DialogSelectColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_color is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTCONFLICTSCOLLECTION: {
          if ("layout/dialog_select_conflicts_collection_0".equals(tag)) {
            return new DialogSelectConflictsCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_conflicts_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new DialogShareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMILARBOOK: {
          if ("layout/dialog_similar_book_0".equals(tag)) {
            return new DialogSimilarBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_similar_book is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMILARBOOKCELL: {
          if ("layout/dialog_similar_book_cell_0".equals(tag)) {
            return new DialogSimilarBookCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_similar_book_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMILARBOOKPAGE: {
          if ("layout/dialog_similar_book_page_0".equals(tag)) {
            return new DialogSimilarBookPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_similar_book_page is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBSCRIBE: {
          if ("layout/dialog_subscribe_0".equals(tag)) {
            return new DialogSubscribeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBSCRIBETHEONE: {
          if ("layout/dialog_subscribe_the_one_0".equals(tag)) {
            return new DialogSubscribeTheOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscribe_the_one is invalid. Received: " + tag);
        }
        // Number 130 accepts only layout-v11/dialog_success_layout_0. dialog_fail_layout at 97, in
        // bindLayoutsPart2, uses a plain layout/ tag, so the two dialogs' roots follow different
        // tag prefixes.
        case  LAYOUT_DIALOGSUCCESSLAYOUT: {
          if ("layout-v11/dialog_success_layout_0".equals(tag)) {
            return new DialogSuccessLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_success_layout is invalid. Received: " + tag);
        }
        // Number 131, the example traced in getDataBinder. 130 / 50 = 2 selects this method, and a
        // root tagged layout/dialog_toc_0 gives a new DialogTocBinding. DialogTocItemBinding at
        // 132 needs the different tag layout/dialog_toc_item_0, since equals requires the whole
        // string to match.
        case  LAYOUT_DIALOGTOC: {
          if ("layout/dialog_toc_0".equals(tag)) {
            return new DialogTocBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_toc is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTOCITEM: {
          if ("layout/dialog_toc_item_0".equals(tag)) {
            return new DialogTocItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_toc_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSACTIONFAILURE: {
          if ("layout/dialog_transaction_failure_0".equals(tag)) {
            return new DialogTransactionFailureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transaction_failure is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWARNINGDATAUSAGE: {
          if ("layout/dialog_warning_data_usage_0".equals(tag)) {
            return new DialogWarningDataUsageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_warning_data_usage is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGZOOM: {
          if ("layout/dialog_zoom_0".equals(tag)) {
            return new DialogZoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_zoom is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOUNTPRICELAYOUT: {
          if ("layout/discount_price_layout_0".equals(tag)) {
            return new DiscountPriceLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discount_price_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOTTEDLINEVIEW: {
          if ("layout/dotted_line_view_0".equals(tag)) {
            return new DottedLineViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dotted_line_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITMEBSTAMPDIALOG: {
          if ("layout/edit_meb_stamp_dialog_0".equals(tag)) {
            return new EditMebStampDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_meb_stamp_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_EINKBASERECYCLERVIEW: {
          if ("layout/eink_base_recyclerview_0".equals(tag)) {
            return new EinkBaseRecyclerviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_base_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_EINKDIALOGLOADING: {
          if ("layout/eink_dialog_loading_0".equals(tag)) {
            return new EinkDialogLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_EINKDIALOGREADERVIEWZOOM: {
          if ("layout/eink_dialog_reader_view_zoom_0".equals(tag)) {
            return new EinkDialogReaderViewZoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_dialog_reader_view_zoom is invalid. Received: " + tag);
        }
        case  LAYOUT_EINKEXPIREDATEBADGELARGE: {
          if ("layout/eink_expire_date_badge_large_0".equals(tag)) {
            return new EinkExpireDateBadgeLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_expire_date_badge_large is invalid. Received: " + tag);
        }
        case  LAYOUT_EINKMYSHELFBADGELARGE: {
          if ("layout/eink_myshelf_badge_large_0".equals(tag)) {
            return new EinkMyshelfBadgeLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_myshelf_badge_large is invalid. Received: " + tag);
        }
        case  LAYOUT_EINKBUTTONS: {
          if ("layout/einkbuttons_0".equals(tag)) {
            return new EinkbuttonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for einkbuttons is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYLAYOUT: {
          if ("layout/empty_layout_0".equals(tag)) {
            return new EmptyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYVIEW: {
          if ("layout/empty_view_0".equals(tag)) {
            return new EmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
        }
        // Numbers 147 and 148 are separately named files. A tablet root tagged
        // layout/epubcontrollerlayouttablet_0 arriving with number 147 would be rejected, because
        // each case compares against its own file name only.
        case  LAYOUT_EPUBCONTROLLERLAYOUT: {
          if ("layout/epubcontrollerlayout_0".equals(tag)) {
            return new EpubcontrollerlayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for epubcontrollerlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_EPUBCONTROLLERLAYOUTTABLET: {
          if ("layout/epubcontrollerlayouttablet_0".equals(tag)) {
            return new EpubcontrollerlayouttabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for epubcontrollerlayouttablet is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPIREDATEBADGE: {
          if ("layout/expire_date_badge_0".equals(tag)) {
            return new ExpireDateBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for expire_date_badge is invalid. Received: " + tag);
        }
        // Number 150, the last case here: (150 - 1) / 50 = 2. floating_button_download at 151 is
        // handled by bindLayoutsPart4.
        case  LAYOUT_FLOATINGACTIONBARMYSHELF: {
          if ("layout/floating_action_bar_my_shelf_0".equals(tag)) {
            return new FloatingActionBarMyShelfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for floating_action_bar_my_shelf is invalid. Received: " + tag);
        }
    }
    // Reached only for numbers outside 101 to 150.
    return null;
  }

  /**
   * Handles local numbers 151 to 200. Every case in this block accepts a single plain layout/ tag,
   * and a number outside the range returns null.
   */
  public final ViewDataBinding bindLayoutsPart4(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Number 151. (151 - 1) / 50 = 3, the first number to reach this method.
        case  LAYOUT_FLOATINGBUTTONDOWNLOAD: {
          if ("layout/floating_button_download_0".equals(tag)) {
            return new FloatingButtonDownloadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for floating_button_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FLOWLAYOUTADAPTERITEM: {
          if ("layout/flow_layout_adapter_item_0".equals(tag)) {
            return new FlowLayoutAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for flow_layout_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVANCESEARCH: {
          if ("layout/fragment_advance_search_0".equals(tag)) {
            return new FragmentAdvanceSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advance_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVANCESEARCHCATEGORIES: {
          if ("layout/fragment_advance_search_categories_0".equals(tag)) {
            return new FragmentAdvanceSearchCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advance_search_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVANCESEARCHCATEGORYGROUPS: {
          if ("layout/fragment_advance_search_category_groups_0".equals(tag)) {
            return new FragmentAdvanceSearchCategoryGroupsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advance_search_category_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVANCESEARCHSELECTCONTENTTYPE: {
          if ("layout/fragment_advance_search_select_content_type_0".equals(tag)) {
            return new FragmentAdvanceSearchSelectContentTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advance_search_select_content_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAR: {
          if ("layout/fragment_ar_0".equals(tag)) {
            return new FragmentArBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOBOOK: {
          if ("layout/fragment_audio_book_0".equals(tag)) {
            return new FragmentAudioBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOBOOKCHAPTERLIST: {
          if ("layout/fragment_audio_book_chapter_list_0".equals(tag)) {
            return new FragmentAudioBookChapterListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_book_chapter_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEMYBOOK: {
          if ("layout/fragment_base_my_book_0".equals(tag)) {
            return new FragmentBaseMyBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_my_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKDETAILLOADMORE: {
          if ("layout/fragment_book_detail_load_more_0".equals(tag)) {
            return new FragmentBookDetailLoadMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKDETAILPAGER: {
          if ("layout/fragment_book_detail_pager_0".equals(tag)) {
            return new FragmentBookDetailPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKDETAILROOTLAYOUT: {
          if ("layout/fragment_book_detail_root_layout_0".equals(tag)) {
            return new FragmentBookDetailRootLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail_root_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKDETAILTAPTORETRY: {
          if ("layout/fragment_book_detail_tap_to_retry_0".equals(tag)) {
            return new FragmentBookDetailTapToRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail_tap_to_retry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLAPSINGAPPBAR: {
          if ("layout/fragment_collapsing_app_bar_0".equals(tag)) {
            return new FragmentCollapsingAppBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collapsing_app_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTROOT: {
          if ("layout/fragment_contact_root_0".equals(tag)) {
            return new FragmentContactRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_root is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILSERIES: {
          if ("layout/fragment_detail_series_0".equals(tag)) {
            return new FragmentDetailSeriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_series is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADLIST: {
          if ("layout/fragment_download_list_0".equals(tag)) {
            return new FragmentDownloadListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITMYLIST: {
          if ("layout/fragment_edit_mylist_0".equals(tag)) {
            return new FragmentEditMylistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_mylist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPROFILE: {
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new FragmentEditProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCLOUD: {
          if ("layout/fragment_my_cloud_0".equals(tag)) {
            return new FragmentMyCloudBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCOLLECTION: {
          if ("layout/fragment_my_collection_0".equals(tag)) {
            return new FragmentMyCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYLISTMAIN: {
          if ("layout/fragment_my_list_main_0".equals(tag)) {
            return new FragmentMyListMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_list_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSFEEDPOPUPVIEWPAGER: {
          if ("layout/fragment_newsfeed_popup_view_pager_0".equals(tag)) {
            return new FragmentNewsfeedPopupViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_newsfeed_popup_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNONSWIPABLEVIEWPAGERCONTENT: {
          if ("layout/fragment_non_swipable_view_pager_content_0".equals(tag)) {
            return new FragmentNonSwipableViewPagerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_non_swipable_view_pager_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONLIST: {
          if ("layout/fragment_notification_list_0".equals(tag)) {
            return new FragmentNotificationListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONSETTINGS: {
          if ("layout/fragment_notification_settings_0".equals(tag)) {
            return new FragmentNotificationSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERVIEW: {
          if ("layout/fragment_recycler_view_0".equals(tag)) {
            return new FragmentRecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERVIEWCARDBACKGROUND: {
          if ("layout/fragment_recycler_view_card_background_0".equals(tag)) {
            return new FragmentRecyclerViewCardBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view_card_background is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERVIEWWITHTITLE: {
          if ("layout/fragment_recycler_view_with_title_0".equals(tag)) {
            return new FragmentRecyclerViewWithTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view_with_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERACCOUNT: {
          if ("layout/fragment_register_account_0".equals(tag)) {
            return new FragmentRegisterAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEEALLSHORTCUT: {
          if ("layout/fragment_see_all_shortcut_0".equals(tag)) {
            return new FragmentSeeAllShortcutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_see_all_shortcut is invalid. Received: " + tag);
        }
        // Number 184, the example for case 3 in getDataBinder: 183 / 50 = 3.
        // fragment_setting_shortcut at 185 is a separate case with its own tag.
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSHORTCUT: {
          if ("layout/fragment_setting_shortcut_0".equals(tag)) {
            return new FragmentSettingShortcutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_shortcut is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMPLERECYCLERVIEW: {
          if ("layout/fragment_simple_recycler_view_0".equals(tag)) {
            return new FragmentSimpleRecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORESEARCHTAG: {
          if ("layout/fragment_store_search_tag_0".equals(tag)) {
            return new FragmentStoreSearchTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_search_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORESINGLESEARCH: {
          if ("layout/fragment_store_single_search_0".equals(tag)) {
            return new FragmentStoreSingleSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_single_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAG: {
          if ("layout/fragment_tag_0".equals(tag)) {
            return new FragmentTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWPAGERCONTENT: {
          if ("layout/fragment_view_pager_content_0".equals(tag)) {
            return new FragmentViewPagerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_pager_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHVIEWPAGER: {
          if ("layout/fragment_with_view_pager_0".equals(tag)) {
            return new FragmentWithViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_with_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIVIDER: {
          if ("layout/item_divider_0".equals(tag)) {
            return new ItemDividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_divider is invalid. Received: " + tag);
        }
        // Number 194. Files whose names start with layout_ keep that prefix in their tags, as in
        // layout/layout_assign_tag_item_0: the first layout is the folder and the second is part
        // of the file name, so neither can be dropped from the literal.
        case  LAYOUT_LAYOUTASSIGNTAGITEM: {
          if ("layout/layout_assign_tag_item_0".equals(tag)) {
            return new LayoutAssignTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_assign_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADMOREPROGRESS: {
          if ("layout/layout_loadmore_progress_0".equals(tag)) {
            return new LayoutLoadmoreProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loadmore_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYASSIGNEDTAGITEM: {
          if ("layout/layout_my_assigned_tag_item_0".equals(tag)) {
            return new LayoutMyAssignedTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_assigned_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYTAGRECOMMENDEDTAGITEM: {
          if ("layout/layout_mytag_recommended_tag_item_0".equals(tag)) {
            return new LayoutMytagRecommendedTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mytag_recommended_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTFOUNDCONTENTCELL: {
          if ("layout/layout_not_found_content_cell_0".equals(tag)) {
            return new LayoutNotFoundContentCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_not_found_content_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSTORESEARCHASSIGNTAGITEM: {
          if ("layout/layout_store_search_assign_tag_item_0".equals(tag)) {
            return new LayoutStoreSearchAssignTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_search_assign_tag_item is invalid. Received: " + tag);
        }
        // Number 200, the last case of the block, since (200 - 1) / 50 = 3.
        case  LAYOUT_LAYOUTSTORETAGITEM: {
          if ("layout/layout_store_tag_item_0".equals(tag)) {
            return new LayoutStoreTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_tag_item is invalid. Received: " + tag);
        }
    }
    // Reached only for numbers outside 151 to 200.
    return null;
  }

  /**
   * Handles local numbers 201 to 250. mycartlayout at 218 accepts only a layout-v11/ tag, and
   * reader_theme_selector_view at 248 constructs ReaderSettingsBinding. Every other case
   * constructs a class named after its file. A number outside the range returns null.
   */
  public final ViewDataBinding bindLayoutsPart5(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Number 201. (201 - 1) / 50 = 4.
        case  LAYOUT_LAYOUTTOPASSIGNEDTAGITEM: {
          if ("layout/layout_top_assigned_tag_item_0".equals(tag)) {
            return new LayoutTopAssignedTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_assigned_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIMITTIMEBADGE: {
          if ("layout/limit_time_badge_0".equals(tag)) {
            return new LimitTimeBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for limit_time_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTDIALOGRECYCLERVIEWLAYOUT: {
          if ("layout/list_dialog_recycler_view_layout_0".equals(tag)) {
            return new ListDialogRecyclerViewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_dialog_recycler_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTPOPUPDIALOGVIEW: {
          if ("layout/list_popup_dialog_view_0".equals(tag)) {
            return new ListPopupDialogViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_popup_dialog_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGINDICATOR: {
          if ("layout/loading_indicator_0".equals(tag)) {
            return new LoadingIndicatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGSPINNER: {
          if ("layout/loading_spinner_0".equals(tag)) {
            return new LoadingSpinnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGSPINNERWITHBACKGROUND: {
          if ("layout/loading_spinner_with_background_0".equals(tag)) {
            return new LoadingSpinnerWithBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_spinner_with_background is invalid. Received: " + tag);
        }
        // Number 208, the layout main. Its tag layout/main_0 differs from layout/activity_main_0,
        // which belongs to number 5 in bindLayoutsPart1, so this check keeps the two roots apart.
        case  LAYOUT_MAIN: {
          if ("layout/main_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINLOGIN: {
          if ("layout/main_login_0".equals(tag)) {
            return new MainLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MANAGESTORAGEFILEDIALOGLAYOUT: {
          if ("layout/manage_storage_file_dialog_layout_0".equals(tag)) {
            return new ManageStorageFileDialogLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for manage_storage_file_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEBLOGINPANEL: {
          if ("layout/meb_login_panel_0".equals(tag)) {
            return new MebLoginPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for meb_login_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_MEBFBREADERLAYOUT: {
          if ("layout/mebfbreaderlayout_0".equals(tag)) {
            return new MebfbreaderlayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mebfbreaderlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEBFBREADERLAYOUTTABLET: {
          if ("layout/mebfbreaderlayouttablet_0".equals(tag)) {
            return new MebfbreaderlayouttabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mebfbreaderlayouttablet is invalid. Received: " + tag);
        }
        case  LAYOUT_MOVESTORAGEFILEDIALOGLAYOUT: {
          if ("layout/move_storage_file_dialog_layout_0".equals(tag)) {
            return new MoveStorageFileDialogLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for move_storage_file_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MYASSIGNEDTAGSECTIONHEADER: {
          if ("layout/my_assigned_tag_section_header_0".equals(tag)) {
            return new MyAssignedTagSectionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_assigned_tag_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MYCARTTEXTINFOLAYOUT: {
          if ("layout/my_cart_text_info_layout_0".equals(tag)) {
            return new MyCartTextInfoLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_cart_text_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MYCARTTEXTWARNINGLAYOUT: {
          if ("layout/my_cart_text_warning_layout_0".equals(tag)) {
            return new MyCartTextWarningLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_cart_text_warning_layout is invalid. Received: " + tag);
        }
        // Number 218 accepts only layout-v11/mycartlayout_0. newmycartlayout at 229 is a different
        // file with a plain layout/ tag.
        case  LAYOUT_MYCARTLAYOUT: {
          if ("layout-v11/mycartlayout_0".equals(tag)) {
            return new MycartlayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mycartlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_MYSHELFBADGE: {
          if ("layout/myshelf_badge_0".equals(tag)) {
            return new MyshelfBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for myshelf_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTOREBANNERADAPTERITEM: {
          if ("layout/new_store_banner_adapter_item_0".equals(tag)) {
            return new NewStoreBannerAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_banner_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTOREBOOKCELLADAPTERITEM: {
          if ("layout/new_store_book_cell_adapter_item_0".equals(tag)) {
            return new NewStoreBookCellAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_book_cell_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTOREGROUPBOOKCELLADAPTERITEM: {
          if ("layout/new_store_group_book_cell_adapter_item_0".equals(tag)) {
            return new NewStoreGroupBookCellAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_group_book_cell_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTORELOADINGBOOKCELLADAPTERITEM: {
          if ("layout/new_store_loading_book_cell_adapter_item_0".equals(tag)) {
            return new NewStoreLoadingBookCellAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_loading_book_cell_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTOREMENUHITADAPTERITEM: {
          if ("layout/new_store_menu_hit_adapter_item_0".equals(tag)) {
            return new NewStoreMenuHitAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_menu_hit_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTOREMINIBANNERADAPTERITEM: {
          if ("layout/new_store_mini_banner_adapter_item_0".equals(tag)) {
            return new NewStoreMiniBannerAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_mini_banner_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTOREPROMOTIONBOOKCELLADAPTERITEM: {
          if ("layout/new_store_promotion_book_cell_adapter_item_0".equals(tag)) {
            return new NewStorePromotionBookCellAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_promotion_book_cell_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTOREPROMOTIONCAMPAIGNCELLADAPTERITEM: {
          if ("layout/new_store_promotion_campaign_cell_adapter_item_0".equals(tag)) {
            return new NewStorePromotionCampaignCellAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_promotion_campaign_cell_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSTOREPROMOTIONCAMPAIGNNOTSTARTCELLADAPTERITEM: {
          if ("layout/new_store_promotion_campaign_not_start_cell_adapter_item_0".equals(tag)) {
            return new NewStorePromotionCampaignNotStartCellAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_promotion_campaign_not_start_cell_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMYCARTLAYOUT: {
          if ("layout/newmycartlayout_0".equals(tag)) {
            return new NewmycartlayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for newmycartlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMYCARTROWLAYOUT: {
          if ("layout/newmycartrowlayout_0".equals(tag)) {
            return new NewmycartrowlayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for newmycartrowlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_NORMALPRICELAYOUT: {
          if ("layout/normal_price_layout_0".equals(tag)) {
            return new NormalPriceLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for normal_price_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYWITHMEBCOINDIALOG: {
          if ("layout/pay_with_meb_coin_dialog_0".equals(tag)) {
            return new PayWithMebCoinDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_with_meb_coin_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKEDCOMMENT: {
          if ("layout/picked_comment_0".equals(tag)) {
            return new PickedCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKEDCOMMENTDETAIL: {
          if ("layout/picked_comment_detail_0".equals(tag)) {
            return new PickedCommentDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKEDCOMMENTLOADINGADAPTERITEM: {
          if ("layout/picked_comment_loading_adapter_item_0".equals(tag)) {
            return new PickedCommentLoadingAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment_loading_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKEDCOMMENTTABLET: {
          if ("layout/picked_comment_tablet_0".equals(tag)) {
            return new PickedCommentTabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKEDCOMMENTTAPTORETRYADAPTERITEM: {
          if ("layout/picked_comment_tap_to_retry_adapter_item_0".equals(tag)) {
            return new PickedCommentTapToRetryAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment_tap_to_retry_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RATINGONLYRECYCLERVIEW: {
          if ("layout/rating_only_recyclerview_0".equals(tag)) {
            return new RatingOnlyRecyclerviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_only_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_READERBOOKMARKLAYOUT: {
          if ("layout/reader_bookmark_layout_0".equals(tag)) {
            return new ReaderBookmarkLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_bookmark_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READERBOOKMARKRECYCLERITEMLAYOUT: {
          if ("layout/reader_bookmark_recycler_item_layout_0".equals(tag)) {
            return new ReaderBookmarkRecyclerItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_bookmark_recycler_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READERENDOFBOOKBACKTOSHELFLAYOUT: {
          if ("layout/reader_end_of_book_back_to_shelf_layout_0".equals(tag)) {
            return new ReaderEndOfBookBackToShelfLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_back_to_shelf_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READERENDOFBOOKFOLLOWLAYOUT: {
          if ("layout/reader_end_of_book_follow_layout_0".equals(tag)) {
            return new ReaderEndOfBookFollowLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_follow_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READERENDOFBOOKGOTOBOOKITEMLAYOUT: {
          if ("layout/reader_end_of_book_go_to_book_item_layout_0".equals(tag)) {
            return new ReaderEndOfBookGoToBookItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_go_to_book_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READERENDOFBOOKGOTOCOVERLAYOUT: {
          if ("layout/reader_end_of_book_go_to_cover_layout_0".equals(tag)) {
            return new ReaderEndOfBookGoToCoverLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_go_to_cover_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READERENDOFBOOKHORIZONTALLISTLAYOUT: {
          if ("layout/reader_end_of_book_horizontal_list_layout_0".equals(tag)) {
            return new ReaderEndOfBookHorizontalListLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_horizontal_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READERENDOFBOOKITEMLAYOUT: {
          if ("layout/reader_end_of_book_item_layout_0".equals(tag)) {
            return new ReaderEndOfBookItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_READERENDOFBOOKREVIEWLAYOUT: {
          if ("layout/reader_end_of_book_review_layout_0".equals(tag)) {
            return new ReaderEndOfBookReviewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_review_layout is invalid. Received: " + tag);
        }
        // Number 248. A root tagged layout/reader_theme_selector_view_0 produces a
        // ReaderSettingsBinding, so callers casting the result must use that class.
        case  LAYOUT_READERTHEMESELECTORVIEW: {
          if ("layout/reader_theme_selector_view_0".equals(tag)) {
            return new ReaderSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_theme_selector_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMCOMMENTMENU: {
          if ("layout/recycler_item_comment_menu_0".equals(tag)) {
            return new RecyclerItemCommentMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_comment_menu is invalid. Received: " + tag);
        }
        // Number 250, the last of the block, since (250 - 1) / 50 = 4.
        case  LAYOUT_RECYCLERITEMDEFAULTLISTPOPUPLAYOUT: {
          if ("layout/recycler_item_default_list_popup_layout_0".equals(tag)) {
            return new RecyclerItemDefaultListPopupLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_default_list_popup_layout is invalid. Received: " + tag);
        }
    }
    // Reached only for numbers outside 201 to 250.
    return null;
  }

  /**
   * Handles local numbers 251 to 300. Two cases construct classes named differently from their
   * layout files: recycler_item_see_all_picked_comment gives RatingItemBinding, and
   * recyclerview_item_reply_comment gives CommentItemBinding. A number outside the range returns
   * null.
   */
  public final ViewDataBinding bindLayoutsPart6(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Number 251. (251 - 1) / 50 = 5.
        case  LAYOUT_RECYCLERITEMPICKEDCOMMENTCACHE: {
          if ("layout/recycler_item_picked_comment_cache_0".equals(tag)) {
            return new RecyclerItemPickedCommentCacheBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_picked_comment_cache is invalid. Received: " + tag);
        }
        // Number 252 returns RatingItemBinding when the tag is
        // layout/recycler_item_see_all_picked_comment_0.
        case  LAYOUT_RECYCLERITEMSEEALLPICKEDCOMMENT: {
          if ("layout/recycler_item_see_all_picked_comment_0".equals(tag)) {
            return new RatingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_see_all_picked_comment is invalid. Received: " + tag);
        }
        // Number 253 is the tablet file of the same list item and returns its own class. The two
        // are told apart by file name and number, not by an sw600dp folder.
        case  LAYOUT_RECYCLERITEMSEEALLPICKEDCOMMENTTABLET: {
          if ("layout/recycler_item_see_all_picked_comment_tablet_0".equals(tag)) {
            return new RecyclerItemSeeAllPickedCommentTabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_see_all_picked_comment_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMSEEALLTAPTORETRYPICKEDCOMMENTTABLET: {
          if ("layout/recycler_item_see_all_tap_to_retry_picked_comment_tablet_0".equals(tag)) {
            return new RecyclerItemSeeAllTapToRetryPickedCommentTabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_see_all_tap_to_retry_picked_comment_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMTOC: {
          if ("layout/recycler_item_toc_0".equals(tag)) {
            return new RecyclerItemTocBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_toc is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYCLOUDBACKLIST: {
          if ("layout/recycler_view_item_my_cloud_back_list_0".equals(tag)) {
            return new RecyclerViewItemMyCloudBackListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_cloud_back_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYCLOUDBOOKLIST: {
          if ("layout/recycler_view_item_my_cloud_book_list_0".equals(tag)) {
            return new RecyclerViewItemMyCloudBookListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_cloud_book_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYCLOUDBOOKPACKLIST: {
          if ("layout/recycler_view_item_my_cloud_book_pack_list_0".equals(tag)) {
            return new RecyclerViewItemMyCloudBookPackListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_cloud_book_pack_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFBACKGRID: {
          if ("layout/recycler_view_item_my_shelf_back_grid_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBackGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_back_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFBACKLIST: {
          if ("layout/recycler_view_item_my_shelf_back_list_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBackListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_back_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKGRID: {
          if ("layout/recycler_view_item_my_shelf_book_grid_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKLARGECOVER: {
          if ("layout/recycler_view_item_my_shelf_book_large_cover_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookLargeCoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_large_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKLIST: {
          if ("layout/recycler_view_item_my_shelf_book_list_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKPACKGRID: {
          if ("layout/recycler_view_item_my_shelf_book_pack_grid_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookPackGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_pack_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKPACKLARGECOVER: {
          if ("layout/recycler_view_item_my_shelf_book_pack_large_cover_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookPackLargeCoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_pack_large_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFBOOKPACKLIST: {
          if ("layout/recycler_view_item_my_shelf_book_pack_list_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookPackListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_pack_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFROWMARGINGRID: {
          if ("layout/recycler_view_item_my_shelf_row_margin_grid_0".equals(tag)) {
            return new RecyclerViewItemMyShelfRowMarginGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_row_margin_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYSHELFROWMARGINLIST: {
          if ("layout/recycler_view_item_my_shelf_row_margin_list_0".equals(tag)) {
            return new RecyclerViewItemMyShelfRowMarginListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_row_margin_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWBUFFETBUTTONWITHTHEONEPOINT: {
          if ("layout/recyclerview_buffet_button_with_the_one_point_0".equals(tag)) {
            return new RecyclerviewBuffetButtonWithTheOnePointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_buffet_button_with_the_one_point is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWEPUBREADERVIEW: {
          if ("layout/recyclerview_epub_readerview_0".equals(tag)) {
            return new RecyclerviewEpubReaderviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_epub_readerview is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMADVANCESEARCHSELECTCONTENTTYPE: {
          if ("layout/recyclerview_item_advance_search_select_content_type_0".equals(tag)) {
            return new RecyclerviewItemAdvanceSearchSelectContentTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_advance_search_select_content_type is invalid. Received: " + tag);
        }
        // Number 272, the example for case 5 in getDataBinder: 271 / 50 = 5.
        case  LAYOUT_RECYCLERVIEWITEMCOMMENT: {
          if ("layout/recyclerview_item_comment_0".equals(tag)) {
            return new RecyclerviewItemCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMCOMMENTHEADER: {
          if ("layout/recyclerview_item_comment_header_0".equals(tag)) {
            return new RecyclerviewItemCommentHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_comment_header is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMCOMMENTSYSTEMMESSAGE: {
          if ("layout/recyclerview_item_comment_system_message_0".equals(tag)) {
            return new RecyclerviewItemCommentSystemMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_comment_system_message is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMDELETEDCOMMENT: {
          if ("layout/recyclerview_item_deleted_comment_0".equals(tag)) {
            return new RecyclerviewItemDeletedCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_deleted_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMDIALOGACTION: {
          if ("layout/recyclerview_item_dialog_action_0".equals(tag)) {
            return new RecyclerviewItemDialogActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_dialog_action is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMDOWNLOADLIST: {
          if ("layout/recyclerview_item_download_list_0".equals(tag)) {
            return new RecyclerviewItemDownloadListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMGAPVIEW: {
          if ("layout/recyclerview_item_gap_view_0".equals(tag)) {
            return new RecyclerviewItemGapViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_gap_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMLOADING: {
          if ("layout/recyclerview_item_loading_0".equals(tag)) {
            return new RecyclerviewItemLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMLOADINGNEW: {
          if ("layout/recyclerview_item_loading_new_0".equals(tag)) {
            return new RecyclerviewItemLoadingNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_loading_new is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMMYCOLLECTION: {
          if ("layout/recyclerview_item_my_collection_0".equals(tag)) {
            return new RecyclerviewItemMyCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_my_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMNEWSFEED: {
          if ("layout/recyclerview_item_newsfeed_0".equals(tag)) {
            return new RecyclerviewItemNewsfeedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_newsfeed is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMNEWSFEEDPOPUP: {
          if ("layout/recyclerview_item_newsfeed_popup_0".equals(tag)) {
            return new RecyclerviewItemNewsfeedPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_newsfeed_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMNOTIFICATION2: {
          if ("layout/recyclerview_item_notification2_0".equals(tag)) {
            return new RecyclerviewItemNotification2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_notification2 is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMPERSONALIZE: {
          if ("layout/recyclerview_item_personalize_0".equals(tag)) {
            return new RecyclerviewItemPersonalizeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_personalize is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMPROMOTIONBOOK: {
          if ("layout/recyclerview_item_promotion_book_0".equals(tag)) {
            return new RecyclerviewItemPromotionBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_promotion_book is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMPROMOTIONENDED: {
          if ("layout/recyclerview_item_promotion_ended_0".equals(tag)) {
            return new RecyclerviewItemPromotionEndedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_promotion_ended is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMRATINGONLYCOMMENT: {
          if ("layout/recyclerview_item_rating_only_comment_0".equals(tag)) {
            return new RecyclerviewItemRatingOnlyCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_rating_only_comment is invalid. Received: " + tag);
        }
        // Number 289 returns CommentItemBinding for layout/recyclerview_item_reply_comment_0.
        case  LAYOUT_RECYCLERVIEWITEMREPLYCOMMENT: {
          if ("layout/recyclerview_item_reply_comment_0".equals(tag)) {
            return new CommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_reply_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMREPLYCOMMENTDELETED: {
          if ("layout/recyclerview_item_reply_comment_deleted_0".equals(tag)) {
            return new RecyclerviewItemReplyCommentDeletedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_reply_comment_deleted is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSEARCHCATEGORY: {
          if ("layout/recyclerview_item_search_category_0".equals(tag)) {
            return new RecyclerviewItemSearchCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_category is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSEARCHCATEGORYGROUP: {
          if ("layout/recyclerview_item_search_category_group_0".equals(tag)) {
            return new RecyclerviewItemSearchCategoryGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_category_group is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSEARCHHISTORYHEADER: {
          if ("layout/recyclerview_item_search_history_header_0".equals(tag)) {
            return new RecyclerviewItemSearchHistoryHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_history_header is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSEARCHINPUT: {
          if ("layout/recyclerview_item_search_input_0".equals(tag)) {
            return new RecyclerviewItemSearchInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_input is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSEARCHINVALIDLENGTH: {
          if ("layout/recyclerview_item_search_invalid_length_0".equals(tag)) {
            return new RecyclerviewItemSearchInvalidLengthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_invalid_length is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSEARCHNOTFOUND: {
          if ("layout/recyclerview_item_search_not_found_0".equals(tag)) {
            return new RecyclerviewItemSearchNotFoundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_not_found is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSEARCHRESULTHEADER: {
          if ("layout/recyclerview_item_search_result_header_0".equals(tag)) {
            return new RecyclerviewItemSearchResultHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_result_header is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSEARCHSUGGESTION: {
          if ("layout/recyclerview_item_search_suggestion_0".equals(tag)) {
            return new RecyclerviewItemSearchSuggestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWITEMSETTINGNOTIFICATION: {
          if ("layout/recyclerview_item_setting_notification_0".equals(tag)) {
            return new RecyclerviewItemSettingNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_setting_notification is invalid. Received: " + tag);
        }
        // Number 300, the last of the block, since (300 - 1) / 50 = 5.
        case  LAYOUT_RECYCLERVIEWITEMSUBSCRIBETHEONE: {
          if ("layout/recyclerview_item_subscribe_the_one_0".equals(tag)) {
            return new RecyclerviewItemSubscribeTheOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_subscribe_the_one is invalid. Received: " + tag);
        }
    }
    // Reached only for numbers outside 251 to 300.
    return null;
  }

  /**
   * Handles local numbers 301 to 350. should_review_cell at 320 constructs ThemedLinkBinding, and
   * every other case here constructs a class named after its file. A number outside the range
   * returns null.
   */
  public final ViewDataBinding bindLayoutsPart7(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Number 301. (301 - 1) / 50 = 6.
        case  LAYOUT_RECYCLERVIEWITEMTAPTORETRY: {
          if ("layout/recyclerview_item_tap_to_retry_0".equals(tag)) {
            return new RecyclerviewItemTapToRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_tap_to_retry is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWMYCARTSEEALLBUTTONADAPTERITEM: {
          if ("layout/recyclerview_mycart_see_all_button_adapteritem_0".equals(tag)) {
            return new RecyclerviewMycartSeeAllButtonAdapteritemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_mycart_see_all_button_adapteritem is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEVIEWBUFFETBUTTON: {
          if ("layout/recycleview_buffet_button_0".equals(tag)) {
            return new RecycleviewBuffetButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_buffet_button is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEVIEWSUBSCRIBE: {
          if ("layout/recycleview_subscribe_0".equals(tag)) {
            return new RecycleviewSubscribeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANNERLAYOUT: {
          if ("layout/scannerlayout_0".equals(tag)) {
            return new ScannerlayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scannerlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHSHORTCUTADAPTERITEM: {
          if ("layout/search_short_cut_adapter_item_0".equals(tag)) {
            return new SearchShortCutAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_short_cut_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SERIEMANAGEWISHANDSHAREITEM: {
          if ("layout/serie_manage_wish_and_share_item_0".equals(tag)) {
            return new SerieManageWishAndShareItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for serie_manage_wish_and_share_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGENDADAPTERITEM: {
          if ("layout/setting_end_adapter_item_0".equals(tag)) {
            return new SettingEndAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_end_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGHEADERADAPTERITEM: {
          if ("layout/setting_header_adapter_item_0".equals(tag)) {
            return new SettingHeaderAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_header_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGOPTIONADAPTERITEM: {
          if ("layout/setting_option_adapter_item_0".equals(tag)) {
            return new SettingOptionAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_option_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGOPTIONTITLEADAPTERITEM: {
          if ("layout/setting_option_title_adapter_item_0".equals(tag)) {
            return new SettingOptionTitleAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_option_title_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGOPTIONWITHICONADAPTERICON: {
          if ("layout/setting_option_with_icon_adapter_icon_0".equals(tag)) {
            return new SettingOptionWithIconAdapterIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_option_with_icon_adapter_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGOPTIONWITHSWITCHADAPTERITEM: {
          if ("layout/setting_option_with_switch_adapter_item_0".equals(tag)) {
            return new SettingOptionWithSwitchAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_option_with_switch_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSHORTCUTCOLORITEM: {
          if ("layout/setting_shortcut_color_item_0".equals(tag)) {
            return new SettingShortcutColorItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_shortcut_color_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSHORTCUTSELECTCATEGORYADAPTERITEM: {
          if ("layout/setting_shortcut_select_category_adapter_item_0".equals(tag)) {
            return new SettingShortcutSelectCategoryAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_shortcut_select_category_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHELFFILTERDIALOGHEADERITEM: {
          if ("layout/shelf_filter_dialog_header_item_0".equals(tag)) {
            return new ShelfFilterDialogHeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shelf_filter_dialog_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHELFFILTERDIALOGITEM: {
          if ("layout/shelf_filter_dialog_item_0".equals(tag)) {
            return new ShelfFilterDialogItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shelf_filter_dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHELFFILTERDIALOGLAYOUT: {
          if ("layout/shelf_filter_dialog_layout_0".equals(tag)) {
            return new ShelfFilterDialogLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shelf_filter_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHORTCUTCATEGORYLISTVIEWADAPTERITEM: {
          if ("layout/shortcut_category_list_view_adapter_item_0".equals(tag)) {
            return new ShortcutCategoryListViewAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shortcut_category_list_view_adapter_item is invalid. Received: " + tag);
        }
        // Number 320 returns ThemedLinkBinding for layout/should_review_cell_0.
        case  LAYOUT_SHOULDREVIEWCELL: {
          if ("layout/should_review_cell_0".equals(tag)) {
            return new ThemedLinkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for should_review_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOULDTAGBOOKITEM: {
          if ("layout/should_tag_book_item_0".equals(tag)) {
            return new ShouldTagBookItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for should_tag_book_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOULDTAGBOOKLOADINGITEM: {
          if ("layout/should_tag_book_loading_item_0".equals(tag)) {
            return new ShouldTagBookLoadingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for should_tag_book_loading_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOULDTAGBOOKMAINLAYOUT: {
          if ("layout/should_tag_book_main_layout_0".equals(tag)) {
            return new ShouldTagBookMainLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for should_tag_book_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOULDTAGBOOKTAPTORETRYITEM: {
          if ("layout/should_tag_book_tap_to_retry_item_0".equals(tag)) {
            return new ShouldTagBookTapToRetryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for should_tag_book_tap_to_retry_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREBOOKCOMINGSOONCELLADAPTERITEM: {
          if ("layout/store_book_coming_soon_cell_adapter_item_0".equals(tag)) {
            return new StoreBookComingSoonCellAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_book_coming_soon_cell_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREHORIZONTALRECYCLERVIEWWITHTITLE: {
          if ("layout/store_horizontal_recyclerview_with_title_0".equals(tag)) {
            return new StoreHorizontalRecyclerviewWithTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_horizontal_recyclerview_with_title is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREMAINCACHECATEGORYFRAGMENT: {
          if ("layout/store_main_cache_category_fragment_0".equals(tag)) {
            return new StoreMainCacheCategoryFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_main_cache_category_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREMAINSHORTCUTADAPTERITEM: {
          if ("layout/store_main_shortcut_adapter_item_0".equals(tag)) {
            return new StoreMainShortcutAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_main_shortcut_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREPERSONALIZEMAINITEM: {
          if ("layout/store_personalize_main_item_0".equals(tag)) {
            return new StorePersonalizeMainItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_personalize_main_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STOREPROMOTIONCAMPAIGNTIMECOUNTADAPTERITEM: {
          if ("layout/store_promotion_campaign_time_count_adapter_item_0".equals(tag)) {
            return new StorePromotionCampaignTimeCountAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_promotion_campaign_time_count_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORESEARCHTAGINPUTITEM: {
          if ("layout/store_search_tag_input_item_0".equals(tag)) {
            return new StoreSearchTagInputItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_search_tag_input_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORESETTINGADDSHORTCUTADAPTERITEM: {
          if ("layout/store_setting_add_shortcut_adapter_item_0".equals(tag)) {
            return new StoreSettingAddShortcutAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_setting_add_shortcut_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORESETTINGSHORTCUTADAPTERITEM: {
          if ("layout/store_setting_shortcut_adapter_item_0".equals(tag)) {
            return new StoreSettingShortcutAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_setting_shortcut_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORESETTINGSHORTCUTSAVEBUTTONADAPTERITEM: {
          if ("layout/store_setting_shortcut_save_button_adapter_item_0".equals(tag)) {
            return new StoreSettingShortcutSaveButtonAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_setting_shortcut_save_button_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORETABRECOMMENDCATEGORYADAPTERITEM: {
          if ("layout/store_tab_recommend_category_adapter_item_0".equals(tag)) {
            return new StoreTabRecommendCategoryAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_tab_recommend_category_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORETABSUGGESTCATEGORYGROUPADAPTERITEM: {
          if ("layout/store_tab_suggest_category_group_adapter_item_0".equals(tag)) {
            return new StoreTabSuggestCategoryGroupAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_tab_suggest_category_group_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORETABTITLEADAPTERITEM: {
          if ("layout/store_tab_title_adapter_item_0".equals(tag)) {
            return new StoreTabTitleAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_tab_title_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORETAPTORETRYBOOKADAPTERITEM: {
          if ("layout/store_tap_to_retry_book_adapter_item_0".equals(tag)) {
            return new StoreTapToRetryBookAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_tap_to_retry_book_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TAGITEMLAYOUT: {
          if ("layout/tag_item_layout_0".equals(tag)) {
            return new TagItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tag_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TAPSERIE: {
          if ("layout/tap_serie_0".equals(tag)) {
            return new TapSerieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tap_serie is invalid. Received: " + tag);
        }
        // Number 341, the example for case 6: 340 / 50 = 6. tap_to_retry_no_background at 342 is a
        // separate file whose tag does not satisfy this case, since equals needs the whole string.
        case  LAYOUT_TAPTORETRY: {
          if ("layout/tap_to_retry_0".equals(tag)) {
            return new TapToRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tap_to_retry is invalid. Received: " + tag);
        }
        case  LAYOUT_TAPTORETRYNOBACKGROUND: {
          if ("layout/tap_to_retry_no_background_0".equals(tag)) {
            return new TapToRetryNoBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tap_to_retry_no_background is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARCONTACTROOT: {
          if ("layout/toolbar_contact_root_0".equals(tag)) {
            return new ToolbarContactRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_contact_root is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARLARGETITLEWITHACTIONBUTTON: {
          if ("layout/toolbar_large_title_with_action_button_0".equals(tag)) {
            return new ToolbarLargeTitleWithActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_large_title_with_action_button is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARMYLISTROOT: {
          if ("layout/toolbar_my_list_root_0".equals(tag)) {
            return new ToolbarMyListRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_my_list_root is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARMYSHELFROOT: {
          if ("layout/toolbar_my_shelf_root_0".equals(tag)) {
            return new ToolbarMyShelfRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_my_shelf_root is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARSTOREMAIN: {
          if ("layout/toolbar_store_main_0".equals(tag)) {
            return new ToolbarStoreMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_store_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARTABLAYOUT: {
          if ("layout/toolbar_tab_layout_0".equals(tag)) {
            return new ToolbarTabLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARTITLEWITHACTIONBUTTON: {
          if ("layout/toolbar_title_with_action_button_0".equals(tag)) {
            return new ToolbarTitleWithActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_title_with_action_button is invalid. Received: " + tag);
        }
        // Number 350, the last of the block, since (350 - 1) / 50 = 6.
        case  LAYOUT_TOPCOMMENTHEADER: {
          if ("layout/top_comment_header_0".equals(tag)) {
            return new TopCommentHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for top_comment_header is invalid. Received: " + tag);
        }
    }
    // Reached only for numbers outside 301 to 350.
    return null;
  }

  /**
   * Handles local numbers 351 to 354, the only block with fewer than fifty numbers. A number
   * outside the range returns null.
   */
  public final ViewDataBinding bindLayoutsPart8(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Number 351. (351 - 1) / 50 = 7.
        case  LAYOUT_USEPUBLISHERSTAMPADAPTERITEM: {
          if ("layout/use_publisher_stamp_adapter_item_0".equals(tag)) {
            return new UsePublisherStampAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for use_publisher_stamp_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWCLIENTLAYOUT: {
          if ("layout/webviewclientlayout_0".equals(tag)) {
            return new WebviewclientlayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for webviewclientlayout is invalid. Received: " + tag);
        }
        // Number 353 accepts a plain layout/ tag, while its tablet counterpart at 354 accepts only
        // layout-v11/.
        case  LAYOUT_ZBARSCANNERLAYOUT: {
          if ("layout/zbarscannerlayout_0".equals(tag)) {
            return new ZbarscannerlayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for zbarscannerlayout is invalid. Received: " + tag);
        }
        // Number 354, the highest in the table. The only accepted tag is
        // layout-v11/zbarscannerlayouttablet_0.
        case  LAYOUT_ZBARSCANNERLAYOUTTABLET: {
          if ("layout-v11/zbarscannerlayouttablet_0".equals(tag)) {
            return new ZbarscannerlayouttabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for zbarscannerlayouttablet is invalid. Received: " + tag);
        }
    }
    // Reached only for numbers outside 351 to 354.
    return null;
  }

  /**
   * Overload for layouts inflated into several root views at once. It checks the array, looks up
   * the number the same way as the single-view overload, and requires a tag on the first view. The
   * switch below lists no cases, so a registered layout with a tagged first view also ends at
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so neither the lookup nor
    // the tag check runs.
    if(views == null || views.length == 0) {
        return null;
    }
    // Same lookup as the single-view overload: 0 for an id that was never put.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views in the array are not examined.
      final Object tag = views[0].getTag();
      // An untagged first view of a registered layout raises RuntimeException here, as in the
      // single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, every number passes straight through to the return below.
      switch(localizedLayoutId) {
      }
    }
    // Returned for unregistered ids and, with the switch holding no cases, for registered ones as
    // well.
    return null;
  }
}
