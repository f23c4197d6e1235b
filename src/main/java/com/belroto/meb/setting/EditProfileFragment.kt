/*
 * Shows the profile-edit screen and asks the user to confirm the change by password, Facebook,
 * Apple or LINE before it goes through. Each confirmation path stores its credential through the
 * listener that getFolderState returns. It then sets the refreshing flag and calls
 * presenter.onClickLater. onViewCreated creates the presenter, and showRetry builds the
 * confirmation popup. Activity results go to the LINE handler for request code 64500 and to
 * FacebookManager for every other code. The Facebook listener is only registered while the view
 * exists.
 */
package com.belroto.meb.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.facebook.BaseMyFacebookManagerListener
import com.belroto.meb.facebook.FacebookManager
import com.belroto.meb.facebook.IMyFacebookManagerListener
import com.belroto.meb.login.IRequestPasswordPresenter
import unnamed.AppleLoginCallback
import unnamed.AppleLoginManager
import unnamed.FacebookLoginResult
import unnamed.FragmentEditProfileBinding
import unnamed.KeyboardUtils
import unnamed.LineApiResponseCode
import unnamed.LineLoginApi
import unnamed.LocalizationHelper
import unnamed.ReaderPopup
import unnamed.ResourceStrings
import unnamed.SearchResultsDialog
import unnamed.SearchStateHolder
import unnamed.SearchTabContract
import unnamed.Session
import unnamed.TaskDispatcher
import unnamed.ToastUtils
import unnamed.ToolbarHost
import unnamed.UIUtils

class EditProfileFragment : Fragment(), SearchTabContract {

    /**
     * Set in onCreateView and null before that, so every use goes through a safe call.
     */
    @JvmField
    var binding: FragmentEditProfileBinding? = null
    /**
     * Created in onViewCreated, so login callbacks that arrive earlier reach no presenter and do
     * nothing.
     */
    @JvmField
    var presenter: IEditProfilePresenter? = null
    @JvmField
    var viewModel = SearchStateHolder()
    /**
     * Replaced on each showRetry call, so the dismiss calls inside the callbacks act on the latest
     * popup.
     */
    @JvmField
    var dialog = ReaderPopup()
    @JvmField
    val actionQueue = TaskDispatcher()

    /**
     * An empty token counts as a failure. That branch shows an error but leaves the refreshing
     * flag as it was.
     */
    @JvmField
    var facebookListener: IMyFacebookManagerListener = object : BaseMyFacebookManagerListener() {
        override fun onLoginSuccess(fbAccessToken: String) {
            if (fbAccessToken.isNotEmpty()) {
                getFolderState().setFacebookAccessToken(fbAccessToken)
                setRefreshing(true)
                presenter?.onClickLater()
            } else {
                showError("Facebook Login Failed!")
            }
        }

        // Cancelling only clears the refreshing flag and shows no message.
        override fun onUserCancel() {
            setRefreshing(false)
        }

        override fun onLoginFailed(error: FacebookLoginResult.Failure?) {
            setRefreshing(false)
            showError("Facebook Login Failed!")
        }

    }

    override fun clearSearch() {
        activity?.let {
            UIUtils.hideKeyboard(it)
        }
    }

    /**
     * Every credential and password written by the confirmation paths goes through this listener
     * from viewModel.
     */
    override fun getFolderState(): SearchStateHolder.SearchStateListener {
        return viewModel.searchStateListener()
    }

    override fun setLoading(shouldShow: Boolean) {
        viewModel.isShowing.value = shouldShow
    }

    override fun showResults() {
        // Shows nothing when no fragment manager is attached.
        SearchResultsDialog(viewModel).show(fragmentManager ?: return, "")
    }

    override fun showEmpty() {
        viewModel.showEmptyState()
    }

    override fun showError(message: String) {
        context?.let { ToastUtils.show(it, message) }
    }

    override fun setRefreshing(refreshing: Boolean) {
        viewModel.refreshing.value = refreshing
    }

    override fun hideKeyboard() {
        // Goes through actionQueue, which is disabled from onPause until onResume.
        actionQueue.runOrQueue {
            KeyboardUtils.hide(this)
        }
    }

    override fun reload() {
        activity?.let { UIUtils.refresh(it) }
    }

    /**
     * Null data is ignored. On success the token can be null if the result carries no credential,
     * and it is still stored before the same refresh and onClickLater step as the other providers.
     */
    fun handleLineLoginResult(data: Intent?) {
        if (data == null) {
            return
        }

        val result = LineLoginApi.getLoginResultFromIntent(data)

        when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                getFolderState().setLineAccessToken(result.lineCredential?.accessToken?.tokenString)
                setRefreshing(true)
                presenter?.onClickLater()
            }
            // Cancelling shows no message and leaves the refreshing flag as it was.
            LineApiResponseCode.CANCEL -> {
                // Login canceled by user
            }
            LineApiResponseCode.NETWORK_ERROR, LineApiResponseCode.SERVER_ERROR, LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, LineApiResponseCode.INTERNAL_ERROR -> {
                showError(LocalizationHelper.getLocalizedString(R.string.line_login_failed_msg))
            }
            else -> {
                // Codes not listed above add the result's error data to the localized failure
                // message.
                showError(LocalizationHelper.getLocalizedString(R.string.line_login_failed_msg).toString() + ": " + result.errorData.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 64500 is the request code used to start the LINE login
        if (requestCode == 64500) {
            // A LINE result with any result code other than RESULT_OK is dropped without a
            // message.
            if (resultCode == Activity.RESULT_OK) {
                handleLineLoginResult(data)
            }
        } else {
            FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, container, false)

        (parentFragment as? ToolbarHost)?.setTitle(ResourceStrings.getString(R.string.setting_edit_profile))
        (parentFragment as? ToolbarHost)?.showBackButton(true)

        // Paired with removeListener in onDestroyView, so the listener is attached only while this
        // view exists.
        FacebookManager.getInstance().addListener(facebookListener)

        return binding?.root
    }

    override fun onDestroyView() {
        // The refresh runs before the listener is removed and the profile dialog is dismissed.
        reload()
        FacebookManager.getInstance().removeListener(facebookListener)
        presenter?.dismissProfileDialog()
        super.onDestroyView()
    }

    override fun onPause() {
        actionQueue.disable()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        actionQueue.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is stored before onClickSubmit runs, and the binding gets its viewModel
        // and presenter only afterwards.
        val presenter: IEditProfilePresenter = EditProfilePresenter(this)
        this.presenter = presenter
        presenter.onClickSubmit()
        binding?.setViewModel(viewModel)
        binding?.setPresenter(presenter)
        binding?.lifecycleOwner = viewLifecycleOwner
        // Focus is cleared and then requested again, so the edit field ends up focused even if it
        // already had focus.
        binding?.editText?.clearFocus()
        binding?.editText?.requestFocus()
    }

    /**
     * Every confirmation option ends in setRefreshing(true) and onClickLater after it stores the
     * matching credential or password. The options differ in whether they dismiss the popup
     * themselves.
     */
    override fun showRetry() {
        dialog = ReaderPopup.Builder()
                .setTitle(ResourceStrings.getString(R.string.confirm_edit_profile))
                .setGravity(Gravity.CENTER)
                .setDimBackground()
                .setContent(viewModel, R.layout.dialog_confirm_password, object: IRequestPasswordPresenter {
                    override fun onClickConfirmWithFacbook() {
                        // The token comes back through facebookListener, whose success branch does
                        // not dismiss this popup.
                        FacebookManager.getInstance().loginGetFBToken(this@EditProfileFragment)
                    }

                    override fun onClickConfirmWithApple() {
                        // Without a context the Apple login is not started. The error and cancel
                        // callbacks do nothing, so the popup stays open.
                        AppleLoginManager.instance().loginWithApple(context ?: return, "", object : AppleLoginCallback {

                            override fun onSuccess(appleAccessToken: String, appleCode: String, deviceId: String) {
                                getFolderState().setAppleAccessToken(appleAccessToken)
                                getFolderState().setAppleCode(appleCode)
                                dialog.dismiss()
                                setRefreshing(true)
                                presenter?.onClickLater()
                            }

                            override fun onError() {
                            }

                            override fun onCancel() {
                            }
                        })
                    }

                    override fun onClickConfirmWithLine() {
                        // This request code must match the value checked in onActivityResult, or
                        // the LINE result would be passed to FacebookManager.
                        Session.getInstance().startLogin(this@EditProfileFragment, 64500)
                    }

                    override fun onClickConfirmWithMeb(requestInput: EditText) {
                        getFolderState().password.value = requestInput.text.toString()
                        // An empty password keeps the popup open, shows a message and moves focus
                        // back to the password field.
                        if (getFolderState().password.value == "") {
                            showError("Please enter password to confirm your changes")
                            dialog.view?.findViewById<EditText>(R.id.requestPasswordEditText)!!.clearFocus()
                            dialog.view?.findViewById<EditText>(R.id.requestPasswordEditText)!!.requestFocus()
                            return
                        }

                        dialog.dismiss()
                        setRefreshing(true)
                        presenter?.onClickLater()
                    }
                }).build() as ReaderPopup

        // When no Facebook, Apple or LINE account is linked, the keyboard is hidden before the
        // popup opens.
        if (!getFolderState().isFacebookLinked && !getFolderState().isAppleLinked && !getFolderState().isLineLinked) {
            clearSearch()
        }

        // Without a fragment manager the popup is built but never shown.
        dialog.show(fragmentManager ?: return, "")
    }
}
