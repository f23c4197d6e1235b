/*
 * Shows the sub-categories handed to newInstance as toggle cells and acts itself as the presenter
 * those cells call back into. A toggle tap goes straight to the parent tab's presenter, passing
 * the category id as added or as removed, plus two callbacks: one stores the new state on the
 * item, the other flips the toggle back. The save action dismisses the dialog and then asks the
 * tab to refresh.
 */
package com.belroto.meb.store.mainstore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ToggleButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.store.mainstore.adapteritem.presenter.IPersonalizeDialogPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.BindingInflater
import unnamed.DialogFragmentPersonalizeBinding
import unnamed.PersonalizeCellItem

/**
 * The personalize dialog over a store tab: the page's sub-categories, each marked as a favourite or
 * not; a tap saves the change on the server at once, and save closes the dialog and reloads the tab.
 */
class PersonalizeDialogFragment : DialogFragment(), IPersonalizeDialogPresenter {
    /**
     * Read on every use; the cast fails unless the dialog was added as a child of a
     * NewStoreTotalTabFragment.
     */
    private val tabPresenter get() = (parentFragment as NewStoreTotalTabFragment).presenter
    /**
     * Read from the arguments on each use; requireArguments throws when the dialog was not built
     * through newInstance, which stores an ArrayList so this cast holds.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val categories get() = requireArguments().getSerializable("categories") as List<SubCategoryGroupId>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.dialog_fragment_personalize, container, false) as DialogFragmentPersonalizeBinding
        binding.setVariable(30, this)
        dialog?.setTitle(R.string.personalize_title)
        binding.personalizeList.layoutManager = LinearLayoutManager(requireContext())
        binding.personalizeList.adapter = BindableRecyclerViewAdapter(categories.map { PersonalizeCellItem(it) }, this)
        return binding.root
    }

    override fun bindCell(toggleButton: ToggleButton, imageView: ImageView, item: PersonalizeCellItem) {
        val name = item.subCategory.name.orEmpty()
        // text, textOn and textOff all get the same name so the label does not change with the
        // checked state; a null name shows an empty label.
        toggleButton.text = name
        toggleButton.textOn = name
        toggleButton.textOff = name
        toggleButton.isChecked = item.subCategory.isFavorite
    }

    override fun onClickCell(toggleButton: ToggleButton, imageView: ImageView, item: PersonalizeCellItem) {
        val favorite = toggleButton.isChecked
        val id = item.subCategory.categoryId
        // Exactly one of the two ids is non-null: with id 7, checking gives (7, null) and
        // unchecking gives (null, 7).
        tabPresenter.saveFavoriteCategory(id.takeIf { favorite }, id.takeUnless { favorite },
            { item.subCategory.isFavorite = favorite },
            { toggleButton.isChecked = !favorite })
    }

    override fun onClickSavePersonalize() {
        dismiss()
        tabPresenter.refresh()
    }

    companion object {
        /**
         * Copies into an ArrayList because putSerializable needs a Serializable value, and a plain
         * List type does not guarantee one.
         */
        fun newInstance(categories: List<SubCategoryGroupId>) = PersonalizeDialogFragment().apply { arguments = Bundle().apply { putSerializable("categories", ArrayList(categories)) } }
    }
}
