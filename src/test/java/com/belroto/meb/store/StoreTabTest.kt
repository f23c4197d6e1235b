/*
 * Robolectric tests of the STORE tab of MainActivity and the pages it opens, against the server
 * rule's server. openStore() sets the session token, builds the activity and selects STORE in the
 * bottom navigation. storePage() and tab() then find the visible store fragment and the tab
 * fragment of the pager's current page. Cells are reached by scrolling the outer RecyclerView to a
 * row's view-model index and idling so its holder binds. A tap that starts an activity is
 * completed by passing Robolectric's next started intent back through controller.newIntent, and
 * pointing the meb.api.url property elsewhere makes loads fail until it is restored.
 */
package com.belroto.meb.store

import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.belroto.meb.R
import com.belroto.meb.main.MainActivity
import com.belroto.meb.store.mainstore.NewStoreTotalTabFragment
import com.belroto.meb.store.mainstore.StoreMainFragment
import com.belroto.meb.store.mainstore.adapteritem.StoreCampaignListRecyclerView
import com.belroto.meb.store.mainstore.adapteritem.StoreShortcutListRecyclerView
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServerRule
import server.idle
import server.waitUntil
import unnamed.BannerAdapterItem
import unnamed.BookCellItem
import unnamed.LoadingBookCellItem
import unnamed.RootType
import unnamed.Session
import com.belroto.meb.store.mainstore.CacheCategoryFragment
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.StoreBookCellBinding
import unnamed.StoreHorizontalRecyclerviewWithTitleBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belroto.meb.view.DataBindingViewHolder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoreTabTest {
    /**
     * The rule's server answers the store's API calls; its JSON state is read to check what the
     * app sent.
     */
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * Set by openStore; the helpers read the activity and feed intents through it, so each test
     * calls openStore, directly or through seeAll, first.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** The signed-in user starts the app and taps STORE. */
    private fun openStore(token: String = "token-ann"): StoreMainFragment {
        // The token is set before the activity is built, so the store's first loads already use
        // it.
        Session.current().token = token
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        // Selecting the nav item switches to the STORE tab; idle() lets the fragment transaction
        // run before the store page is looked up.
        controller.get().findViewById<BottomNavigationView>(R.id.navView).selectedItemId = RootType.STORE.navId
        idle()
        return storePage()
    }

    /**
     * Returns the last visible StoreMainFragment in the current tab fragment's children; pages
     * opened from the store, such as a campaign, are added there, so the latest one wins.
     */
    private fun storePage(): StoreMainFragment =
        controller.get().supportFragmentManager.findFragmentByTag(controller.get().getCurrentTab()!!.tag)!!
            .childFragmentManager.fragments.filterIsInstance<StoreMainFragment>().last { it.isVisible }

    private fun StoreMainFragment.tab(): NewStoreTotalTabFragment {
        val pager = requireView().findViewById<ViewPager>(R.id.storePager)
        // Maps the pager's current page title back to a title resource, then finds the tab
        // fragment whose title_res argument matches. Only the All and campaign-page titles are
        // listed, so first throws on any other page.
        return childFragmentManager.fragments.filterIsInstance<NewStoreTotalTabFragment>()
            .first { it.requireArguments().getInt("title_res") == (pager.adapter!!.getPageTitle(pager.currentItem)).let { title ->
                listOf(R.string.store_tab_all, R.string.store_tab_campaign_page).first { getString(it) == title } } }
    }

    /**
     * Keeps only the horizontal rows; banner, shortcut and category items are other types and
     * aren't listed.
     */
    private val NewStoreTotalTabFragment.rows get() = viewModel.getItem().filterIsInstance<StoreRecyclerViewHorizontalWithTitleAdapterItem>()

    /** The page's lists and, after them, its shortcut rows have come. */
    private fun NewStoreTotalTabFragment.isLoaded() =
        rows.any { it.title == "New releases" && it.books().isNotEmpty() } && rows.any { it is StoreShortcutListRecyclerView }

    /**
     * first throws if the row hasn't arrived, so callers wait for isLoaded or the row first.
     */
    private fun NewStoreTotalTabFragment.row(title: String) = rows.first { it.title == title }

    /**
     * Keeps only book cells, without loading or retry cells, so a row still paging lists just the
     * books loaded so far.
     */
    private fun StoreRecyclerViewHorizontalWithTitleAdapterItem.books() = adapter.items.filterIsInstance<BookCellItem>().map { it.book.bookName }

    @Test
    fun theStoreTabShowsTheServersRowsAndPagesARowToItsEnd() {
        val store = openStore()
        val pager = store.requireView().findViewById<ViewPager>(R.id.storePager)
        // The six page titles, in the pager adapter's order.
        assertEquals(listOf("All", "Novels", "Comics", "Others", "Audio books", "Buffet"),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        val tab = store.tab()
        waitUntil { tab.isLoaded() }

        // The first page holds the server's page size (2); once the row shows, its loading cell asks for the rest.
        val list = (tab.requireView().tag as unnamed.FragmentRecyclerViewBinding).recyclerView
        // Scrolling binds the row, and its loading cell then asks for the next page; the
        // view-model index is used as the adapter position.
        list.scrollToPosition(tab.viewModel.getItem().indexOf(tab.row("New releases")))
        // Paging has ended once no loading cell is left; the row then holds all eight books.
        waitUntil { tab.row("New releases").adapter.items.none { it is LoadingBookCellItem } }
        assertEquals(listOf("Star Academy 2", "Star Academy 1", "Moon Garden", "Home Monthly 5", "Cat Patrol 2", "Cat Patrol 1",
            "Night Rain", "River Town"), tab.row("New releases").books())
        assertEquals(listOf("River Town", "Cat Patrol 1"), tab.row("On promotion").books().take(2))
        waitUntil { tab.row("Picked reviews").adapter.items.isNotEmpty() }
        assertEquals(listOf("River Town", "Cat Patrol 1"),
            tab.row("Picked reviews").adapter.items.filterIsInstance<unnamed.PickedCommentViewModel>().map { it.comment.title })

        // A picked review opens its popup, whose "Go to book" opens the book.
        tab.firstCell("Picked reviews").root.performClick()
        // The review popup is polled until its goToBook view exists, because the dialog appears
        // after the tap's work.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.goToBook) != null }
        ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.goToBook).performClick()
        // openedPager consumes the started activity and parses its book id, 101 here.
        assertEquals(101L, openedPager().first)
    }

    /** Shows the row on screen, so that its loading cell loads its next pages, until the row ends. */
    private fun NewStoreTotalTabFragment.pageToTheEnd(title: String): List<String?> {
        val list = (requireView().tag as unnamed.FragmentRecyclerViewBinding).recyclerView
        list.scrollToPosition(viewModel.getItem().indexOf(row(title)))
        // Returns once the row has no loading cell left, that is, once its last page has come.
        waitUntil { row(title).adapter.items.none { it is LoadingBookCellItem } }
        return row(title).books()
    }

    @Test
    fun aTabsRowsPageByTheirOwnListsAndEnd() {
        val store = openStore()
        val series = store.tab()
        waitUntil { series.isLoaded() }
        // The Series row ends after one page of two books.
        assertEquals(listOf("Star Academy 2", "Star Academy 1"), series.pageToTheEnd("Series"))

        val pager = store.requireView().findViewById<ViewPager>(R.id.storePager)
        // Page 1 is Novels; its fragment is found by its title_res argument, because tab() knows
        // only the All and campaign titles.
        pager.currentItem = 1
        idle()
        val novels = store.childFragmentManager.fragments.filterIsInstance<NewStoreTotalTabFragment>()
            .first { it.requireArguments().getInt("title_res") == R.string.store_tab_novel }
        waitUntil { novels.isLoaded() }
        // The Novels tab's New releases pages through its own list: five books, not the All tab's
        // eight.
        assertEquals(listOf("Star Academy 2", "Star Academy 1", "Moon Garden", "Night Rain", "River Town"), novels.pageToTheEnd("New releases"))
    }

    @Test
    fun aBannerOpensItsCampaignPageWithTheCampaignsBooks() {
        val tab = openStore().tab()
        // firstCell waits for the Featured and campaign rows before their first cells are read.
        assertEquals("Light novel", (tab.firstCell("Featured") as unnamed.NewStoreMiniBannerAdapterItemBinding).miniBannerTitle.text.toString())
        assertEquals("Rainy Season Sale",
            (tab.firstCell("Rainy Season Sale") as unnamed.NewStorePromotionCampaignCellAdapterItemBinding).campaignTitle.text.toString())
        // The banner item's pages arrive separately from the rows, so the test waits for them
        // before binding position 0.
        waitUntil { tab.viewModel.getItem().filterIsInstance<BannerAdapterItem>().single().banners.isNotEmpty() }
        val list = (tab.requireView().tag as unnamed.FragmentRecyclerViewBinding).recyclerView
        list.scrollToPosition(0)
        idle()
        val pages = ((list.findViewHolderForAdapterPosition(0) as DataBindingViewHolder).binding as unnamed.NewStoreBannerAdapterItemBinding).bannerPages
        assertEquals(listOf("Rainy Season Sale", "River Town"), (0 until pages.childCount).map { (pages.getChildAt(it) as android.widget.TextView).text.toString() })

        pages.getChildAt(0).performClick()
        // The banner click starts an activity; passing that intent back opens the campaign page
        // inside the store.
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        idle()

        // storePage() now returns the campaign's StoreMainFragment, the last visible one.
        val campaign = storePage()
        assertEquals("Rainy Season Sale", campaign.requireView().findViewById<android.widget.TextView>(R.id.storeToolbarTitle).text)
        val page = campaign.tab()
        waitUntil { page.rows.any { it is StoreCampaignListRecyclerView && it.books().isNotEmpty() } }
        assertEquals(listOf("River Town", "Cat Patrol 1", "Cat Patrol 2"),
            page.rows.filterIsInstance<StoreCampaignListRecyclerView>().single().books())
    }

    @Test
    fun webLinksOpenTheStoreAndACampaignsPage() {
        openStore()
        // Switching to SHELF first makes the STORE assertion below depend on the link.
        controller.get().findViewById<BottomNavigationView>(R.id.navView).selectedItemId = RootType.SHELF.navId
        idle()
        // A link takes two hops: the VIEW intent reaches the activity, which starts another
        // intent, and that one is fed back too.
        fun follow(link: String) {
            controller.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)))
            idle()
            controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
            idle()
        }
        follow("https://www.ebookshop.example/store")
        assertEquals(RootType.STORE, controller.get().getCurrentTab())

        // The name query parameter becomes the campaign page's toolbar title.
        follow("https://www.ebookshop.example/campaign/7?name=Rainy%20Season%20Sale")
        assertEquals("Rainy Season Sale", storePage().requireView().findViewById<android.widget.TextView>(R.id.storeToolbarTitle).text)
    }

    @Test
    fun aLinkToAnUnknownCampaignSaysTheCampaignIsInvalid() {
        openStore()
        // Campaign 99 goes through the same two hops, and the toast must show the text below.
        controller.newIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.ebookshop.example/campaign/99?name=Gone")))
        idle()
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        idle()
        waitUntil { ShadowToast.getTextOfLatestToast() == "campaign: invalid campaign id" }
    }

    @Test
    fun theHitMenuKeepsItsTilesOnceTheStoreHasLoaded() {
        val tab = openStore().tab()
        waitUntil { tab.isLoaded() }
        assertTrue(tab.row("Popular picks").adapter.items.isNotEmpty())
    }

    @Test
    fun aFailedPageOfYouMayAlsoLikeLoadsOnItsRetry() {
        val tab = openStore().tab()
        waitUntil { tab.isLoaded() && tab.row("You may also like").books().isNotEmpty() }
        val shown = tab.row("You may also like").books().size
        // Points the API elsewhere, so the row's next page fails and its loading cell turns into a
        // retry cell.
        System.setProperty("meb.api.url", "http://127.0.0.1:9")
        val list = (tab.requireView().tag as unnamed.FragmentRecyclerViewBinding).recyclerView
        list.scrollToPosition(tab.viewModel.getItem().indexOf(tab.row("You may also like")))
        waitUntil { tab.row("You may also like").adapter.items.any { it is unnamed.TapToRetryBookCellItem } }

        // Restores the server's URL before the retry, so the retried page loads.
        System.setProperty("meb.api.url", serverRule.server.url)
        // Calls the presenter's retry handler with the row's single retry cell, as a tap on that
        // cell would.
        tab.presenter.onClickTapToRetryBookCell(tab.row("You may also like").adapter.items.filterIsInstance<unnamed.TapToRetryBookCellItem>().single())
        // More books than before shows that the retried page was appended.
        waitUntil { tab.row("You may also like").books().size > shown }
    }

    /** The binding of the first cell of the row [title], once the row shows with its items. */
    private fun NewStoreTotalTabFragment.firstCell(title: String): androidx.databinding.ViewDataBinding {
        // Waits for the tab and for that row's items, because firstCell may run right after
        // openStore.
        waitUntil { isLoaded() && rows.any { it.title == title && it.adapter.items.isNotEmpty() } }
        val list = (requireView().tag as unnamed.FragmentRecyclerViewBinding).recyclerView
        val index = viewModel.getItem().indexOf(row(title))
        list.scrollToPosition(index)
        idle()
        // The outer holder binds a horizontal row; its rowList is the inner list, whose position 0
        // is the first cell.
        val row = (list.findViewHolderForAdapterPosition(index) as DataBindingViewHolder).binding as StoreHorizontalRecyclerviewWithTitleBinding
        return (row.rowList.findViewHolderForAdapterPosition(0) as DataBindingViewHolder).binding
    }

    /** The detail pager the last tap opened: the book it opens on, and the books it pages through. */
    private fun openedPager(): Pair<Long, List<Int>> {
        // nextStartedActivity removes the intent from Robolectric's queue, so each tap is read
        // once; the book id follows the pager_detail prefix of the extra.
        val id = shadowOf(controller.get()).nextStartedActivity.getStringExtra("activity_navigation_uri")!!.substringAfter("meb:pager_detail/").toLong()
        // The pager cache holds the books opened with that id; their ids show which list the pager
        // pages through.
        return id to unnamed.BookDetailPagerCache.instance().booksFor(id).map { it.fragmentArguments.bookId }
    }

    @Test
    fun aCellOpensTheDetailPagerOverItsRow() {
        val tab = openStore().tab()
        val cell = tab.firstCell("New releases") as StoreBookCellBinding
        val ids = tab.row("New releases").adapter.items.filterIsInstance<BookCellItem>().map { it.book.bookId }
        cell.widthTarget.performClick()
        // The first New releases cell opens book 108 over the row's own ids, in row order.
        assertEquals(108L to ids, openedPager())
    }

    @Test
    fun aCellsBuyButtonStartsTheBuyFlow() {
        val cell = openStore().tab().firstCell("New releases") as StoreBookCellBinding
        assertEquals("Star Academy 2", cell.bookNameView.text.toString())
        assertEquals("฿79", cell.linkView.text.toString())

        cell.linkView.performClick()
        // The buy flow shows as a DialogFragment somewhere in the fragment tree, which dialogs()
        // searches.
        waitUntil { dialogs(controller.get().supportFragmentManager).isNotEmpty() }
    }

    @Test
    fun aPromotionCellShowsItsDiscountAndItsBookIsBoughtAtThePromotionPrice() {
        // Uses a second user's token, so the purchase lands on that user's shelf in the server
        // state.
        val cell = openStore("token-ben").tab().firstCell("On promotion") as unnamed.StoreBookCellBinding2
        // 89 against 120 is 31 off; 31/120 ≈ 25.8%, shown rounded as -26%.
        assertEquals(listOf("River Town", "฿89", "฿120", "-26%"),
            listOf(cell.titleText, cell.priceText, cell.originalPriceText, cell.discountLabelText).map { it.text.toString() })

        cell.buyButton.performClick()
        var select: unnamed.DialogSelectBuyBookBinding? = null
        waitUntil {
            // Looks for a ReaderPopup whose binding is the select-buy layout and skips other
            // dialogs.
            select = dialogs(controller.get().supportFragmentManager).mapNotNull { (it as? unnamed.ReaderPopup)?.binding as? unnamed.DialogSelectBuyBookBinding }.firstOrNull()
            select != null
        }
        // The total is the promotion price, not the original 120.
        assertEquals("Total 89.00 Baht", select!!.priceText.text.toString())
        // the server's book has a The 1 points price
        assertEquals(View.VISIBLE, select!!.theOneButton.visibility)
        // Paying with coins must put book 101 on that user's shelf and leave the user 11 coins.
        select!!.payWithCoinButton.performClick()
        val state = serverRule.server.state
        waitUntil { state.getAsJsonObject("shelves").getAsJsonArray("ben")?.any { it.asJsonObject["book_id"].asInt == 101 } == true }
        assertEquals(11.0, state.getAsJsonObject("coins")["ben"].asDouble, 0.001)
    }

    /** Taps the "see all" of the row [title] and returns the whole list's page, once its first page shows. */
    private fun seeAll(title: String): androidx.recyclerview.widget.RecyclerView {
        // Opens the store itself, so a test calls seeAll in place of openStore.
        val tab = openStore().tab()
        waitUntil { tab.isLoaded() }
        val list = (tab.requireView().tag as unnamed.FragmentRecyclerViewBinding).recyclerView
        val index = tab.viewModel.getItem().indexOf(tab.row(title))
        list.scrollToPosition(index)
        idle()
        ((list.findViewHolderForAdapterPosition(index) as DataBindingViewHolder).binding as StoreHorizontalRecyclerviewWithTitleBinding)
            .rowSeeAll.performClick()
        // Feeds the see-all intent back, so the whole-list page opens under the STORE fragment.
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        idle()

        // The whole list is a CacheCategoryFragment; single() requires exactly one.
        val page = controller.get().supportFragmentManager.findFragmentByTag(RootType.STORE.tag)!!
            .childFragmentManager.fragments.filterIsInstance<CacheCategoryFragment>().single()
        val books = (page.requireView().tag as unnamed.FragmentRecyclerViewBinding).recyclerView
        // Returns as soon as the first page shows; callers wait for the paging to end themselves.
        waitUntil { (books.adapter as BindableRecyclerViewAdapter).items.isNotEmpty() }
        return books
    }

    @Test
    fun seeAllOpensTheRowsWholeListAndACellItsDetailPager() {
        val list = seeAll("New releases")
        val books = list.adapter as BindableRecyclerViewAdapter
        waitUntil { books.items.none { it is LoadingBookCellItem } }
        assertEquals("Star Academy 2", (books.items.first() as BookCellItem).book.bookName)
        assertEquals(8, books.items.size)

        // Position 2 is the third book, id 106; the pager it opens covers the whole list's ids.
        list.scrollToPosition(2)
        idle()
        ((list.findViewHolderForAdapterPosition(2) as DataBindingViewHolder).binding as StoreBookCellBinding).widthTarget.performClick()
        assertEquals(106L to books.items.map { (it as BookCellItem).book.bookId }, openedPager())
    }

    @Test
    fun seeAllOfThePromotionRowShowsThePromotionPrices() {
        val list = seeAll("On promotion")
        idle()
        val cell = (list.findViewHolderForAdapterPosition(0) as DataBindingViewHolder).binding as unnamed.StoreBookCellBinding2
        // The whole list also uses the promotion cell layout, with both prices.
        assertEquals(listOf("River Town", "฿89", "฿120"), listOf(cell.titleText, cell.priceText, cell.originalPriceText).map { it.text.toString() })
    }

    @Test
    fun aCampaignRowsSeeAllOpensThePageUnderTheCampaignsName() {
        val tab = openStore().tab()
        waitUntil { tab.rows.any { it is StoreCampaignListRecyclerView } }
        // moreLinkAction is the see-all handler of the row with campaign id 7, called directly.
        tab.rows.filterIsInstance<StoreCampaignListRecyclerView>().first { it.currentCampaignId == 7 }.moreLinkAction!!()
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        idle()
        assertEquals("Rainy Season Sale", storePage().requireView().findViewById<android.widget.TextView>(R.id.storeToolbarTitle).text)
    }

    private fun dialogs(manager: FragmentManager): List<DialogFragment> =
        manager.fragments.filterIsInstance<DialogFragment>() + manager.fragments.flatMap { dialogs(it.childFragmentManager) }

    @Test
    fun anInvalidTokenAsksToLogInAgain() {
        openStore("no-such-token")
        // The server doesn't accept this token; the test only waits for a dialog to show.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun aFailedLoadOffersTapToRetryAndATapLoadsTheStore() {
        // Set before openStore, so the tab's first load fails and its tapToRetry view shows.
        System.setProperty("meb.api.url", "http://127.0.0.1:9")
        val tab = openStore()
        val page = tab.tab().requireView().tag as unnamed.FragmentRecyclerViewBinding
        waitUntil { page.tapToRetry.visibility == View.VISIBLE }

        System.setProperty("meb.api.url", serverRule.server.url)
        // With the URL restored, the tap reloads the tab and hides the retry view.
        page.tapToRetry.performClick()
        waitUntil { tab.tab().rows.any { it.books().isNotEmpty() } }
        assertEquals(View.GONE, page.tapToRetry.visibility)
    }

    /** The binding of the tab's shortcut row, once the tab has loaded. */
    private fun NewStoreTotalTabFragment.shortcutRow(): unnamed.StoreMainShortcutAdapterItemBinding {
        // isLoaded includes the shortcut row, so that row exists once this returns.
        waitUntil { isLoaded() }
        val rows = (requireView().tag as unnamed.FragmentRecyclerViewBinding).recyclerView
        val index = viewModel.getItem().indexOfFirst { it is unnamed.ShortcutAdapterItem }
        rows.scrollToPosition(index)
        idle()
        return (rows.findViewHolderForAdapterPosition(index) as DataBindingViewHolder).binding as unnamed.StoreMainShortcutAdapterItemBinding
    }

    /** The shortcut row's edit page: remove a shortcut, add it back from the group's categories, save. */
    @Test
    fun theShortcutEditPageSavesTheNewSetOnTheServer() {
        val shortcutRow = openStore().tab().shortcutRow()
        // The row starts with four shortcut chips.
        assertEquals(4, shortcutRow.shortcutChips.adapter!!.itemCount)
        shortcutRow.shortcutEdit.performClick()
        // The edit button starts an activity; feeding its intent back opens the edit page under
        // the STORE fragment.
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        idle()
        val page = controller.get().supportFragmentManager.findFragmentByTag(RootType.STORE.tag)!!
            .childFragmentManager.fragments.filterIsInstance<com.belroto.meb.store.shortcut.SettingShortcutFragment>().single()
        val list = page.requireView() as androidx.recyclerview.widget.RecyclerView
        // Scrolls to the position, idles so the holder binds, and casts its binding to the layout
        // expected there.
        fun <T> row(index: Int): T {
            list.scrollToPosition(index)
            idle()
            @Suppress("UNCHECKED_CAST")
            return (list.findViewHolderForAdapterPosition(index) as DataBindingViewHolder).binding as T
        }
        assertEquals("Novel", row<unnamed.StoreSettingShortcutAdapterItemBinding>(0).shortcutName.text.toString())
        // Removing the first shortcut leaves three, so the add row moves to position 3.
        row<unnamed.StoreSettingShortcutAdapterItemBinding>(0).removeShortcut.performClick()
        idle()
        waitUntil {
            // Clicked again until its dialog lists exactly one category, because the dialog's list
            // may fill only after it opens.
            row<unnamed.StoreSettingAddShortcutAdapterItemBinding>(3).root.performClick()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.adapter.count == 1
        }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        // Four shortcuts at 0 to 3 and the add row at 4 put the save button at 5.
        row<unnamed.StoreSettingShortcutSaveButtonAdapterItemBinding>(5).root.performClick()
        val ann = serverRule.server.state.getAsJsonArray("users").map { it.asJsonObject }.first { it["user_name"].asString == "ann" }
        waitUntil { ann.has("shortcuts") }
        // The saved set is stored under the key "-1" of the user's shortcuts object; the final
        // wait wraps the lookup in runCatching, so a store page that isn't back yet counts as not
        // shown.
        assertEquals(listOf(4, 2, 3, 1), ann.getAsJsonObject("shortcuts").getAsJsonArray("-1").map { it.asInt })
        // Back on the store, the row shows the new set.
        waitUntil { runCatching { storePage().tab().viewModel.getItem().filterIsInstance<unnamed.ShortcutAdapterItem>().single().categories }
            .getOrNull()?.map { it.targetId } == listOf(4, 2, 3, 1) }
    }

    /** The shortcut row's "see all" lists the group's shortcut categories under the app bar; a tap opens the category's books. */
    @Test
    fun theSeeAllShortcutPageOpensACategory() {
        openStore().tab().shortcutRow().shortcutSeeAll.performClick()
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        idle()
        // The shortcut list sits inside a NavigationAppBarFragment under the STORE fragment.
        val page = controller.get().supportFragmentManager.findFragmentByTag(RootType.STORE.tag)!!.childFragmentManager.fragments
            .filterIsInstance<unnamed.NavigationAppBarFragment>().single().childFragmentManager.fragments
            .filterIsInstance<com.belroto.meb.store.shortcut.SeeAllShortcutFragment>().single()
        val list = page.requireView() as androidx.recyclerview.widget.RecyclerView
        waitUntil { list.adapter!!.itemCount == 4 }
        idle()
        // Position 2 is "Comic"; tapping it opens a CacheCategoryFragment with that title.
        val comic = (list.findViewHolderForAdapterPosition(2) as DataBindingViewHolder).binding as unnamed.ShortcutCategoryListViewAdapterItemBinding
        assertEquals("Comic", comic.shortcutName.text.toString())
        comic.root.performClick()
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        idle()
        val books = controller.get().supportFragmentManager.findFragmentByTag(RootType.STORE.tag)!!
            .childFragmentManager.fragments.filterIsInstance<CacheCategoryFragment>().single()
        assertEquals("Comic", books.title)
    }

    /** The favourite-categories row opens the personalize dialog; a tap marks a category a favourite on the server. */
    @Test
    fun thePersonalizeDialogSavesAFavouriteCategory() {
        val tab = openStore().tab()
        waitUntil { tab.isLoaded() }
        val list = (tab.requireView().tag as unnamed.FragmentRecyclerViewBinding).recyclerView
        // Finds the first category item of the tab; a click on its view opens the personalize
        // dialog.
        val index = tab.viewModel.getItem().indexOfFirst { it is unnamed.StoreCategoryAdapterItem }
        list.scrollToPosition(index)
        idle()
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
        // The dialog is added to the tab's child fragments under the tag "personalize".
        val dialog = tab.childFragmentManager.findFragmentByTag("personalize") as com.belroto.meb.store.mainstore.PersonalizeDialogFragment
        val cells = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.personalizeList)
        val novel = (cells.findViewHolderForAdapterPosition(0) as DataBindingViewHolder).binding as unnamed.RecyclerviewItemPersonalizeBinding
        assertEquals("Novel", novel.favoriteToggle.text.toString())
        novel.favoriteToggle.performClick()
        val ann = serverRule.server.state.getAsJsonArray("users").map { it.asJsonObject }.first { it["user_name"].asString == "ann" }
        // After the toggle, the server must hold category 1 as the user's only favourite.
        waitUntil { ann.getAsJsonArray("favorite_category_ids")?.map { it.asInt } == listOf(1) }

        // recreate() rebuilds the activity; the dialog must come back among the new tab's
        // fragments with its cells.
        controller.recreate()
        idle()
        val restoredTab = storePage().tab()
        val restored = restoredTab.childFragmentManager.findFragmentByTag("personalize")!!
        val restoredCells = restored.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.personalizeList)
        assertEquals("Novel", ((restoredCells.findViewHolderForAdapterPosition(0) as DataBindingViewHolder).binding as unnamed.RecyclerviewItemPersonalizeBinding).favoriteToggle.text.toString())
        restored.requireView().findViewById<android.widget.Button>(R.id.savePersonalize).performClick()
        idle()
        // Saving closes the restored dialog, so its tag no longer finds a fragment.
        assertTrue(restoredTab.childFragmentManager.findFragmentByTag("personalize") == null)
    }

    @Test
    fun theHitMenusBuffetTileOpensTheBuffetTab() {
        var loggedIn = false
        // Signs in through Session so the token is one the server issued; the failure callback
        // does nothing.
        Session.current().login("reader", "reader123", unnamed.AppHelper.getEncDeviceUuid(), { loggedIn = true }) { _, _, _ -> }
        waitUntil { loggedIn }
        val store = openStore(Session.current().token!!)
        val tab = store.tab()
        waitUntil { tab.isLoaded() }
        // Calls the presenter's hit-menu handler with the buffet category's condition, as a tap on
        // the Buffet tile does.
        tab.presenter.onClickMenuHit("Buffet", unnamed.CategoryType.BUFFET.cacheCondition)
        idle()
        val pager = store.requireView().findViewById<ViewPager>(R.id.storePager)
        assertEquals("Buffet", pager.adapter!!.getPageTitle(pager.currentItem))

        // The buffet tab's gift-code button: the code entered goes to the server, and its answer shows.
        val buffet = store.childFragmentManager.fragments.filterIsInstance<NewStoreTotalTabFragment>()
            .first { it.requireArguments().getInt("title_res") == R.string.store_tab_buffet }
        ((buffet.requireView() as android.view.ViewGroup).run { getChildAt(childCount - 1) } as android.widget.Button).performClick()
        idle()
        // The button tapped above is the last child of the buffet tab's root; it opens a
        // ReaderPopup tagged "gift_code" in that tab's child fragments.
        val dialog = (buffet.childFragmentManager.findFragmentByTag("gift_code") as unnamed.ReaderPopup).binding as unnamed.DialogEnterGiftCodeBinding
        dialog.giftCodeInput.setText("NOVEL30")
        dialog.submitGiftCode.performClick()
        waitUntil { dialog.giftCodeMessage.text.toString() == "Your Novel package is ready." }
        // The server records the signed-in user in the used_by list of its first gift code.
        assertEquals(listOf("reader"), serverRule.server.state.getAsJsonArray("gift_codes")[0].asJsonObject.getAsJsonArray("used_by").map { it.asString })
    }
}
