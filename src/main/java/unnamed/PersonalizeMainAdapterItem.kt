/*
 * Single list row for the store personalize layout: any two instances count as the same item with
 * the same content, so diffing treats it as unchanged.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

internal class PersonalizeMainAdapterItem : IBaseAdapterItemWithDiffCallback {

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is PersonalizeMainAdapterItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is PersonalizeMainAdapterItem
    }

    override fun getLayoutId(): Int = R.layout.store_personalize_main_item

}
