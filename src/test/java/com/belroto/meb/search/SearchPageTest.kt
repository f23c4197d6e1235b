/*
 * Drives the store search inside MainActivity along the routes a user takes: a writer's name on a
 * book, a push uri, a search uri and the advance search pages. follow takes each intent the
 * activity starts and hands it back to the same controller as a new intent; page and shownTab then
 * find the fragment in front by walking every nested FragmentManager. Results are read from the
 * adapter's item models instead of views, and the server rule's JSON holds the search history. The
 * last test checks AdvanceSearchViewModel's request models directly, with no activity.
 */
package com.belroto.meb.search

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.main.MainActivity
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.search.advance.MebRangeSeekBar
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.DataBindingViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StandInServerRule
import server.idle
import server.waitUntil
import unnamed.AdvanceSearchCategoriesFragment
import unnamed.AdvanceSearchFragment
import unnamed.CategoryGroupsFragments
import unnamed.SearchTabFragments
import unnamed.AdvanceSearchViewModel
import unnamed.BookCellItem
import unnamed.BookType
import unnamed.PageUriMapper
import unnamed.PriceModeEnabled
import unnamed.SearchHistoryHeaderItem
import unnamed.SearchNotFoundItem
import unnamed.SearchResultFragment
import unnamed.SearchSuggestionItemViewModel
import unnamed.SearchTapToRetryItem
import unnamed.Session
import unnamed.StoreBookCellBinding
import unnamed.SortOrderSecond
import unnamed.getSearchFilterBusinessModel
import unnamed.getSearchSortBusinessModel
import unnamed.AuthorSearchType
import unnamed.createPushNotificationAuthorUri
import java.time.Duration

/** The store search as a user reaches it: from a book's writer, or its route, and its advance search. */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * Set by open, so every helper below needs open to have run first.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun open(uri: String) {
        // The token is set before the activity is built, so the requests of its first page already
        // carry it.
        Session.current().token = "token-ann"
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("activity_navigation_uri", uri)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Builds the search page's uri from the tab type and its starting keyword.
     */
    private fun openSearch(type: String, keyword: String) = open(PageUriMapper.buildMainSearchUri(StoreSearchInitialData(type, keyword)))

    private fun follow() {
        // nextStartedActivity is consumed here, so each follow handles exactly one started intent
        // before the main looper is idled.
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        idle()
    }

    /**
     * Depth first: each fragment is followed by every fragment of its child manager.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * userVisibleHint picks the page in front among pager tabs of one type; first throws when none
     * is visible.
     */
    private inline fun <reified T : Fragment> page(): T = fragments(controller.get().supportFragmentManager).filterIsInstance<T>().first { it.userVisibleHint }

    private fun shownTab() = page<SearchResultFragment>()

    /**
     * The adapter's items are models such as BookCellItem or SearchHistoryHeaderItem, so rows are
     * known without binding views.
     */
    private fun rows() = (shownTab().requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BindableRecyclerViewAdapter).items

    private fun bookIds() = rows().filterIsInstance<BookCellItem>().map { it.book.bookId }

    /** The books listed after scrolling to the list's end, which asks for the next page. */
    private fun scrolledBookIds(): List<Int> {
        val list = shownTab().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling to the last item makes the list ask for its next page; the ids returned are
        // those loaded so far, sorted.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        return bookIds().sorted()
    }

    private fun type(text: String, submit: Boolean) {
        val box = shownTab().requireView().findViewById<EditText>(R.id.searchInput)
        box.setText(text)
        if (submit) box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Runs the main-looper tasks due within 500 ms, so work the text change posts with a delay
        // has run before the caller looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * The user's search history as the server keeps it.
     */
    private fun history() = serverRule.server.state.getAsJsonObject("search_history").getAsJsonArray("ann").map { it.asString }

    @Test
    fun aWritersNameOnABookFindsTheWritersBooks() {
        open("meb:pager_detail/101")
        waitUntil { controller.get().findViewById<TextView>(R.id.bookAuthors)?.text?.isNotEmpty() == true }
        // single() requires exactly one clickable span in the writer text; clicking it starts the
        // writer search.
        val authors = controller.get().findViewById<TextView>(R.id.bookAuthors)
        (authors.text as Spanned).getSpans(0, authors.text.length, ClickableSpan::class.java).single().onClick(authors)
        follow()
        assertEquals(AuthorSearchType, shownTab().presenter.getState().searchType)
        waitUntil { bookIds().sorted() == listOf(101, 102) }
        // The writer search is recorded: its name is the newest history entry.
        assertEquals("Mali Sun", history().last())
    }

    @Test
    fun aPushForAWriterOpensTheWritersSearch() {
        open(createPushNotificationAuthorUri("Ton K."))
        waitUntil { scrolledBookIds() == listOf(103, 104) }
        assertEquals("Ton K.", shownTab().requireView().findViewById<EditText>(R.id.searchInput).text.toString())
    }

    @Test
    fun theInitialKeywordGoesOnlyToItsOwnTab() {
        openSearch("authorName", "Mali Sun")
        waitUntil { bookIds().sorted() == listOf(101, 102) }
        // Switching to tab 0 shows a tab that must start with an empty box and no books.
        controller.get().findViewById<androidx.viewpager.widget.ViewPager>(R.id.searchPager).currentItem = 0
        idle()
        // Any row means the tab has loaded, so the checks below see its settled state.
        waitUntil { rows().isNotEmpty() }
        assertEquals("", shownTab().requireView().findViewById<EditText>(R.id.searchInput).text.toString())
        assertEquals(emptyList<Int>(), bookIds())
    }

    @Test
    fun aResultsBuyButtonStartsTheBuyFlowAndItsCellOpensTheBooksDetail() {
        openSearch("bookName", "Cat Patrol")
        // Results keep the server's order, 104 before 103, which is why this check is not sorted.
        waitUntil { bookIds() == listOf(104, 103) }
        val list = shownTab().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val cell = (list.findViewHolderForAdapterPosition(0) as DataBindingViewHolder).binding as StoreBookCellBinding
        // The buy link opens a dialog, either a DialogFragment or a plain Dialog; that it opens is
        // all that is checked.
        cell.linkView.performClick()
        waitUntil { fragments(controller.get().supportFragmentManager).any { it is DialogFragment } || ShadowDialog.getShownDialogs().isNotEmpty() }

        // A click on the cell itself starts the book's detail page.
        cell.widthTarget.performClick()
        follow()
        waitUntil { controller.get().findViewById<TextView>(R.id.bookTitle)?.text?.toString() == "Cat Patrol 2" }
    }

    @Test
    fun resultsComeAPageAtATimeAsTheListScrolls() {
        openSearch("all", "")
        type("e", submit = true)
        // All eight books hold an "e"; the server sends two a page, the list asks for the next at its end.
        waitUntil { scrolledBookIds().size == 8 }
        // A list equal to its distinct self shows no page was appended twice.
        assertEquals(bookIds().distinct(), bookIds())
        // hasMore is false once the last page says nothing is left.
        assertTrue(!shownTab().hasMore())
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun aFirstPageThatFitsTheScreenPagesOnFromTheHistory() {
        // h2000dp gives a screen tall enough that the whole first page is in view at once.
        openSearch("all", "")
        waitUntil { rows().firstOrNull() is SearchHistoryHeaderItem }
        // The two books take the history's two rows: the list lays out no new rows and scrolls not.
        type("e", submit = true)
        // More than the first page's two books must arrive although the list never scrolled.
        waitUntil { bookIds().size > 2 }
    }

    @Test
    fun aSearchThatFindsNothingSaysSoAndAFailedOneOffersARetry() {
        openSearch("bookName", "")
        type("zzz", submit = true)
        // A search with no match leaves one row, the not-found item reading "No book found".
        waitUntil { (rows().singleOrNull() as? SearchNotFoundItem)?.text(controller.get()) == "No book found" }

        // Pointing the API property away from the server makes the next search fail, leaving only
        // the tap-to-retry row.
        System.setProperty(APIConnector.API_URL_PROPERTY, "http://127.0.0.1:1")
        type("Night", submit = true)
        waitUntil { rows().singleOrNull() is SearchTapToRetryItem }
        // With the property back on the server, retry repeats the last search, Night, which finds
        // 102.
        System.setProperty(APIConnector.API_URL_PROPERTY, serverRule.server.url)
        shownTab().presenter.onClickRecyclerViewItemTapToRetry()
        waitUntil { bookIds() == listOf(102) }
    }

    @Test
    fun typingSuggestsAndAnEmptyBoxShowsTheHistoryWhichCanBeDeleted() {
        openSearch("bookName", "")
        waitUntil { rows().firstOrNull() is SearchHistoryHeaderItem }
        // With an empty box the history is shown, its one entry as a suggestion row.
        assertEquals(listOf("Night"), rows().filterIsInstance<SearchSuggestionItemViewModel>().map { it.text() })

        type("cat", submit = false)
        // Typing without submitting lists suggestions for the text, two titles here.
        waitUntil { rows().filterIsInstance<SearchSuggestionItemViewModel>().map { it.text() } == listOf("Cat Patrol 1", "Cat Patrol 2") }
        // Choosing a suggestion searches for it: the first, Cat Patrol 1, finds 103.
        shownTab().presenter.onClickSearchSuggestion(rows().first() as SearchSuggestionItemViewModel)
        waitUntil { bookIds() == listOf(103) }

        type("", submit = false)
        waitUntil { rows().firstOrNull() is SearchHistoryHeaderItem }
        // Deleting the history empties the server's list and leaves no rows.
        shownTab().presenter.onClickDeleteSearchHistory()
        waitUntil { history().isEmpty() }
        assertTrue(rows().isEmpty())
    }

    @Test
    fun anAdvanceFilterNarrowsTheResultsAndItsSliderRoundsToFifties() {
        openSearch("authorName", "Mali Sun")
        waitUntil { bookIds().sorted() == listOf(101, 102) }
        shownTab().requireView().findViewById<android.view.View>(R.id.filterButton).performClick()
        follow()
        val advance = page<AdvanceSearchFragment>().requireView()
        waitUntil { advance.findViewById<EditText>(R.id.minText).isEnabled }

        val slider = advance.findViewById<MebRangeSeekBar<Int>>(R.id.rangeSeekBar)
        // x is 173/999 of the slider's width; a touch there moves the minimum to 150, a multiple
        // of fifty.
        val x = slider.width * 173f / 999
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent: the touch itself sets the value, with no drag.
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0))
        assertEquals("150", advance.findViewById<EditText>(R.id.minText).text.toString())

        advance.findViewById<EditText>(R.id.minText).setText("0")
        advance.findViewById<EditText>(R.id.maxText).setText("100")
        // A price range of 0 to 100 keeps only 102 of the writer's two books.
        advance.findViewById<android.view.View>(R.id.searchButton).performClick()
        waitUntil { bookIds() == listOf(102) }
        // The advance page closed itself: the search is in front again.
        assertTrue(fragments(controller.get().supportFragmentManager).none { it is AdvanceSearchFragment })
    }

    private inline fun <reified T : Fragment> clickRow(text: String) {
        val list = page<T>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows are read as TextViews and matched on the end of their text, so a label with a
        // prefix still matches.
        waitUntil { (0 until list.childCount).any { (list.getChildAt(it) as TextView).text.endsWith(text) } }
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.endsWith(text) }.performClick()
        idle()
    }

    @Test
    fun theAdvanceSearchsContentTypeAndCategoryPagesNarrowTheResults() {
        openSearch("publisher", "Ink House")
        // The publisher's four books come over more than one page, hence the scroll.
        waitUntil { scrolledBookIds() == listOf(103, 104, 107, 108) }
        shownTab().requireView().findViewById<android.view.View>(R.id.filterButton).performClick()
        follow()
        val advance = page<AdvanceSearchFragment>().requireView()
        waitUntil { advance.findViewById<EditText>(R.id.minText).isEnabled }

        advance.findViewById<android.view.View>(R.id.contentTypeButton).performClick()
        follow()
        clickRow<SearchTabFragments.ContentTypeFragment>("E-book")
        // The chosen type shows on the advance page's button.
        assertEquals("Content type: E-book", advance.findViewById<TextView>(R.id.contentTypeButton).text.toString())

        advance.findViewById<android.view.View>(R.id.categoryGroupButton).performClick()
        follow()
        clickRow<CategoryGroupsFragments.CategoryGroupsFragment>("Novels")
        follow()
        clickRow<AdvanceSearchCategoriesFragment>("Light novel")
        // The category page's header names the group picked before it.
        controller.get().findViewById<android.view.View>(R.id.headerText).let { assertEquals("Novels", (it as TextView).text.toString()) }
        page<AdvanceSearchCategoriesFragment>().requireView().findViewById<android.view.View>(R.id.searchButton).performClick()
        // E-book together with Novels and Light novel leaves 107 and 108.
        waitUntil { scrolledBookIds() == listOf(107, 108) }
    }

    @Test
    fun theFilterAsTheServerIsAskedForIt() {
        // The model is built from initial data alone; sortType 2 maps to SortOrderSecond.
        val model = AdvanceSearchViewModel.from(AdvanceSearchInitialData(contentType = BookType.AUDIO, sortType = 2))
        val all = model.getSearchFilterBusinessModel(AuthorSearchType)
        // With the slider untouched, no price range and no category list are sent.
        assertNull(all.priceRange)
        assertNull(all.bookCategoryList)
        assertEquals(BookType.AUDIO, all.bookType)
        assertEquals(PriceModeEnabled, all.price)
        assertEquals(SortOrderSecond, model.getSearchSortBusinessModel())

        model.minValue.set(100)
        // Setting only the minimum sends a range open at the top: min 100, max null.
        val fromHundred = model.getSearchFilterBusinessModel(AuthorSearchType).priceRange!!
        assertEquals(100, fromHundred.minPrice)
        assertNull(fromHundred.maxPrice)
    }
}
