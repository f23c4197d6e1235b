/*
 * Adapter item that carries its own tap-to-retry view model, created along with the item.
 */
package unnamed

class PlaceholderItem : BaseAdapterItem() {
    val tapToRetryViewModel = com.belroto.meb.view.viewmodel.TapToRetryViewModel()
}
