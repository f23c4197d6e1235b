package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ActivityChecker {
    fun isAlive(activity: Activity?) = AppHelper.isActivityAlive(activity)

    /** The activity's view model of this class, made on first use and kept across recreation. */
    fun <T : ViewModel> obtainViewModel(activity: FragmentActivity, modelClass: Class<T>): T =
        ViewModelProvider(activity).get(modelClass)

    /** The content is padded away from the system bars only when it is laid out under them. */
    fun isInsetPaddingEnabled(activity: Activity): Boolean = PersonalizeSettings.shouldLayoutNoLimits()
}
