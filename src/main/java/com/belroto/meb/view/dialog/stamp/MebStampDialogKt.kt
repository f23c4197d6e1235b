/*
 * Builds and shows the stamp amount dialog from a Fragment. It creates the MebStampDialog state,
 * an inline presenter for the layout's actions and a listener on the typed amount, then builds a
 * ReaderPopup bound to them. Each text change resets useStampCount and turns the field red when
 * the amount is above the maximum. It also asks the callback for detail rows, which replace the
 * adapter's items.
 */
@file:JvmName("MebStampDialogKt")

package com.belroto.meb.view.dialog.stamp

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import unnamed.PersonalizeSettings
import unnamed.ReaderPopup
import unnamed.getResString
import unnamed.orEmpty
import unnamed.orZero

fun Fragment.showMebStampDialog(
    availableUseMaxStamp: Int,
    totalStamp: Int,
    stampMaxPercentUse: String,
    useStampViewModelList: List<UsedStampDetail>,
    callback: IMebStampDialogCallBack,
    initialUseStampCount: Int = 0
) {
    val viewModel = MebStampDialog(
        availableUseMaxStamp = availableUseMaxStamp,
        totalStamp = totalStamp,
        stampMaxPercentUse = stampMaxPercentUse,
        useStampViewModelList = useStampViewModelList,
        initialUseStampCount = initialUseStampCount
    )
    // Declared before the presenter so the presenter can dismiss the popup, and assigned only
    // after the builder runs below.
    var dialog: ReaderPopup? = null
    val presenter = object : IMebStampDialogPresenter {
        override fun onClickConfirmUseStamp() {
            PersonalizeSettings.hideKeyboard(activity = activity)
            // -1 stands for non-numeric text. In that case the dialog closes without reporting a
            // count.
            if (viewModel.useStampCount.get() != -1){
                callback.mebStampDialogCallBack(viewModel.useStampCount.get())
            }
            dialog?.dismiss()
        }

        override fun onClickEditMebStamp(isCheckEditMebStamp: Boolean, editText: EditText) {
            activity?.run {
                editText.clearFocus()
                if (isCheckEditMebStamp) {
                    // notifyChange runs the editTextStamp listener again, so the count, color and
                    // rows are taken from the current text before the field gets focus.
                    viewModel.editTextStamp.notifyChange()
                    editText.requestFocus()
                    PersonalizeSettings.showKeyboard(this, editText)
                } else {
                    PersonalizeSettings.hideKeyboard(this, editText)
                    // Leaving edit mode asks for detail rows at the maximum amount, which matches
                    // the count that setMebStampCount then stores.
                    callback.onUseStampAmountChanged(availableUseMaxStamp.orZero()) { stampDetailList ->
                        viewModel.usedStampDetailRecyclerViewAdapter.updateItems(stampDetailList)
                    }
                }
            }
            // Set last so the view model's listener recomputes useStampCount. ObservableBoolean
            // notifies only when the value actually changes, so setting the same mode again does
            // not recompute it.
            viewModel.isCheckEditMebStamp.set(isCheckEditMebStamp)
        }

        override fun onEditTextStamp(stampUse: String) {
            // Non-numeric text asks for rows at 0, while useStampCount holds -1. For example,
            // "abc" gives rows for 0 and a count of -1.
            val stampUseCount: Int = stampUse.toIntOrNull().orZero()
            callback.onUseStampAmountChanged(stampUseCount) { stampDetailList ->
                viewModel.usedStampDetailRecyclerViewAdapter.updateItems(stampDetailList)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEditTextMebStamp(isCheckEditMebStamp: Boolean, editText: EditText) : View.OnTouchListener{
            return object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    onClickEditMebStamp(isCheckEditMebStamp = isCheckEditMebStamp, editText = editText)
                    // Returning false leaves the event to the EditText, so its own focus and
                    // cursor handling still runs.
                    return false
                }
            }
        }
    }

    viewModel.editTextStamp.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, i: Int) {
            val property = observable as ObservableField<String>
            viewModel.useStampCount.set(property.get()?.toIntOrNull() ?: -1)

            // Example with a maximum of 5: "7" turns the field red, while "3" or an empty field
            // (-1) keeps the theme text color.
            if ((property.get()?.toIntOrNull() ?: -1) <= availableUseMaxStamp){
                viewModel.mebStampEditTextColor.set(PersonalizeSettings.getThemeColor(R.attr.app_theme_text_color))
            } else {
                viewModel.mebStampEditTextColor.set(PersonalizeSettings.getColor(R.color.red))
            }

            presenter.onEditTextStamp(stampUse = viewModel.editTextStamp.get().orEmpty())
        }
    })

    dialog = ReaderPopup.Builder().apply {
        setGravity(Gravity.CENTER)
        setTitle(getResString(R.string.meb_stamp_title_text_dialog))
        setBinding(viewModel = viewModel, layoutResId = R.layout.edit_meb_stamp_dialog, presenter = presenter)
    }.build()

    dialog?.let {
        // The popup is shown only when fragmentManager is non-null, and the shown hook runs only
        // when an activity is also attached.
        fragmentManager?.run {
            it.show(this, "")
            activity?.run { PersonalizeSettings.onDialogShown(this) }
        }
    }
}
