/*
 * Maps each category shortcut, in order, to an adapter item with its name, target id, enabled flag
 * and color.
 */
@file:JvmName("ShortcutAdapterItemMapper")

package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut

fun List<CategoryShortcut>.mapShortcutToAdapterItem(): List<ShortcutAdapterItem> {
    // A null shortcut color is replaced by a fixed default string.
    return this.map { shortcut ->
        ShortcutAdapterItem(
            shortcut.shortCutName,
            shortcut.targetId,
            shortcut.enable,
            shortcut.color ?: "b0d237"
        )
    }
}
