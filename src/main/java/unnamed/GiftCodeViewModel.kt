package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/** The gift-code dialog: the code typed in, and whether it may be sent. */
class GiftCodeViewModel {
    val code = ObservableField<String>("")
    val isSubmitEnabled = ObservableBoolean(false)
}
