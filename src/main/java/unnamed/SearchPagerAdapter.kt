/*
 * Builds the search pager's tabs from StoreSearchPageFactory's tab list, making a result fragment
 * for each position, or a tag fragment for the tag tab, along with its title. Every page gets a
 * copy of the initial search data with its own search type. Only the tab whose name equals the
 * initial search type keeps the initial keyword and expand flag; the others get an empty keyword
 * and false. Count, items and titles all index the same list, so positions stay consistent.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.belroto.meb.R
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.searchtag.StoreSearchTagFragment

/**
 * The keyword and flag properties below read searchInitialData once during construction, and each
 * getItem call uses it again as the base for copy.
 */
class SearchPagerAdapter(fm: FragmentManager, private val searchInitialData: StoreSearchInitialData) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Throws for a position outside the tab list; the pager asks only for positions below
        // getCount, which reads the same list.
        val pageData = StoreSearchPageFactory.getTabTypes()[position]

        // FragmentPagerAdapter keeps the fragments it has created, so this runs only for a page
        // that has no fragment yet. Unlisted tab names fall back to a result page built from
        // positional copy arguments with a collapsed list.
        return when (pageData) {
            "all" -> SearchResultFragment.newInstance(searchInitialData.copy(searchType = "all", keyword = allKeyword, isExpandList = allFlag))
            "bookName" -> SearchResultFragment.newInstance(searchInitialData.copy(searchType = "bookName", keyword = bookNameKeyword, isExpandList = bookNameFlag))
            "authorName" -> SearchResultFragment.newInstance(searchInitialData.copy(searchType = "authorName", keyword = authorNameKeyword, isExpandList = authorNameFlag))
            "publisher" -> SearchResultFragment.newInstance(searchInitialData.copy(searchType = "publisher", keyword = publisherKeyword, isExpandList = publisherFlag))
            "tag" -> StoreSearchTagFragment.newInstance(searchInitialData.copy(searchType = "tag", keyword = tagKeyword, isExpandList = tagFlag))
            "narrator" -> SearchResultFragment.newInstance(searchInitialData.copy(searchType = "narrator", keyword = narratorKeyword, isExpandList = narratorFlag))
            else -> SearchResultFragment.newInstance(searchInitialData.copy("all", "all", "", isExpandList = false))
        }
    }

    override fun getCount(): Int {
        return StoreSearchPageFactory.getTabTypes().size
    }

    /**
     * The authorName tab shows the writer title, and unknown names show the "all" title.
     */
    override fun getPageTitle(position: Int) = when (StoreSearchPageFactory.getTabTypes()[position]) {
        "all" -> ResourceUtils.getText(R.string.search_tab_title_all)
        "bookName" -> ResourceUtils.getText(R.string.search_tab_title_book_name)
        "authorName" -> ResourceUtils.getText(R.string.search_tab_title_writer)
        "publisher" -> ResourceUtils.getText(R.string.search_tab_title_publisher)
        "tag" -> ResourceUtils.getText(R.string.search_tab_title_tag)
        "narrator" -> ResourceUtils.getText(R.string.search_tab_title_narrator)
        else -> ResourceUtils.getText(R.string.search_tab_title_all)
    }

    /**
     * E.g. initial searchType "authorName" with keyword "tolkien" gives "tolkien" for authorName
     * and "" for every other page.
     */
    private fun getKeywordFor(page: String, initialData: StoreSearchInitialData) =
        if (page == initialData.searchType) initialData.keyword else ""

    /**
     * The initial data's flag field becomes each page's isExpandList through the copy in getItem.
     */
    private fun getFlagFor(page: String, initialData: StoreSearchInitialData) =
        if (page == initialData.searchType) initialData.flag else false

    /**
     * Each page name is compared with the initial search type, so only the matching tab
     * receives the initial keyword.
     */
    private val allKeyword = getKeywordFor("all", searchInitialData)
    /**
     * Evaluated once at construction; getItem reuses these stored values.
     */
    private val bookNameKeyword = getKeywordFor("bookName", searchInitialData)
    private val authorNameKeyword = getKeywordFor("authorName", searchInitialData)
    private val publisherKeyword = getKeywordFor("publisher", searchInitialData)
    private val tagKeyword = getKeywordFor("tag", searchInitialData)
    private val narratorKeyword = getKeywordFor("narrator", searchInitialData)

    /**
     * The same comparison means only the matching tab receives the initial flag as well.
     */
    private val allFlag = getFlagFor("all", searchInitialData)
    private val bookNameFlag = getFlagFor("bookName", searchInitialData)
    private val authorNameFlag = getFlagFor("authorName", searchInitialData)
    private val publisherFlag = getFlagFor("publisher", searchInitialData)
    private val tagFlag = getFlagFor("tag", searchInitialData)
    private val narratorFlag = getFlagFor("narrator", searchInitialData)
}
