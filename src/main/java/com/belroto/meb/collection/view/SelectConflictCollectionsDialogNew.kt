/*
 * SelectConflictCollectionsDialogNew walks through a conflict group one item at a time, where each
 * item pairs a CollectionItem with a CollectionData. The two options describe the two versions. A
 * tap on either one appends that choice to selectedItems and then either advances to the next
 * index or, after the last item, hands every choice to ConflictManager and dismisses the dialog.
 * setConflictGroups has to be called before the view is created, because onCreateView reads the
 * group to find the last index and show the first item.
 */
package com.belroto.meb.collection.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.view.FragmentExtension
import unnamed.AppHelper
import unnamed.BaseFragment
import unnamed.CollectionItem
import unnamed.ConflictDialogBinding
import unnamed.ConflictGroup
import unnamed.ConflictManager
import unnamed.DateFormatter
import unnamed.ItemSelection

class SelectConflictCollectionsDialogNew : BaseFragment() {

    /**
     * This stays null until onCreateView inflates the layout, and every view access goes through
     * it with safe calls.
     */
    private var binding: ConflictDialogBinding? = null
    private var conflictGroups: ConflictGroup? = null
    /**
     * Choices are appended in index order, one for each answered item, and the full list goes to
     * resolve after the last answer.
     */
    private var selectedItems: MutableList<ItemSelection> = mutableListOf()

    /**
     * This returns without binding when the groups are null or the index is out of range. Each
     * call replaces both click listeners, so a tap always refers to the item currently shown.
     */
    private fun initViews(index: Int, lastIndex: Int) {
        val item = conflictGroups?.items?.getOrNull(index) ?: return
        val (collectionItem, collectionData) = item
        bindItemTexts(index, lastIndex, collectionItem, collectionData)

        binding?.firstOption?.setOnClickListener {
            onItemChosen(index, lastIndex, ItemSelection.fromCollectionItem(collectionItem))
        }
        binding?.secondOption?.setOnClickListener {
            onItemChosen(index, lastIndex, ItemSelection.fromCollectionData(collectionData))
        }
    }

    /**
     * With three items (lastIndex 2), taps at index 0 and 1 advance the dialog, and a tap at index
     * 2 resolves with three selections.
     */
    private fun onItemChosen(index: Int, lastIndex: Int, item: ItemSelection) {
        selectedItems.add(item)

        if (index == lastIndex) {
            val manager = ConflictManager.instance()
            // When conflictGroups is null, resolve is skipped but the dialog is still dismissed.
            conflictGroups?.let { manager.resolve(selectedItems, it) }
            dismiss()
        } else {
            initViews(index + 1, lastIndex)
        }
    }

    fun setConflictGroups(groups: ConflictGroup?) {
        conflictGroups = groups
    }

    /**
     * Each side shows its title, then either a deleted marker or a book count, then its formatted
     * edit date. The first side counts collectionItem.books, while the second uses
     * collectionData.bookCount.
     */
    @SuppressLint("SetTextI18n")
    private fun bindItemTexts(
        index: Int,
        lastIndex: Int,
        collectionItem: CollectionItem,
        collectionData: CollectionData
    ) {
        // Language 0 shows the Thai texts, any other the English ones
        if (AppHelper.languageIndex() == 0) {
            val firstDeleteString =
                if (collectionItem.isDeleted())
                    "\n\n\u0e16\u0e39\u0e01\u0e25\u0e1a\u0e44\u0e1b\u0e41\u0e25\u0e49\u0e27\n\n"
                else
                    "\n\n\u0e21\u0e35\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d ${collectionItem.books.size} \u0e40\u0e25\u0e48\u0e21\n\n"
            val secondDeleteString =
                if (collectionData.isDeleted)
                    "\n\n\u0e16\u0e39\u0e01\u0e25\u0e1a\u0e44\u0e1b\u0e41\u0e25\u0e49\u0e27\n\n"
                else
                    "\n\n\u0e21\u0e35\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d ${collectionData.bookCount} \u0e40\u0e25\u0e48\u0e21\n\n"
            binding?.firstDescription?.text =
                "${collectionItem.title}${firstDeleteString}\u0e41\u0e01\u0e49\u0e44\u0e02\u0e40\u0e21\u0e37\u0e48\u0e2d\n ${DateFormatter.format(collectionItem.editDate)}"
            binding?.secondOption?.text =
                "${collectionData.collection_name}${secondDeleteString}\u0e41\u0e01\u0e49\u0e44\u0e02\u0e40\u0e21\u0e37\u0e48\u0e2d\n ${DateFormatter.format(collectionData.edit_date)}"
        } else {
            val firstDeleteString =
                if (collectionItem.isDeleted())
                    "\n\nDeleted\n\n"
                else
                    "\n\n${collectionItem.books.size} books\n\n"
            val secondDeleteString =
                if (collectionData.isDeleted)
                    "\n\nDeleted\n\n"
                else
                    "\n\n${collectionData.bookCount} books\n\n"
            binding?.firstDescription?.text =
                "${collectionItem.title}${firstDeleteString}Edit date\n ${DateFormatter.format(collectionItem.editDate)}"
            binding?.secondOption?.text =
                "${collectionData.collection_name}${secondDeleteString}Edit date\n ${DateFormatter.format(collectionData.edit_date)}"
        }
        // The position is shown 1-based; for example, index 0 of three items reads "(1/3)".
        binding?.positionText?.text = "(${index + 1}/${lastIndex + 1})"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, state: Bundle?,
    ): View? {
        binding = FragmentExtension.getBinding(this, R.layout.dialog_select_conflicts_collection, container)
        // Null groups give a lastIndex of 0. An empty list gives -1, and initViews then returns
        // early, leaving no listeners set.
        val lastIndex = conflictGroups?.items?.lastIndex ?: 0
        initViews(0, lastIndex)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
