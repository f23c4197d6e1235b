package unnamed

import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

/**
 * The counts shown as badges on the contact and download-list tabs.
 */
class MainViewModel : ViewModel() {
    /**
     * Both badges start at 0. ObservableInt tells bound views each time a value is set.
     */
    val contactBadgeCount = ObservableInt(0)
    val downloadBadgeCount = ObservableInt(0)
}

interface MainViewModelOwner {
    val viewModel: MainViewModel
}
