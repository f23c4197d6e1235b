package com.belroto.meb.search.searchtag

import android.os.Bundle
import com.belroto.meb.search.StoreSearchInitialData
import unnamed.SearchResultFragment
import unnamed.StoreSearchPageFactory

/** The tag tab: the search's page, whose keyword is a tag ("id_name" from a book's tag). */
class StoreSearchTagFragment : SearchResultFragment() {
    companion object {
        fun newInstance(data: StoreSearchInitialData) = StoreSearchTagFragment().apply {
            arguments = Bundle().apply { putParcelable(StoreSearchPageFactory.ARG_INITIAL_DATA, data) }
        }
    }
}
