/*
 * Builds an alert titled with the model's names over the saved message; OK just closes it.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.belroto.meb.R

/** Tells that the profile in [model] has been saved. */
class SearchResultsDialog(private val model: SearchStateHolder? = null) : DialogFragment() {
    /**
     * Null names drop out before joining, so a lone last name gets no stray space and no names
     * give an empty title.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(listOfNotNull(model?.firstName?.get(), model?.lastName?.get()).joinToString(" "))
        .setMessage(R.string.edit_profile_saved)
        .setPositiveButton(R.string.dialog_ok, null)
        .create()
}
