package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.belroto.meb.webview.WebViewFragment
import com.belroto.meb.webview.model.WebViewPageInitialData
import android.net.Uri
import com.belroto.meb.business.store.model.cache.CacheValue

/**
 * The activity starts the screens call. Pages open in the main screen
 * (com.belroto.meb.main.MainActivity), which reads the navigation URI in the
 * "activity_navigation_uri" extra; the launcher, com.belroto.meb.AskbookandroidActivity, logs in.
 */
object ActivityNavigator {
    private const val MAIN_ACTIVITY = "com.belroto.meb.main.MainActivity"
    private const val LOGIN_ACTIVITY = "com.belroto.meb.AskbookandroidActivity"
    private const val NAVIGATION_URI = "activity_navigation_uri"

    /** A running main screen is brought forward and gets the intent in onNewIntent. */
    @JvmStatic
    fun createIntent(context: Context): Intent = Intent().setClassName(context, MAIN_ACTIVITY)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    @JvmStatic
    fun navigate(activity: Activity, intent: Intent) = activity.startActivity(intent)

    /** Opens the web view page in the main screen's current tab. */
    @JvmStatic
    fun openWebViewPage(activity: Activity, initialData: WebViewPageInitialData) {
        (activity as? NavigationController)?.navigateToFragment(WebViewFragment.newInstance(initialData))
    }

    /**
     * Hands the launch intent's action, data (a deep link) and extras (a navigation URI) on to the
     * main screen. The two flags are passed as the launcher passes them; the main screen reads none.
     */
    @JvmStatic
    fun startMainActivity(activity: Activity, forceRegister: Boolean, fromMybook: Boolean, intent: Intent?) {
        val main = createIntent(activity)
        if (intent != null) {
            // Only the action, data and extras are copied, so the main screen keeps its own flags
            // and component.
            main.setAction(intent.action).setData(intent.data)
            // With no extras the main intent carries none.
            intent.extras?.let(main::putExtras)
        }
        activity.startActivity(main)
    }

    /** From the login screen to the main screen, which replaces it. */
    @JvmStatic
    fun openHome(activity: Activity, fromMybook: Boolean) {
        // Started first, then this screen finishes, so it does not stay under the main screen.
        startMainActivity(activity, false, fromMybook, null)
        activity.finish()
    }

    /** The launcher in a fresh task: every screen of the session closes. */
    @JvmStatic
    fun openLogin(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, LOGIN_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    /** Signs in to LINE for the user of that LINE account; the result comes to the login chooser. */
    @JvmStatic
    fun openLineLogin(activity: Activity, lineUserId: String, lineDisplayName: String) =
        Session.lineLoginManager().login(activity, 64500)

    /** A screen that was opened over the login closes. */
    @JvmStatic
    fun close(activity: Activity) = activity.finish()

    @JvmStatic
    fun hideLoading(activity: Activity) = LoadingDialog.dismiss()

    /** The publisher's own page for a forgotten password. */
    @JvmStatic
    fun openForgotPasswordNip(activity: Activity, username: String) =
        openUrl(activity, "https://" + DeviceFlags.webHost + "/webview.php?action=forgot_password&username=" + Uri.encode(username))

    @JvmStatic
    fun openLoginAfterLogout(activity: Activity, isIdlePasscode: Boolean) = openLogin(activity)

    @JvmStatic
    fun navigateAfterLogout(activity: Activity, isInvoluntaryLogout: Boolean) =
        openLoginAfterLogout(activity, isInvoluntaryLogout)

    /** The store's front page, which a web link to the store opens. */
    @JvmStatic
    fun openLinkedPage(activity: Activity) =
        navigate(activity, createIntent(activity).putExtra("activity_navigation_uri", getStoreUri()))

    @JvmStatic
    fun openPlayStore(activity: Activity) =
        openExternalBrowser(activity, "market://details?id=" + activity.packageName)

    @JvmStatic
    fun openExternalBrowser(activity: Activity, url: String) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    @JvmStatic
    fun openUrl(activity: Activity, url: String) = openExternalBrowser(activity, url)

    /** The system shows the page until the app's own web view joins. */
    @JvmStatic
    fun openWebView(activity: Activity, isRequireToken: Boolean, url: String) = openExternalBrowser(activity, url)

    /** The publisher's best sellers, as its push notification opens them. */
    @JvmStatic
    fun openPublisher(activity: Activity, publisherName: String, publisherId: Int, isFirst: Boolean, bookType: BookType) =
        activity.navigateToCachePage(
            publisherName, CacheValue.of(publisherId.toString()),
            CachePageType.PUBLISHER_ID, CacheCondition.ALL, bookType, isFirst, BrowseType.TOP_PAID
        )

    /** A comment of a book with its replies (meb:full_review), as a reply's push opens it. */
    @JvmStatic
    fun openFullReview(activity: Activity, initialData: com.belroto.meb.myreview.review.FullReviewInitialData) = navigate(activity,
        createIntent(activity).putExtra(NAVIGATION_URI, getFullReviewUri()).putExtra("intentInitialData", initialData))

    /** The notification's page, opened as a push: on the CONTACT tab (NavigationUris.kt). */
    @JvmStatic
    fun getNotificationIntent(context: Context, notification: Notification): Intent =
        createIntent(context).putExtra(NAVIGATION_URI, notification.createPushNotificationUri())

    /** When the app came from a deep link, the notification's page follows the deep-link route. */
    @JvmStatic
    fun getDeepLinkNotificationIntent(context: Context, notification: Notification): Intent {
        val uri = notification.createPushNotificationUri()
        // A push URI is unwrapped to its child first, so the deep-link URI wraps the page itself,
        // not the push wrapper.
        val child = if (uri.isPushNotificationUri()) UriFactory.getChildUri(uri, "meb:push_notification") else uri
        return createIntent(context).putExtra(NAVIGATION_URI, createDeepLinkUri(child))
    }

    /** The book-detail pager of the book alone, in the current tab. */
    @JvmStatic
    fun openBook(activity: Activity, bookId: Int) = openBookDetail(activity, BookDetailPagerState.fromBookId(bookId))

    /** The book-detail pager of [state], in the current tab. */
    @JvmStatic
    fun openBookDetail(activity: Activity, state: BookDetailPagerState) =
        activity.navigate(createIntent(activity).putExtra(NAVIGATION_URI, createPagerDetailUri(state)))

    /** A notification's child URI, opened as its push would open it. */
    @JvmStatic
    fun getChildUriIntent(context: Context, childUri: String): Intent =
        createIntent(context).putExtra(NAVIGATION_URI, wrapInPushNotificationUri(childUri))
}

/**
 * The same intent, flags and all, as ActivityNavigator.createIntent.
 */
fun Context.createIntent(): Intent = ActivityNavigator.createIntent(this)

fun Activity.navigate(intent: Intent) = ActivityNavigator.navigate(this, intent)
