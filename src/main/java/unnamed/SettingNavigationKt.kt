/*
 * Builds intents for setting screens by storing a navigation URI under activity_navigation_uri,
 * and starts them through ActivityNavigator.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

fun Context.getMyShelfSettingIntent(): Intent {
    return ActivityNavigator.createIntent(this)
        .putExtra("activity_navigation_uri", SettingRoutes.getMyShelfSettingUri())
}

/**
 * Unlike the my-shelf intent, the sub-setting URI is first wrapped by createNavigationAppBarUri.
 */
fun Context.getSubSettingIntent(page: SettingPage): Intent {
    return ActivityNavigator.createIntent(this)
        .putExtra("activity_navigation_uri", NavigationUris.createNavigationAppBarUri(SettingRoutes.getSubSettingUri(page)))
}

fun Activity.navigateToMyShelfSetting() {
    ActivityNavigator.navigate(this, getMyShelfSettingIntent())
}

fun Activity.navigateToSubSettingPage(page: SettingPage) {
    ActivityNavigator.navigate(this, getSubSettingIntent(page))
}
