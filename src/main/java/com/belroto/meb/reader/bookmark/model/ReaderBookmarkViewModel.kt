package com.belroto.meb.reader.bookmark.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.EditableItem

/**
 * The reader's bookmark list (the content of its bookmark dialog): the rows' adapter, on e-ink the
 * pages' adapter, and whether rows are being edited. Only the edit state is kept in a Parcel.
 */
class ReaderBookmarkViewModel() : Parcelable {
    class State(editMode: Boolean) {
        val editMode = ObservableBoolean(editMode)
        fun isEditMode() = editMode.get()
    }

    private val state = State(false)
    var bookmarkAdapter: BindableRecyclerViewAdapter? = null
    var paginationAdapter: BindableRecyclerViewAdapter? = null

    /**
     * Reads back the single int that writeToParcel writes: 1 means edit mode.
     */
    constructor(parcel: Parcel) : this() {
        state.editMode.set(parcel.readInt() == 1)
    }

    fun getState() = state
    /** Turns edit mode on or off for the list and each of its rows. */
    fun setEditMode(editMode: Boolean) {
        state.editMode.set(editMode)
        // Only rows that are EditableItem follow. The pagination adapter's rows are untouched.
        bookmarkAdapter?.items?.forEach { (it as? EditableItem)?.editMode?.set(editMode) }
    }

    /**
     * Adapters are not written, so a restored model has none until they are set again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(if (state.isEditMode()) 1 else 0)
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReaderBookmarkViewModel> {
        override fun createFromParcel(parcel: Parcel) = ReaderBookmarkViewModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ReaderBookmarkViewModel>(size)
    }
}
