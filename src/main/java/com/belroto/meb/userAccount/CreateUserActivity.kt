/*
 * Wires the create-account layout to CreateUserPresenter. The gender buttons, birthday field and
 * register button forward to the presenter, which calls back into showBirthday, showMessage,
 * showConsent and onAccountCreated. Each edit of the password field sends the current user name
 * and password to PasswordStrengthContent, and its result updates the strength label. The
 * presenter is detached in onDestroy, so late replies no longer reach the finished activity.
 */
package com.belroto.meb.userAccount

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.view.dialog.consent.showConsentDialog
import com.belroto.meb.view.dialog.showAlertDialog
import unnamed.ActivityCreateUserBinding
import unnamed.Agreement
import unnamed.ConsentType
import unnamed.Gender
import unnamed.PasswordStrengthResult
import unnamed.Session
import unnamed.UiScope
import unnamed.launchTask

/**
 * The create-account screen: user name, password twice (with the server's strength meter), gender
 * and birthday. It finishes with RESULT_OK once the new account's session is open.
 */
class CreateUserActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCreateUserBinding
    /**
     * Built with this activity as its view, and it keeps that reference until detachView is
     * called.
     */
    private val presenter = CreateUserPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.create_user_title)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_user)
        val meter = PasswordStrengthContent(this, Session.sessionHolder(), object : IGenericCallback<PasswordStrengthResult> {
            override fun onSuccess(response: PasswordStrengthResult) {
                // The result is applied inside UiScope's task, where the strength label is
                // updated.
                UiScope.launchTask { showPasswordStrength(response) }
            }

            // A failed strength check is ignored, so the label keeps its last text.
            override fun onFailure(errorCode: Int, description: String, throwable: Throwable?) {
            }
        })
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs only when the password field changes; editing the user name alone does not
            // re-check the strength.
            override fun afterTextChanged(s: Editable?) = meter.execute(binding.usernameEditText.text.toString(), s.toString())
        })
        binding.maleRadioButton.setOnClickListener { presenter.onClickCheckBoxGender(Gender.MALE) }
        binding.femaleRadioButton.setOnClickListener { presenter.onClickCheckBoxGender(Gender.FEMALE) }
        binding.birthdayTextView.setOnClickListener { presenter.onClickSetBirthday() }
        binding.registerButton.setOnClickListener {
            // The ID card and PIN are passed as null because this screen has no fields for them.
            presenter.onClickRegister(null, null, binding.usernameEditText, binding.passwordEditText, binding.confirmPasswordEditText)
        }
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so any callback that arrives later finds a null view
        // and does nothing.
        presenter.detachView()
        super.onDestroy()
    }

    private fun showPasswordStrength(result: PasswordStrengthResult) {
        binding.passwordStrengthTextView.text = result.text
        // A result with no colour is shown in black.
        binding.passwordStrengthTextView.setTextColor(result.color ?: Color.BLACK)
    }

    fun showBirthday(birthday: String) {
        binding.birthdayTextView.text = birthday
    }

    fun showMessage(title: String, message: String) {
        showAlertDialog(this, title, message)
    }

    fun showConsent(agreements: List<Agreement>, onAccept: () -> Unit) =
        showConsentDialog(supportFragmentManager, agreements, emptyMap(), onAccept, {}, ConsentType.REGISTER, false)

    fun onAccountCreated() {
        // The caller receives RESULT_OK before the screen closes.
        setResult(RESULT_OK)
        finish()
    }
}
