/*
 * Checks how push payloads and news-feed actions become navigation routes. Each path starts
 * MainActivity with an activity_navigation_uri extra, which the tests parse back with
 * NavigationUris and UriFactory. No server is involved; a bare Activity receives the started
 * intents.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationNavigationTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Takes the next started intent, so each call uses up one. The non-null assertion fails the
     * test if the intent has no route extra.
     */
    private fun startedUri(): String {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.belroto.meb.main.MainActivity", started.component?.className)
        return started.getStringExtra("activity_navigation_uri")!!
    }

    @Test
    fun aPushInTheLaunchExtrasOpensItsNestedPageOnTheContactTab() {
        // The series name holds a slash and must come back whole from the nested route.
        val push = Intent().putExtra("google.message_id", "m1").putExtra("action_type", "goto_series")
            .putExtra("series_id", "7").putExtra("series_name", "Tales / Two").putExtra("title", "New")

        assertTrue(NotificationNavigation.handlePushNotification(activity, push))
        assertTrue(activity.isFinishing)
        val data = NavigationUris.getPushNotificationNavigationData(startedUri())!!
        assertEquals(RootType.CONTACT to TabAction.Force, data.tabAction)
        // The push route wraps the page route, so it is unwrapped against the app bar route before
        // the series page's parameters are read.
        val page = UriFactory.getContentUri(data.path, "meb:navigation_app_bar")
        assertEquals(listOf("Tales / Two", "7", "series_id", "false"), UriFactory.getParams(page, "meb:series_page"))
    }

    @Test
    fun nullParamsReadBackAsNullAndAnUnknownPushOpensTheTabAlone() {
        // The null in the expected list shows that a parameter built as null reads back as null,
        // not as a string.
        val category = Notification("", ActionType.GoToCategory(3, "Comics")).createPushNotificationUri()
        val child = NavigationUris.getPushNotificationNavigationData(category)!!.path
        assertEquals(listOf("Comics", "3", "category_id", "new_entry", "new", "false", "book", null, "-1"),
            UriFactory.getParams(child, "store:cachecategory"))

        val unknown = Notification("", ActionType.Unknown).createPushNotificationUri()
        assertEquals(NavigationData(RootType.CONTACT to TabAction.Force, ""), NavigationUris.getPushNotificationNavigationData(unknown))
    }

    @Test
    fun aNewsFeedCategoryOpensItsCachePageInTheMainScreen() {
        NotificationNavigation.navigateByActionType(activity, ActionType.GoToCategory(3, "Comics"), "Comics")

        assertEquals(listOf("Comics", "3", "category_id", "new_entry", "new", "false", "book", null, "-1"),
            UriFactory.getParams(startedUri(), "store:cachecategory"))
    }
}
