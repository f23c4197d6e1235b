package unnamed

import android.app.Activity
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData

/**
 * The object form in which the news feed calls NotificationNavigation.kt. That file is not in this
 * branch's build (another part of issue 5 brings it in); at merge this joins its
 * Activity.navigateByNotificationActionType(actionType, title).
 */
object NotificationNavigation {
    fun navigateByActionType(activity: Activity, actionType: NotificationActionData.ActionType, title: String): Unit =
        TODO("joins activity.navigateByNotificationActionType(actionType, title) of NotificationNavigation.kt")
}
