package com.belroto.meb.search.categorygroups

import android.os.Parcelable
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import kotlinx.parcelize.Parcelize

/** The category groups page: the search's filter, whose groups it lists. */
@Parcelize
data class AdvanceSearchCategoryGroupsInitialData(val filters: AdvanceSearchInitialData) : Parcelable
