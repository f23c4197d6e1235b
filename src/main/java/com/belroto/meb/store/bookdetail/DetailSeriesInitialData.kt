/*
 * Packs a series id, name and enabled flag into an Android Parcel and rebuilds them through
 * CREATOR, whose createFromParcel must read the fields in exactly the order writeToParcel writes
 * them: int, string, int.
 */
package com.belroto.meb.store.bookdetail

import android.os.Parcel
import android.os.Parcelable

class DetailSeriesInitialData(
        val seriesId: Int,
        val seriesName: String,
        val enabled: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(seriesId)
        writeString(seriesName)
        // The flag is written as the int 1 or 0, and createFromParcel reads it back as true for
        // any nonzero value.
        writeInt(if (enabled) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DetailSeriesInitialData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DetailSeriesInitialData> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // readString() is nullable, so !! throws if the name slot holds null.
            DetailSeriesInitialData(readInt(), readString()!!, readInt() != 0)
        }

        override fun newArray(size: Int) = arrayOfNulls<DetailSeriesInitialData>(size)
    }
}
