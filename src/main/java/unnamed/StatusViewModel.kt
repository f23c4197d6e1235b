/*
 * Base view model exposing four boolean live-data flags for loading, error, empty and refreshing
 * states, all starting false.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.belroto.meb.view.LiveDataExtension

open class StatusViewModel : ViewModel() {
    val loading = LiveDataExtension.mutableLiveDataOf(false)
    val error = LiveDataExtension.mutableLiveDataOf(false)
    val empty = LiveDataExtension.mutableLiveDataOf(false)
    val refreshing = LiveDataExtension.mutableLiveDataOf(false)
}
