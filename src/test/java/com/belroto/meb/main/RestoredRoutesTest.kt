/*
 * Opens MainActivity and checks that pages built from routes show up among the children of the
 * shelf tab's root fragment: a page wrapped in the app bar, the news-feed popup with its items,
 * and the scanner with its camera preview; the AR root URI only has to resolve to a fragment.
 * Pages are looked up through RootType.SHELF.tag, because a push lands in the current tab, and the
 * shelf is the tab shown when no URI selects another.
 */
package com.belroto.meb.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.CameraPreview
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.scanner.ScannerFragment
import unnamed.ChangePasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServerRule
import server.idle
import unnamed.NavigationAppBarFragment
import unnamed.NewsFeedPopupFragment
import unnamed.RootType
import unnamed.createNavigationAppBarUri
import unnamed.getArRootUri
import unnamed.getFragmentForUri
import unnamed.getScannerRootUri

/** The routes of the app bar, the news-feed popup, the scanner and the AR tab each open their page. */
@RunWith(RobolectricTestRunner::class)
class RestoredRoutesTest {
    @get:Rule
    val serverRule = StandInServerRule()

    private fun open(navigationUri: String? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        navigationUri?.let { intent.putExtra("activity_navigation_uri", it) }
        // Idles after setup so the route's fragment transactions finish before the asserts.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Every page pushed on the default tab lives in the child manager of the shelf's root
     * fragment.
     */
    private fun MainActivity.pages(): List<Fragment> =
        supportFragmentManager.findFragmentByTag(RootType.SHELF.tag)!!.childFragmentManager.fragments

    @Test
    fun theAppBarOpensTheWrappedPageAndItsButtonGoesBack() {
        // createNavigationAppBarUri wraps the password route, so the bar fragment holds
        // ChangePasswordFragment as its single child.
        val activity = open(createNavigationAppBarUri("meb:change_password_page"))
        val bar = activity.pages().filterIsInstance<NavigationAppBarFragment>().single()
        assertTrue(bar.childFragmentManager.fragments.single() is ChangePasswordFragment)

        // The bar's back button pops the bar itself off the tab.
        bar.requireView().findViewById<View>(R.id.appBarBack).performClick()
        idle()
        assertFalse(bar.isAdded)
    }

    @Test
    fun theNewsFeedPopupShowsItsItems() {
        val item = NewsFeedAdapterItem(1, "Sale", "Half price", "2026-12-01", ActionType.OpenExternalBrowser("https://example.com/sale", false))
        // The popup reads its items from a parcelable array stored under its own argument key.
        val extras = Bundle().apply { putParcelableArray(NewsFeedPopupFragment.itemsArgumentKey(), arrayOf(item)) }
        val activity = open()
        activity.navigateToFragment(getFragmentForUri("meb:news_feed_popup", extras)!!)
        idle()
        // The pager's first child is the page of the first item, laid out once setup and idling
        // have run.
        val pager = activity.pages().filterIsInstance<NewsFeedPopupFragment>().single().requireView().findViewById<RecyclerView>(R.id.newsFeedPager)
        val page = pager.getChildAt(0)
        assertEquals("Sale", page.findViewById<TextView>(R.id.title).text.toString())

        // Tapping a page runs that item's action, here opening the sale URL in a browser.
        page.performClick()
        assertEquals("https://example.com/sale", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theScannerShowsTheCameraAndTheArRootItsEmptyPage() {
        // Camera permission is granted before the scanner opens, so it can attach its
        // CameraPreview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The scanner tab's root page (the tab is the NIP and CUB flavors'), here in the shelf tab.
        val activity = open()
        activity.navigateToFragment(getFragmentForUri(getScannerRootUri(), null)!!)
        idle()
        val scanner = activity.pages().filterIsInstance<ScannerFragment>().single()
        val frame = scanner.requireView().findViewById<FrameLayout>(R.id.cameraPreviewFrame)
        assertTrue(frame.getChildAt(0) is CameraPreview)

        // The AR root only has to resolve to a fragment; it is not shown here.
        assertNotNull(getFragmentForUri(getArRootUri(), null))
    }
}
