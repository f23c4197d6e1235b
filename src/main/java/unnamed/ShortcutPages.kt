package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.store.shortcut.SeeAllShortcutFragment
import com.belroto.meb.store.shortcut.SettingShortcutFragment

/** The page of a group's shortcut categories that "store:seeallshortcut" opens. */
object SeeAllShortcutPageFactory {
    /**
     * Only categoryGroupId reaches the fragment; the other arguments are ignored.
     */
    fun newInstance(
        pageName: String, categoryGroupId: CategoryGroupId, pageTabValue: Int?, isFirst: Boolean,
        sectionGroupId: Int, isSectionGroupCategory: Boolean, withTabValue: Int?
    ): Fragment = SeeAllShortcutFragment.newInstance(categoryGroupId)
}

/** The page that edits a group's shortcuts, which "store:settingshortcut" opens. */
object SettingShortcutPageFactory {
    /**
     * pageNameId is ignored; the fragment gets only the group.
     */
    fun newInstance(categoryGroupId: CategoryGroupId, pageNameId: Int): Fragment = SettingShortcutFragment.newInstance(categoryGroupId)
}

/** Taps on a shortcut category. */
interface ShortcutCategoryClickListener {
    fun onClickShortcutCategory(item: ShortcutCategory)
}

/** A shortcut of the edit page. */
class SettingShortcutItem(val shortcut: CategoryShortcut) : StoreItem(R.layout.store_setting_shortcut_adapter_item)

/** The edit page's save button. */
class ShortcutSaveButtonItem : StoreItem(R.layout.store_setting_shortcut_save_button_adapter_item)
