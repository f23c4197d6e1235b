/*
 * Lists one category group's shortcut categories, loaded through the personalize repository when
 * the view is created. A tap on a category opens a list of its new books. The group id travels in
 * the arguments under KEY_GROUP, which newInstance sets; a fragment created any other way makes
 * requireArguments throw.
 */
package com.belroto.meb.store.shortcut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.BindingInflater
import unnamed.BrowseType
import unnamed.CacheCondition
import unnamed.CachePageType
import unnamed.CategoryGroupId
import unnamed.ContentType
import unnamed.FragmentSeeAllShortcutBinding
import unnamed.Repositories
import unnamed.ShortcutCategory
import unnamed.ShortcutCategoryClickListener
import unnamed.mapToShortcutItems
import unnamed.navigateToCachePage

/** Every shortcut category of a group; a tap opens the category's books. */
class SeeAllShortcutFragment : Fragment(), ShortcutCategoryClickListener {
    private val adapter = BindableRecyclerViewAdapter(presenter = this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingInflater.inflate(inflater, R.layout.fragment_see_all_shortcut, container, false) as FragmentSeeAllShortcutBinding
        binding.shortcutList.layoutManager = LinearLayoutManager(requireContext())
        binding.shortcutList.adapter = adapter
        // The first lambda shows the error message as a long toast, but only while the fragment
        // still has a context; the second maps the returned list into rows.
        Repositories.personalizeRepository().loadShortcut(requireArguments().getInt(KEY_GROUP), false, -1,
            { _, message, _ -> context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() } },
            { list, _, _ -> adapter.updateItems(mapToShortcutItems(list)) })
        return binding.root
    }

    /**
     * The category's targetId becomes the cache value as a string, for example 42 becomes
     * CacheValue("42"). It opens with page type CATEGORY_ID, condition NEW and content BOOK,
     * titled with the category's name.
     */
    override fun onClickShortcutCategory(item: ShortcutCategory) = requireActivity().navigateToCachePage(
        item.name, CacheValue(item.targetId.toString()), CachePageType.CATEGORY_ID, CacheCondition.NEW, ContentType.BOOK, false, BrowseType.NEW_ENTRY
    )

    companion object {
        private const val KEY_GROUP = "category_group_id"

        // Only the group's numeric id is stored, and both the load and any later recreation read
        // it back.
        fun newInstance(categoryGroupId: CategoryGroupId) = SeeAllShortcutFragment().apply {
            arguments = Bundle().apply { putInt(KEY_GROUP, categoryGroupId.id) }
        }
    }
}
