package com.belroto.meb.userAccount

import android.widget.EditText
import unnamed.Gender
import unnamed.Session
import unnamed.UiScope
import unnamed.launchTask
import unnamed.pickBirthday

/**
 * Creates an account from the user name and password typed (with gender and birthday if given),
 * once the user accepted the agreements; a confirmation that differs from the password is refused.
 */
class CreateUserPresenter(private var view: CreateUserActivity?) : ICreateUserPresenter {
    private var username = ""
    private var password = ""
    private var confirmPassword = ""
    private var gender: Gender? = null
    private var birthday: String? = null

    /** This flavour asks for no ID card or PIN. */
    override fun onClickRegister(
        inputIdCard: EditText?,
        inputPin: EditText?,
        inputUsername: EditText?,
        inputPassword: EditText?,
        inputConfirmPassword: EditText?
    ) {
        // Only the user name is trimmed. Spaces in a password are kept as typed.
        username = inputUsername?.text?.toString().orEmpty().trim()
        password = inputPassword?.text?.toString().orEmpty()
        confirmPassword = inputConfirmPassword?.text?.toString().orEmpty()
        // The empty check comes first, so two empty passwords report missing input rather than a
        // match.
        when {
            username.isEmpty() || password.isEmpty() -> view?.showMessage("Register Failed!", "Please fill in user name and password.")
            password != confirmPassword -> view?.showMessage("Register Failed!", "Your confirmed password is not matched.")
            // As for a new LINE or Apple user: agreements that cannot be loaded do not stop the account.
            else -> UiScope.launchTask {
                Session.agreementRepository().getAgreements()
                    .onSuccess { view?.showConsent(it) { createUser(true) } }
                    .onFail { createUser() }
            }
        }
    }

    /**
     * Sends the fields stored by the last onClickRegister, so it must run after it.
     */
    override fun createUser(accepted: Boolean) {
        Session.sessionHolder().createUser(username, password, confirmPassword, accepted, gender, birthday, { view?.onAccountCreated() }) { _, description, _ ->
            view?.showMessage("Register Failed!", "Fail to register : $description")
        }
    }

    override fun onClickCheckBoxGender(gender: Gender) {
        this.gender = gender
    }

    override fun onClickSetBirthday() {
        // The birthday is stored even if the view detaches meanwhile. The view is read again
        // inside the callback because it may be null by then.
        view?.let { pickBirthday(it) { picked -> birthday = picked; view?.showBirthday(picked) } }
    }

    override fun detachView() {
        // From here on, every callback still running finds no view and shows nothing.
        view = null
    }
}
