package com.belroto.meb.setting

import android.app.Dialog
import android.widget.EditText
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.UserEditProfile
import unnamed.Gender
import unnamed.Session
import unnamed.UiScope
import unnamed.launchTask
import unnamed.pickBirthday

/**
 * Edits the signed-in user's profile: loads it (onClickSubmit, again on tap to retry), takes the
 * typed names and asks to confirm (onClickConfirm), then saves the change with the confirmation the
 * user gave (onClickLater).
 */
class EditProfilePresenter(private val view: EditProfileFragment) : IEditProfilePresenter {
    private val model get() = view.viewModel
    private var birthdayDialog: Dialog? = null

    override fun onClickSubmit() {
        model.empty.set(false)
        view.setLoading(true)
        UsersAPI.userGetUserInfo(Session.sessionHolder().token.orEmpty(), { info ->
            view.setLoading(false)
            model.firstName.set(info.first_name)
            model.lastName.set(info.last_name)
            model.gender.set(Gender.values().firstOrNull { it.name == info.gender })
            model.birthday.set(info.birthday)
            view.getFolderState().apply {
                isFacebookLinked = info.facebook_id != null
                isLineLinked = info.line_user_id != null
                isAppleLinked = info.apple_user_id != null
            }
        }) { _, _, _ ->
            view.setLoading(false)
            view.showEmpty()
        }
    }

    override fun onClickTapToRetry() = onClickSubmit()

    override fun onClickConfirm(et_first_name: EditText, et_last_name: EditText) {
        model.firstName.set(et_first_name.text.toString().trim())
        model.lastName.set(et_last_name.text.toString().trim())
        if (model.firstName.get().isNullOrEmpty()) return view.showError("Please fill in your name.")
        view.hideKeyboard()
        view.showRetry()
    }

    override fun onClickLater() {
        val confirmation = view.getFolderState()
        val request = UserEditProfile(
            Session.sessionHolder().token.orEmpty(),
            model.firstName.get().orEmpty(),
            model.lastName.get().orEmpty(),
            model.gender.get()?.name,
            model.birthday.get(),
            confirmation.password.value?.takeIf { it.isNotEmpty() }?.let(UsersAPI::hashPassword),
            confirmation.facebookToken,
            confirmation.lineToken,
            confirmation.appleToken,
            confirmation.appleCode
        )
        confirmation.clear()
        UiScope.launchTask {
            UsersAPI.userEditProfile(request)
                .onSuccess {
                    view.setRefreshing(false)
                    view.showResults()
                }
                .onFail {
                    view.setRefreshing(false)
                    view.showError(it)
                }
        }
    }

    override fun onClickCheckBoxGender(gender: Gender) = model.gender.set(gender)

    override fun onClickSetBirthday() {
        birthdayDialog = view.context?.let { pickBirthday(it) { picked -> model.birthday.set(picked) } }
    }

    override fun dismissProfileDialog() {
        birthdayDialog?.dismiss()
    }
}
