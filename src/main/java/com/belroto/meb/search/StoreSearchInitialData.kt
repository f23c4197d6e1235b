package com.belroto.meb.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a store search starts with: the field searched (author name, narrator, tag) and the words. */
@Parcelize
class StoreSearchInitialData(
    val searchCriteria: String? = null,
    val query: String? = null,
    val isAudio: Boolean = false,
    val isSingleAuthor: Boolean = false
) : Parcelable
