/*
 * Login screen acting as the view for LoginPresenterImpl: the presenter calls back into it to show
 * dialogs, navigate, toggle loading and ask for permissions. onCreateView reads the two flags from
 * the arguments, inflates the binding, attaches itself to the presenter and starts the session
 * check and init task. onDestroyView detaches it again. A permission request records its code in
 * pendingRequest and permissionRequested; onRequestPermissionsResult or onResume then dispatches
 * it. activityTimer is on only between onResume and onPause and is what e-ink refreshes run on.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.AskbookandroidActivity
import com.belroto.meb.R
import com.belroto.meb.userAccount.CreateUserActivity
import com.belroto.meb.login.presenter.LoginPresenterImpl
import com.belroto.meb.util.handleEinkRefresh
import com.belroto.meb.view.FragmentExtension
import com.belroto.meb.view.dialog.showAlertDialog
import com.belroto.meb.view.dialog.consent.showConsentDialog

class LoginFragment : Fragment(), LoginView {
    /**
     * Handed to handleEinkRefresh; enabled in onResume and disabled in onPause, so it follows the
     * fragment's resumed state.
     */
    private val activityTimer: TaskDispatcher = TaskDispatcher()
    private val presenter = LoginPresenterImpl()
    /**
     * Null until onCreateView inflates the layout; every use goes through a null-safe call.
     */
    private var binding: LoginBindingBase? = null
    /**
     * Created on first access, which for setLoading happens inside runOnUiThread, so on the UI
     * thread.
     */
    private val viewModel: LoginViewModel by lazy {
        FragmentExtension.viewModelOfFragment(this, LoginViewModel::class.java)
    }
    private var isForceRegister: Boolean = false
    private var isFromMybook: Boolean = false
    /**
     * True only between requestPermission and either its grant callback or the next onResume, both
     * of which clear it together with pendingRequest.
     */
    private var permissionRequested: Boolean = false
    private val storagePermissions = listOf("android.permission.WRITE_EXTERNAL_STORAGE")
    private var pendingRequest: LoginRequestCode = LoginRequestCode.UNKNOWN

    companion object Factory {
        /**
         * The argument keys written here must match the ones onCreateView reads back.
         */
        fun newInstance(isForceRegister: Boolean, isFromMybook: Boolean): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putBoolean("isForceRegisterKey", isForceRegister)
            bundle.putBoolean("isFromMybookKey", isFromMybook)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showLoginError(
        errorMessage: String,
        loginId: String?,
        password: String?,
        loginType: String?,
        accessToken: String?,
        displayName: String?
    ) {
        // Without a context, for example once detached, no dialog appears and the failure goes
        // unshown.
        context?.let { context ->
            showAlertDialog(context, "Login Failed!", errorMessage) { performLogin(loginId, password, loginType, accessToken, displayName) }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // The auto-login step (executeAction) calls this from its own thread.
        activity?.runOnUiThread { viewModel.refreshing.value = isLoading }
    }

    override fun runWithEinkCheck(
        runnable: Runnable?,
        secondRunnable: Runnable?
    ) {
        activity?.let { handleEinkRefresh(it, runnable, secondRunnable, activityTimer) }
    }

    override fun requestPermission(
        loginRequestCode: LoginRequestCode,
        permissionGrantedRunnable: () -> Unit
    ) {
        // Recorded before the request goes out, so onResume can still see it when the permission
        // screen returns.
        pendingRequest = loginRequestCode
        permissionRequested = true
        activity?.let {
            // The request code comes from loginRequestCode, so onRequestPermissionsResult can pass
            // it straight to dispatchRequestCode.
            PermissionUtil.requestPermissions(it, storagePermissions, loginRequestCode.requestCode) {
                pendingRequest = LoginRequestCode.UNKNOWN
                permissionRequested = false
                permissionGrantedRunnable.invoke()
            }
        }
    }

    override fun openHomeScreen() {
        activity?.let { ActivityNavigator.openHome(it, false) }
    }

    override fun loginWithLine(lineDisplayName: String, lineUserId: String) {
        activity?.let { ActivityNavigator.openLineLogin(it, lineUserId, lineDisplayName) }
    }

    override fun restartActivity() {
        activity?.recreate()
    }

    fun performLogin(loginId: String?, password: String?, loginType: String?, accessToken: String?, displayName: String?) {
        // Hands the fragment and the same credentials to LoginHelper.retryLogin; showLoginError's
        // dialog uses this to retry a failed login.
        LoginHelper.retryLogin(this, loginId, password, loginType, accessToken, displayName)

    }

    override fun showMessageDialog(title: String, description: String) {
        context?.let {
            showAlertDialog(it, title, description)
        }
    }

    override fun closeDialog() {
        activity?.let {
            ActivityNavigator.close(it)
        }
    }

    override fun showHomePage() {
        (activity as? AskbookandroidActivity)?.showLoginFragment()
    }

    override fun hideLoadingIndicator() {
        activity?.let {
            ActivityNavigator.hideLoading(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Turns loading on before anything else; the value is set on the UI thread.
        this.setLoading(true)
        // With no arguments the getBoolean call yields null, and the flag falls back to false.
        this.isForceRegister = CommonUtil.booleanOrDefault(this.arguments?.getBoolean("isForceRegisterKey"), false)
        this.isFromMybook = CommonUtil.booleanOrDefault(this.arguments?.getBoolean("isFromMybookKey"), false)
        this.binding = DataBindingUtil.inflate<LoginBindingBase>(inflater, R.layout.main, container, false)
        // Attached before onSessionChecked and InitDataTask run, so the presenter's callbacks
        // during startup reach this fragment.
        this.presenter.attachView(this)
        this.presenter.onSessionChecked(this.isFromMybook, this.isForceRegister)
        // A stored session logs in by itself at start, unless an account is to be created.
        LoginPresenterImpl.InitDataTask(this.presenter, this.isForceRegister).invoke()
        // Copied into a local so the null check smart-casts; the property is a var.
        val binding = this.binding
        if (binding != null) {
            binding.setViewModel(this.viewModel)
            binding.setPresenter(this.presenter)
            binding.setLifecycleOwner(this)
        }
        return this.binding?.root
    }

    override fun onDestroyView() {
        // Detached before super so the presenter stops calling into the view while it is torn
        // down.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onPause() {
        // The timer stays off while paused and is switched on again in onResume.
        activityTimer.disable()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 0 is PackageManager.PERMISSION_GRANTED. Since all() is true on an empty array, an empty
        // grantResults also counts as granted.
        val isGranted = grantResults.all { it == 0 }
        CommonUtil.runIf(isGranted) { presenter.dispatchRequestCode(requestCode) }
    }

    override fun onResume() {
        // If an auto-login request is still pending, its code is dispatched again here. This has
        // to happen before the fields are cleared, because it reads pendingRequest.
        if (this.pendingRequest == LoginRequestCode.AUTO_LOGIN && this.permissionRequested) {
            this.presenter.dispatchRequestCode(this.pendingRequest.requestCode)
        }
        // Clearing both fields drops any other pending request, so only AUTO_LOGIN survives a
        // return to this screen.
        this.pendingRequest = LoginRequestCode.UNKNOWN
        this.permissionRequested = false
        activityTimer.enable()
        super.onResume()
    }

    override fun trackScreen(screenName: String) {
        activity?.let { ScreenTracker.getInstance().logScreenView(it, screenName) }
    }

    /**
     * Showing the register option first refreshes PersonalizeSettings. DeviceFlags.isEnabled then
     * decides whether the value goes to the view model's error or loading field.
     */
    override fun setRegisterVisibility(visible: Boolean) {
        if (visible) {
            activity?.let { PersonalizeSettings.refresh(it) }
        }
        if (DeviceFlags.isEnabled) {
            viewModel.error.value = visible
        } else {
            viewModel.loading.value = visible
        }
    }

    override fun notifyLoginSuccess() {
        (activity as? AskbookandroidActivity)?.onLoginSuccess()
    }

    override fun showAlertMessage(message: String) {
        context?.let { DialogUtil.showMessage(message, it) }
    }

    /**
     * Null while the fragment is not attached to an activity.
     */
    override fun getActivityOrNull(): Activity? = activity

    override fun showErrorDialog(title: String, message: String) = showMessageDialog(title, message)

    override fun showDeviceLimitDialog(message: String, lineAccessToken: String?, devices: String?, facebookAccessToken: String?) {
        // Shows only the message under a fixed title, with no retry callback, unlike
        // showLoginError.
        context?.let { showAlertDialog(it, "Login Failed!", message) }
    }

    override fun showNetworkErrorDialog(allow: Runnable?, retry: Runnable?) {
        context?.let {
            // The close button runs retry and the tap-to-retry button runs allow; a null runnable
            // makes its button run nothing.
            showAlertDialog(
                it, "No Internet Connection", "No internet connection. Cannot login",
                negativeButtonText = getString(R.string.dialog_close_text), onNegativeClick = { retry?.run() },
                positiveButtonText = getString(R.string.tap_to_retry_text), onPositiveClick = { allow?.run() }
            )
        }
    }

    override fun setLoginEnabled(enabled: Boolean) {
        // Enables or disables only the root view; nothing happens before the binding exists.
        binding?.root?.isEnabled = enabled
    }

    override fun showLoggedInLayout(isLoggedIn: Boolean) {
        // INVISIBLE keeps the layout's space when logged in; logged out shows it again.
        binding?.root?.visibility = if (isLoggedIn) View.INVISIBLE else View.VISIBLE
    }

    override fun onFacebookAccountRejected() {
        showMessageDialog("Facebook Login Failed!", getString(R.string.facebook_account_rejected))
    }

    override fun navigateToCreateAccount() {
        // Started for a result so onActivityResult receives the CREATE_USER code.
        startActivityForResult(Intent(context, CreateUserActivity::class.java), LoginRequestCode.CREATE_USER.requestCode)
    }

    /** A new account comes back with its session open: the app goes on as after a login. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK continues; a cancelled or failed sign-up leaves the login screen as it
        // is.
        if (requestCode == LoginRequestCode.CREATE_USER.requestCode && resultCode == Activity.RESULT_OK) {
            notifyLoginSuccess()
        }
    }

    override fun openContactUs() {
        // Opens DeviceFlags.contactUsUrl through ActivityNavigator.
        activity?.let { ActivityNavigator.openUrl(it, DeviceFlags.contactUsUrl) }
    }

    override fun showConsentDialog(
        agreements: List<Agreement>,
        mapOfAgreementVersion: Map<String, Int>,
        onAcceptListener: () -> Unit,
        onSkipListener: () -> Unit,
        consentType: ConsentType?,
        forceShow: Boolean
    ) {
        // With no fragment manager, for example when detached, no consent dialog is shown and
        // neither listener runs.
        this.fragmentManager?.let {
            showConsentDialog(it, agreements, mapOfAgreementVersion, onAcceptListener, onSkipListener, consentType, forceShow)
        }
    }
}
