package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Both intents go through ActivityNavigator, which routes by the "activity_navigation_uri" extra
 * rather than by a target class.
 */
fun Context.getMyShelfSettingIntent(): Intent {
    return ActivityNavigator.createIntent(this)
        .putExtra("activity_navigation_uri", SettingRoutes.getMyShelfSettingUri())
}

fun Activity.navigateToMyShelfSetting() {
    ActivityNavigator.navigate(this, getMyShelfSettingIntent())
}
