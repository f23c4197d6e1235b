package unnamed

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData

/** A push notification: its title and the page its action opens. */
data class Notification(val title: String, val actionType: NotificationActionData.ActionType)
