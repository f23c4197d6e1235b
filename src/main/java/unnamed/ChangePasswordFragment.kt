/*
 * Shows the change-password form and leaves the checking to ChangePasswordPresenter, which is
 * built with this fragment. A confirm click hands the presenter the three password fields. The
 * public methods set the parent's toolbar, show an alert or leave the page.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.setting.ChangePasswordPresenter
import com.belroto.meb.view.dialog.showAlertDialog

/** The change-password page (meb:change_password_page): the current password, then the new one twice. */
class ChangePasswordFragment : Fragment() {
    private val presenter = ChangePasswordPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentChangePasswordBinding>(inflater, R.layout.fragment_change_password, container, false)
        binding.confirmButton.setOnClickListener {
            // The field views themselves go over, not their text, so the presenter reads what they
            // hold itself.
            presenter.onClickConfirmChangePassword(binding.etCurrentPassword, binding.etNewPasswordSetting, binding.etConfirmNewPasswordSetting)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    /**
     * With a parent that is no ToolbarHost, both calls do nothing.
     */
    fun setTitle(title: String) {
        (parentFragment as? ToolbarHost)?.setTitle(title)
        (parentFragment as? ToolbarHost)?.showBackButton(true)
    }

    fun showMessage(title: String?, message: String, onClose: (() -> Unit)? = null) {
        // Without a context, no dialog shows and onClose never runs.
        context?.let { showAlertDialog(it, title, message, onPositiveClick = onClose) }
    }

    /** Leaves the page, back to where it was opened from. */
    fun close() {
        activity?.onBackPressed()
    }
}
