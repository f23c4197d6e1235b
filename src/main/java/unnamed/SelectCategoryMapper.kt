/*
 * Maps each category shortcut, in order, to a selection item carrying its name and target id.
 */
@file:JvmName("SelectCategoryMapper")

package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut

fun List<CategoryShortcut>.mapToSelectCategoryAdapterItem(): List<SelectCategoryAdapterItem> {
    return this.map { shortcut ->
        SelectCategoryAdapterItem(shortcut.shortCutName, shortcut.targetId)
    }
}
