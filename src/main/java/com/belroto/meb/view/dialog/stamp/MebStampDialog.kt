/*
 * Holds the observable state bound to the stamp amount dialog. useStampCount drives
 * confirmButtonEnable, which turns off once the count goes above availableUseMaxStamp.
 * isCheckEditMebStamp chooses between the typed amount and the maximum, and every change to it
 * derives useStampCount again. The amount field starts from initialUseStampCount.
 */
package com.belroto.meb.view.dialog.stamp

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.PersonalizeSettings

class MebStampDialog(
    val availableUseMaxStamp: Int,
    totalStamp: Int,
    val stampMaxPercentUse: String,
    useStampViewModelList: List<UsedStampDetail>,
    initialUseStampCount: Int = 0
) {
    val usedStampDetailRecyclerViewAdapter: BindableRecyclerViewAdapter = BindableRecyclerViewAdapter(useStampViewModelList)
    val useStampCount: ObservableInt = ObservableInt(initialUseStampCount).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val stampCount = (observable as ObservableInt).get()
                // Example: with a maximum of 10, a count of 12 disables confirm. The -1 stored for
                // non-numeric text is still at or below the maximum, so confirm stays enabled, and
                // the confirm click drops the -1 case.
                confirmButtonEnable.set(stampCount <= availableUseMaxStamp)
            }
        })
    }
    val editTextStamp = ObservableField<String?>(initialUseStampCount.toString())
    val isShowMebStampDetail = availableUseMaxStamp < totalStamp

    /**
     * Starts true when the initial count is below the maximum. For example, an initial count of 0
     * with a maximum of 5 opens in edit mode.
     */
    val isCheckEditMebStamp = ObservableBoolean(useStampCount.get() < availableUseMaxStamp).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val current = (observable as ObservableBoolean).get()
                // Turning edit mode on with a blank field fills in the maximum, so the count taken
                // from the text is not -1.
                if (current && editTextStamp.get().isNullOrEmpty()) {
                    editTextStamp.set(availableUseMaxStamp.toString())
                }
                setMebStampCount()
            }
        })
    }

    /**
     * Starts true even when initialUseStampCount is above the maximum, because the useStampCount
     * listener only runs on later changes.
     */
    val confirmButtonEnable = ObservableBoolean(true)
    val mebStampEditTextColor = ObservableInt(PersonalizeSettings.getThemeColor(R.attr.app_theme_text_color))

    private fun setMebStampCount() {
        // -1 marks an input that is not a number
        val stampCountUse = if (isCheckEditMebStamp.get()) {
            editTextStamp.get()?.toIntOrNull() ?: -1
        } else {
            availableUseMaxStamp
        }
        useStampCount.set(stampCountUse)
    }
}
