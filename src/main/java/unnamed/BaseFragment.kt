/*
 * Builds a fragment's view as a vertical column whose first child is a toolbar, then lets
 * subclasses append their own views through two hooks. It also keeps at most one blocking loading
 * dialog and closes it when the view is destroyed.
 */
package unnamed

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

/**
 * A screen (or dialog) made of a toolbar over a panel: subclasses add their views in setupToolbar
 * and setupLoginPanel, and show a loading dialog while they wait.
 */
open class BaseFragment : DialogFragment() {
    private var toolbar: Toolbar? = null
    private var loadingDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        // Added before the hooks run, so it stays the top child. It is held for setToolbarVisible,
        // which does nothing until this line has run.
        toolbar = Toolbar(requireContext()).also(root::addView)
        setupToolbar(inflater, root)
        setupLoginPanel(inflater, root)
        return root
    }

    open fun setupToolbar(inflater: LayoutInflater, container: ViewGroup) {
    }

    open fun setupLoginPanel(inflater: LayoutInflater, container: ViewGroup) {
    }

    fun setToolbarVisible(visible: Boolean) {
        toolbar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showLoadingDialog(isLoading: Boolean, text: String) {
        // Closes any earlier dialog first, so repeated calls never stack dialogs. With isLoading
        // false, only this dismissal happens and text is unused.
        loadingDialog?.dismiss()
        loadingDialog = if (isLoading) AlertDialog.Builder(requireContext()).setMessage(text).setCancelable(false).show() else null
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }
}
