/*
 * Runs the login screen as the view half of a presenter pair: it inflates a login panel and its
 * own toolbar into containers handed in by the base fragment, and binds both to the same
 * LoginViewModel and presenter. User input reaches the presenter through the bindings, the
 * password field's Go/Enter action, and the forgot-password and forgot-username dialogs. The
 * presenter calls back into the view methods to show loading, dialogs, failures and success.
 * Permission results and activity results restart login from the view model's current fields. The
 * refresh dispatcher is enabled and disabled in step with onResume and onPause.
 */
package com.belroto.meb.login.meblogin

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.belroto.meb.AskbookandroidActivity
import com.belroto.meb.R
import com.belroto.meb.login.IRequestForgetUsernameAndPasswordPresenter
import com.belroto.meb.login.meblogin.presenter.IMebLoginPresenter
import com.belroto.meb.login.meblogin.presenter.MebLoginPresenter
import com.belroto.meb.util.refresh
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.dialog.showAlertDialog
import unnamed.ActivityNavigator
import unnamed.AppHelper
import unnamed.BaseFragment
import unnamed.DialogUtil
import unnamed.IMebLoginView
import unnamed.LocalizationHelper
import unnamed.LoginPanelBinding
import unnamed.LoginRequestCode
import unnamed.LoginRequester
import unnamed.LoginViewModel
import unnamed.PermissionRequester
import unnamed.PopupTheme
import unnamed.PublisherType
import unnamed.ReaderPopup
import unnamed.ResourceStrings
import unnamed.TaskDispatcher
import unnamed.ToolbarBinding
import unnamed.ToolbarButtonItem
import unnamed.UIUtils

class MebLoginFragment : BaseFragment(), IMebLoginView {

    /**
     * Built on first access through viewModelOfFragment. The same instance feeds the panel
     * binding, the presenter's login calls and the credential setters.
     */
    private val loginViewModel: LoginViewModel by lazy {
        viewModelOfFragment(LoginViewModel::class.java)
    }

    private val toolbarViewModel: ToolbarButtonItem by lazy {
        ToolbarButtonItem(0)
    }

    /**
     * Created together with the fragment. It receives this view through setView in onCreateView
     * and again in setupLoginPanel.
     */
    private val presenter: IMebLoginPresenter = MebLoginPresenter()

    /**
     * Stays null until setupLoginPanel inflates the panel.
     */
    private var loginPanelBinding: LoginPanelBinding? = null
    /**
     * Must be assigned by setupToolbar before anything reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolBarBinding: ToolbarBinding

    private val storagePermissions = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Handed to refresh in runWithEinkRefresh. It is disabled while the fragment is paused and
     * enabled again on resume.
     */
    private val lifecycleHelper = TaskDispatcher()

    fun toolbarViewModel() = toolbarViewModel

    fun loginViewModel() = loginViewModel

    override fun showLoading(isLoading: Boolean) {
        // Hides the keyboard only when loading starts, so it does not sit over the loading dialog.
        if (isLoading) {
            activity?.let { UIUtils.hideKeyboard(it) }
        }
        showLoadingDialog(isLoading, ResourceStrings.getString(R.string.login_loading_text))
    }

    override fun showMessageDialog(title: String, description: String) {
        // If the fragment has no context, no dialog is shown and the call does nothing; the other
        // dialog methods follow the same rule.
        context?.let {
            showAlertDialog(
                it,
                title = title,
                message = description
            )
        }
    }

    private fun clearCredentials() {
        loginViewModel().password().value = ""
        loginViewModel().username().value = ""
    }

    override fun onLoginSuccess() {
        (activity as? AskbookandroidActivity)?.onLoginSuccess()
        clearCredentials()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun isLoginHidden(): Boolean {
        // Returns false on every call.
        return false
    }

    override fun showForgotPassword() {
        // The formatted username is used only by the "NIP" branch.
        val username = AppHelper.formatUsername(loginViewModel().username().value)
        // Picks the recovery route by publisher code: "NIP" opens a native screen prefilled with
        // the username, "CUB" opens a web page, and every other code gets an in-app dialog.
        when (PublisherType.code) {
            "NIP" -> {
                activity?.let { ActivityNavigator.openForgotPasswordNip(it, username) }
            }
            "CUB" -> {
                activity?.let { ActivityNavigator.openUrl(it, "https://m.bookstore.example/user/forgot-password")}
            }
            else -> {
                // The dialog is skipped when there is no fragmentManager.
                fragmentManager?.let {
                    val dialog = ReaderPopup.Builder().apply {
                        setGravity(Gravity.CENTER)
                        setCustomView(null, R.layout.dialog_request_password, null)
                        setTheme(PopupTheme.Light)
                        setTitle(LocalizationHelper.getLocalized(R.string.forgotpasswordbutton_text))
                    }.build()
                    // The dialog is shown first; then the keyboard is raised and the confirm
                    // listener is attached.
                    dialog.showNow(it, "")
                    activity?.let { activity -> UIUtils.showKeyboard(activity) }
                    dialog.setRequestListener(object : IRequestForgetUsernameAndPasswordPresenter {
                        override fun onClickConfirm(requestInput: EditText) {
                            // Hides the keyboard using the dialog's view before dismiss, then
                            // passes the typed text on.
                            activity?.let { activity -> UIUtils.hideKeyboard(activity, dialog.view) }
                            dialog.dismiss()
                            // The forgot-password dialog asks for the user name, and the
                            // forgot-username dialog below for the e-mail.
                            presenter.requestNewPassword(requestInput.text.toString())
                        }
                    })
                }
            }
        }
    }

    /**
     * Follows the same dialog sequence as the default forgot-password branch, but sends the input
     * to askUsername.
     */
    override fun showForgotUsername() {
        fragmentManager?.let {
            val dialog = ReaderPopup.Builder().apply {
                setGravity(Gravity.CENTER)
                setCustomView(null, R.layout.dialog_request_username, null)
                setTheme(PopupTheme.Light)
                setTitle(LocalizationHelper.getLocalized(R.string.forgotuserbutton_text))
            }.build()
            dialog.showNow(it, "")
            activity?.let { activity -> UIUtils.showKeyboard(activity) }
            dialog.setRequestListener(object : IRequestForgetUsernameAndPasswordPresenter {
                override fun onClickConfirm(requestInput: EditText) {
                    activity?.let { activity -> UIUtils.hideKeyboard(activity, dialog.view) }
                    dialog.dismiss()
                    presenter.askUsername(requestInput.text.toString())
                }
            })
        }
    }

    override fun setupLoginPanel(inflater: LayoutInflater, container: ViewGroup) {
        // Inflates with attachToParent false, so the root is added to the container by hand below.
        loginPanelBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.meb_login_panel,
            container,
            false
        )
        loginPanelBinding?.let { binding ->
            binding.viewModel = loginViewModel()
            binding.presenter = presenter
            // Setting the lifecycle owner lets the binding observe the view model's LiveData
            // fields.
            binding.lifecycleOwner = this
            container.addView(binding.root)

            // Puts focus and the keyboard on the username field as soon as the panel appears.
            binding.usernameEditText.requestFocus()
            activity?.let { UIUtils.showKeyboard(it, binding.usernameEditText) }

            // An IME Go action or an Enter key starts login with the view model's current fields.
            // The event can be null for IME actions, hence the safe call. The listener returns
            // false in both cases.
            binding.passwordEditText.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_GO ||
                    event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    presenter.onClickLogin(loginViewModel())
                    return@setOnEditorActionListener false
                }
                return@setOnEditorActionListener false
            }
        }
        // Hands the view to the presenter after the panel is bound.
        presenter.setView(this)
    }

    override fun setupToolbar(inflater: LayoutInflater, container: ViewGroup) {
        // Hides the base toolbar and adds this screen's own toolbar, which shows only a back
        // button and a title.
        setToolbarVisible(false)
        toolbarViewModel().showOptionMenuButton.set(false)
        toolbarViewModel().showOptionMenuTextView.set(false)
        toolbarViewModel().showBackButton.set(true)
        toolbarViewModel().title.set(ResourceStrings.getString(R.string.login_with_meb))
        toolBarBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.toolbar_title_with_action_button,
            container,
            false
        )
        toolBarBinding.viewModel = toolbarViewModel()
        toolBarBinding.presenter = presenter
        container.addView(toolBarBinding.root)
        // The background colour is set only while an activity is attached.
        activity?.let {
            toolBarBinding.toolbarBackground.setBackgroundColor(
                ContextCompat.getColor(it, R.color.app_color_login_background1)
            )
        }
    }

    override fun showLoginFailed(errorMessage: String, username: String?, password: String?, key: String?, secret: String?, deviceId: String?) {
        context?.let {
            // The negative button, labelled as the login button, sends the same username,
            // password, key, secret and device id again through sendLoginRequest.
            showAlertDialog(
                it,
                title = "Login Failed!",
                message = errorMessage,
                negativeButtonText = ResourceStrings.getString(R.string.login_button),
                onNegativeClick = {
                    sendLoginRequest(username, password, key, secret, deviceId)
                }
            )
        }
    }

    override fun showAlertMessage(message: String) {
        context?.let { DialogUtil.showMessage(message, it) }
    }

    override fun showErrorDialog(title: String, message: String) = showMessageDialog(title, message)

    override fun showDeviceLimitDialog(
        message: String, username: String?, password: String?,
        onForgetCLick: (() -> Unit)?, onContinueWithoutLoginClick: (() -> Unit)?, error: Throwable?
    ) {
        // Shows the message; the positive button runs onContinueWithoutLoginClick.
        context?.let { showAlertDialog(it, message = message, onPositiveClick = onContinueWithoutLoginClick) }
    }

    override fun showNoInternetDialog(onConnected: Runnable?, onFallback: Runnable?) {
        context?.let {
            // Tap-to-retry runs onConnected and close runs onFallback. Either runnable may be
            // null, in which case that button runs nothing extra.
            showAlertDialog(
                it, message = "No internet connection. Cannot login",
                negativeButtonText = ResourceStrings.getString(R.string.dialog_close_text), onNegativeClick = { onFallback?.run() },
                positiveButtonText = ResourceStrings.getString(R.string.tap_to_retry_text), onPositiveClick = { onConnected?.run() }
            )
        }
    }

    override fun provideViewModel(): LoginViewModel {
        return loginViewModel().loginViewModel()
    }

    override fun setLoginInput(username: String, password: String) {
        loginViewModel().username().value = username
        loginViewModel().password().value = password
    }

    override fun runWithEinkRefresh(runnable: Runnable?, completeRunnable: Runnable?) {
        // Without an activity, neither runnable is run.
        activity?.let { refresh(it, runnable, completeRunnable, lifecycleHelper) }
    }

    /**
     * Also used by the retry button in showLoginFailed.
     */
    fun sendLoginRequest(username: String?, password: String?, key: String?, secret: String?, deviceId: String?) {
        LoginRequester.send(this, username, password, key, secret, deviceId)
    }

    override fun requestPermission(loginRequestCode: LoginRequestCode, permissionGrantedRunnable: () -> Unit)
    {
        activity?.let {
            // Requests write access to external storage under the request code held by
            // loginRequestCode, passing the granted callback on to PermissionRequester.
            PermissionRequester.request(it, storagePermissions, loginRequestCode.requestCode, permissionGrantedRunnable)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val username = data?.getStringExtra("username")
        val password = data?.getStringExtra("password")
        // Login starts from the view model only when both extras are non-empty. For example,
        // username "a" with password "" starts nothing.
        if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
            presenter.onClickLogin(loginViewModel())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // all() is true for an empty array, so a result with no entries counts as granted.
        val isGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ResourceStrings.onPermissionResult(isGranted) {
            presenter.onClickLogin(loginViewModel())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registers the view with the presenter before the base onCreateView runs.
        presenter.setView(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Keeps the dispatcher off while the screen is not in the foreground.
        lifecycleHelper.disable()
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper.enable()
    }

    companion object {

        /**
         * Returns a new fragment with no arguments.
         */
        fun create(): MebLoginFragment {
            return MebLoginFragment()
        }
    }
}
