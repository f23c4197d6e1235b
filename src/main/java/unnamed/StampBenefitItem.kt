/*
 * List item for a cart stamp benefit row that exposes observable texts for data binding. Two
 * inputs drive the texts through callbacks registered in init: setting stampCount rewrites the
 * amount text, and setting groupSelectionInput rewrites the publisher group text.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableField

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class StampBenefitItem(
    val stampByBook: UserCheckStampBenefitAmountByBookIdList.StampByBook?
) :
    IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = R.layout.bottom_menu_my_cart_stamp_adapter_item

    /**
     * Starts from the book's publisher group name; a null stampByBook makes the interpolation
     * insert the text null.
     */
    val publisherGroupText = ObservableField<String>("แสตมป์ ${stampByBook?.publisherGroupName}")
    val stampCount = ObservableField<Int>(0)
    /**
     * Starts from the server amount, not from stampCount. ObservableField notifies only when a new
     * value differs from the held one, so setting stampCount to 0 keeps this text.
     */
    val stampAmountText = ObservableField<String>("${stampByBook?.stampAmount} ดวง")
    val groupSelectionInput = ObservableField<String>("")

    init {
        // The callback's cast relies on it being registered only on stampCount.
        stampCount.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val stampCount = observable as ObservableField<Int>
                stampAmountText.set("${stampCount.get()} ดวง")
            }
        })

        groupSelectionInput.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val selection = observable as ObservableField<String>
                publisherGroupText.set("แสตมป์ ${selection.get()}")
            }
        })
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is StampBenefitItem

    /**
     * Compares count and group name, so a changed count makes the row rebind.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is StampBenefitItem && item.stampCount.get() == stampCount.get() && item.stampByBook?.publisherGroupName == stampByBook?.publisherGroupName
}
