package com.belroto.meb.dataaccess.webservice.notification.push.model

import android.os.Bundle
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.dataaccess.webservice.notification.model.actionType
import unnamed.Notification

/**
 * A push's data fields arrive flat in the launch extras: "title", "action_type" and the action
 * values under their own keys (NotificationActionData.ActionValueKey).
 */
fun Bundle.toNotification(): Notification {
    // Only String extras are kept. getString gives null for a value of another type, so that key
    // is dropped.
    val values = keySet().mapNotNull { key -> getString(key)?.let { key to it } }.toMap()
    // A push carries no action URL, and isRequireToken is left null.
    val action = NotificationActionData(values, getString("action_type"), null, isRequireToken = null)
    // A missing title becomes an empty string.
    return Notification(getString("title").orEmpty(), action.actionType())
}
