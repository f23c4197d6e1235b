package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/** A list item with no content of its own, a gap unless a subclass names its layout. */
open class BaseAdapterItem(layoutId: Int = R.layout.recyclerview_item_gap_view) : StoreItem(layoutId)

/** The item at the end of a list while its next page loads. */
class PaginationItemViewModel : IBaseAdapterItemViewModel {
    override fun getLayoutId() = R.layout.recyclerview_item_loading
}

/** A category the shortcut setting page offers, by its name and id. */
class SelectCategoryAdapterItem(val name: String, val targetId: Int) : StoreItem(R.layout.setting_shortcut_select_category_adapter_item)

/** What the shortcut setting page does with a shortcut. */
enum class ShortcutAction { ADD, SAVE }

/** Loads pictures for the views that show them: here none is fetched, so every load ends without one. */
class ImageLoader private constructor() {
    private var url: String? = null

    fun load(url: String?): ImageLoader = apply { this.url = url }

    fun into(callback: ImageCallback<android.graphics.drawable.Drawable>) = callback.onFailure(null, url)

    companion object {
        fun with(context: android.content.Context): ImageLoader = ImageLoader()
    }
}

interface ImageCallback<T> {
    fun onSuccess(drawable: T?, url: String?)
    fun onFailure(e: Exception?, url: String?)
    fun isSafeToAssignImage(): Boolean
}
