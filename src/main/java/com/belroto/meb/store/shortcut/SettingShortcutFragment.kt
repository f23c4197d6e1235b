/*
 * Edits a working copy of the saved shortcut categories, drawn as one row each, then an add row,
 * then a save button. The group's default categories load into choices in the background; until
 * they arrive the add dialog offers nothing. Removing and adding change only the local list.
 * Nothing reaches the server until save, after which the fragment goes back if it is still
 * attached.
 */
package com.belroto.meb.store.shortcut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.store.shortcut.settingshortcut.selectshortcutdialog.SelectShortcutDialogViewModel
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.BindingInflater
import unnamed.CategoryGroupId
import unnamed.FragmentSettingShortcutBinding
import unnamed.Repositories
import unnamed.SelectShortcutDialogCallback
import unnamed.SettingShortcutItem
import unnamed.ShortcutAction
import unnamed.ShortcutAddAdapterItem
import unnamed.ShortcutSaveButtonItem
import unnamed.mapToSelectCategoryAdapterItem

/**
 * Edits a group's shortcuts, starting from those the store page showed: remove one, add one of the
 * group's categories, save them to the server and go back.
 */
class SettingShortcutFragment : Fragment(), SelectShortcutDialogCallback {
    private val repository get() = Repositories.personalizeRepository()
    private val groupId get() = requireArguments().getInt(KEY_GROUP)
    /**
     * The working list, refilled from the repository each time the view is created, so unsaved
     * edits are lost when the view is rebuilt.
     */
    private val shortcuts = mutableListOf<CategoryShortcut>()
    /**
     * Stays empty until loadDefaultShortcut's success callback replaces it; both the add dialog
     * and onShortcutSelected read from it.
     */
    private var choices: List<CategoryShortcut> = emptyList()
    private val adapter = BindableRecyclerViewAdapter(presenter = this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_setting_shortcut, container, false) as FragmentSettingShortcutBinding
        binding.shortcutList.layoutManager = LinearLayoutManager(requireContext())
        binding.shortcutList.adapter = adapter
        // Cleared first so that recreating the view does not append the saved list a second time.
        shortcuts.clear()
        shortcuts.addAll(repository.getSavedShortcutCategories())
        redraw()
        repository.loadDefaultShortcut(groupId, { _, message, _ -> showError(message) }, { choices = it })
        return binding.root
    }

    /**
     * The shortcuts come first, then the add row, and the save button is always last, even when
     * there are no shortcuts.
     */
    private fun redraw() = adapter.updateItems(shortcuts.map { SettingShortcutItem(it) } + ShortcutAddAdapterItem() + ShortcutSaveButtonItem())

    private fun showError(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    fun onClickRemoveShortcut(item: SettingShortcutItem) {
        // Matches by targetId, so any duplicate entries with that id are removed together.
        shortcuts.removeAll { it.targetId == item.shortcut.targetId }
        redraw()
    }

    override fun onShortcutAction(action: ShortcutAction) = when (action) {
        // Offers only choices whose targetId is not already a shortcut; for example, choices 1, 2
        // and 3 with shortcut 2 already in the list offer 1 and 3.
        ShortcutAction.ADD -> showSelectDialog(SelectShortcutDialogViewModel(
            choices.filter { choice -> shortcuts.none { it.targetId == choice.targetId } }.mapToSelectCategoryAdapterItem()
        ))
        // Sends the target ids in list order; on failure the message is toasted and the page stays
        // open with the edits kept.
        ShortcutAction.SAVE -> repository.saveShortcut(groupId, shortcuts.map { it.targetId }, { _, message, _ -> showError(message) }) {
            // The isAdded check is needed because the reply can arrive after the fragment has left
            // its activity.
            @Suppress("DEPRECATION")
            if (isAdded) requireActivity().onBackPressed()
        }
    }

    override fun onShortcutSelected(vm: SelectShortcutDialogViewModel) {
        // Looks up the picked item's targetId in choices; a null selection or an id not found
        // there adds nothing.
        choices.firstOrNull { it.targetId == vm.selected?.targetId }?.let {
            shortcuts.add(it)
            redraw()
        }
    }

    private fun showSelectDialog(vm: SelectShortcutDialogViewModel) {
        // Each dialog row is a category name; a tap stores that item in vm.selected and passes it
        // to onShortcutSelected, the same path the callback interface uses.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.shortcut_setting_add)
            .setItems(vm.categories.map { it.name }.toTypedArray()) { _, which ->
                vm.selected = vm.categories[which]
                onShortcutSelected(vm)
            }
            .show()
    }

    companion object {
        private const val KEY_GROUP = "category_group_id"

        fun newInstance(categoryGroupId: CategoryGroupId) = SettingShortcutFragment().apply {
            arguments = Bundle().apply { putInt(KEY_GROUP, categoryGroupId.id) }
        }
    }
}
