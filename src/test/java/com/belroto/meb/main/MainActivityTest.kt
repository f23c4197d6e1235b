/*
 * Exercises MainActivity under Robolectric with the rule's server: the order of the bottom tabs
 * and each tab's own page stack, back handling that exits only on a second press at the root,
 * navigation URIs given at start or by a later intent, push-notification and news-feed routing, a
 * logged-in user's news feed, and the logout that follows a refused token. start builds the
 * activity with an optional activity_navigation_uri extra and idles the main looper, so queued
 * fragment work has run before any assert.
 */
package com.belroto.meb.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.setting.EditProfileFragment
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import server.StandInServerRule
import server.idle
import server.waitUntil
import unnamed.NewsFeedFragment
import unnamed.RootType
import unnamed.Session
import unnamed.getContactRootUri
import unnamed.navigateByNotificationActionType
import unnamed.wrapInPushNotificationUri

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val serverRule = StandInServerRule()

    /**
     * Returns the controller, so a test can send later intents through newIntent.
     */
    private fun start(navigationUri: String? = null): ActivityController<MainActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        navigationUri?.let { intent.putExtra("activity_navigation_uri", it) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return controller
    }

    private fun open(navigationUri: String? = null): MainActivity = start(navigationUri).get()

    private val MainActivity.navView get() = findViewById<BottomNavigationView>(R.id.navView)

    /**
     * Setting the selected item is what a tap does; idling runs the fragment transactions it
     * causes.
     */
    private fun MainActivity.tap(rootType: RootType) {
        navView.selectedItemId = rootType.navId
        idle()
    }

    @Test
    fun tabsKeepTheirPagesReTapClearsAndBackLeavesPagesThenExitsOnSecondPress() {
        val activity = open()
        // With no URI the activity opens on the shelf tab.
        assertEquals(RootType.SHELF, activity.getCurrentTab())
        val menu = activity.navView.menu
        // The menu items must follow the order of the RootType values listed here.
        assertEquals(
            listOf(RootType.SHELF, RootType.STORE, RootType.MY_LIST, RootType.SETTING, RootType.CONTACT).map { it.navId },
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )

        val page = Fragment()
        // Pushes the page onto the current tab, here the shelf.
        activity.navigateToFragment(page)
        idle()
        activity.tap(RootType.STORE)
        assertEquals(RootType.STORE, activity.getCurrentTab())
        activity.tap(RootType.SHELF)
        // Switching tabs hides pages rather than removing them, so coming back shows the pushed
        // page again.
        assertTrue("the shelf tab kept its pushed page", page.isAdded && !page.isHidden)

        // Tapping the current tab again pops its stack back to the root.
        activity.tap(RootType.SHELF)
        assertFalse("re-tapping the tab cleared its stack", page.isAdded)

        val another = Fragment()
        activity.navigateToFragment(another)
        idle()
        // The first back pops the pushed page.
        activity.onBackPressed()
        idle()
        assertFalse(another.isAdded)
        // At the tab root a back press only warns with a toast and keeps the activity open.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        // A second press at the root finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNavigationUriOpensItsScreen() {
        // A URI at start selects its tab; a later intent switches the tab of the running activity.
        val controller = start(getContactRootUri())
        val activity = controller.get()
        assertEquals(RootType.CONTACT, activity.getCurrentTab())

        controller.newIntent(Intent().putExtra("activity_navigation_uri", "meb:setting"))
        idle()
        assertEquals(RootType.SETTING, activity.getCurrentTab())

        // A page's URI at a cold start opens the page once the first tab can show it.
        val profile = open("meb:edit_profile_page")
        assertTrue(profile.supportFragmentManager.findFragmentByTag(RootType.SHELF.tag)!!
            .childFragmentManager.fragments.any { it is EditProfileFragment && it.isVisible })
    }

    @Test
    fun aPushNotificationOpensTheContactTabAndANewsFeedItemItsPage() {
        // An empty push-notification URI still opens the contact tab.
        val activity = open(wrapInPushNotificationUri(""))
        assertEquals(RootType.CONTACT, activity.getCurrentTab())

        // An external-browser action starts an ACTION_VIEW intent carrying its URL as given.
        activity.navigateByNotificationActionType(ActionType.OpenExternalBrowser("https://example.com/sale", false), "Sale")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/sale", opened.dataString)
    }

    @Test
    fun theNewsFeedOfALoggedInUserLoadsFromTheServer() {
        // Setting the token before start makes the activity load as a logged-in user; for
        // token-ann the server has two feed items.
        Session.current().token = "token-ann"
        val activity = open()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(NewsFeedFragment.fragmentTag)?.view != null }
        val feed = activity.supportFragmentManager.findFragmentByTag(NewsFeedFragment.fragmentTag)!!
        val list = feed.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        // The contact badge counts the same two items.
        assertEquals(2, activity.viewModel.contactBadgeCount.get())
    }

    @Test
    fun aRefusedTokenShowsTheInvalidTokenDialogWhichLogsOutToTheLauncher() {
        // The server refuses token-gone, so the activity shows the invalid-token dialog.
        Session.current().token = "token-gone"
        val activity = open()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming clears the session token and starts AskbookandroidActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(Session.current().token)
        assertEquals("com.belroto.meb.AskbookandroidActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }
}
