/*
 * Carries a numeric type and an optional page index through an Android Parcel, and turns them into
 * a SyncState. The type check comes before the page index.
 */
package com.belroto.meb.myshelf.navigation.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.SyncState

class CollectionNavigationData(val type: Int, val pageIndex: Int?) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; readValue gives null when a null
     * page index was written.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readValue(Int::class.java.classLoader) as Int?
    )

    // Types 2 and 3 map to fixed states; any other type falls back to the page index, if present.
    fun toNavigationTarget(): SyncState? {
        // The type decides first: type 2 with pageIndex 5 gives Syncing, while type 1 with
        // pageIndex 5 gives Failed(5).
        return when {
            type == 2 -> SyncState.Syncing
            type == 3 -> SyncState.Synced
            pageIndex != null -> SyncState.Failed(pageIndex)
            else -> null
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeValue(pageIndex)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionNavigationData> = object : Parcelable.Creator<CollectionNavigationData> {
            override fun createFromParcel(source: Parcel): CollectionNavigationData = CollectionNavigationData(source)
            override fun newArray(size: Int): Array<CollectionNavigationData?> = arrayOfNulls(size)
        }
    }
}
