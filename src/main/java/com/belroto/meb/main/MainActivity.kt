/*
 * The main screen hosts a bottom navigation bar whose tab set is chosen once from the build flavor
 * and settings, and it shows one TabRootFragment per tab by hiding all the others. Navigation URIs
 * arrive from launch extras, saved state and new intents and go through navigateToUri, which picks
 * a handler by pattern. Most handlers select a nav item and then hand the path to the current
 * tab's fragment in a UiScope task. The presenter drives lifecycle work and asks for dialogs
 * through the MainView callbacks. actionQueue is enabled in onResume and disabled in onPause, and
 * dialog and fragment work is routed through its runOrQueue. Theme and locale are applied before
 * the super calls in onCreate and attachBaseContext.
 */
package com.belroto.meb.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.belroto.meb.R
import com.belroto.meb.collection.view.SelectConflictCollectionsDialogNew
import com.belroto.meb.facebook.IShareToFacebookListener
import com.belroto.meb.main.presenter.MainPresenter
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.pinlock.BaseActivity
import com.belroto.meb.util.migrateStorage.IManageStorageFileDialogPresenter
import com.belroto.meb.util.migrateStorage.IMoveStorageFileDialogPresenter
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.bottomnavigation.addBadge
import com.belroto.meb.view.bottomnavigation.removePadding
import com.belroto.meb.view.bottomnavigation.setEnableThemeColorTint
import com.belroto.meb.view.dialog.showInvalidTokenDialog as showInvalidTokenAlert
import com.belroto.meb.view.dialog.UnsupportedDeviceDialog
import com.belroto.meb.view.dialog.showAlertDialog
import com.belroto.meb.view.dialog.showDownloadMebEinkDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meb.lib.navigation.activity.NavigationHostActivity

import unnamed.ActivityChecker
import unnamed.ActivityMainBinding
import unnamed.ActivityNavigator
import unnamed.ActivityProvider
import unnamed.AppEventBus
import unnamed.AppHelper
import unnamed.AppSettings
import unnamed.AppTheme
import unnamed.ArUris
import unnamed.ArchiveActionDialogModel
import unnamed.BackPressHandler
import unnamed.BindingDialog
import unnamed.BindingInflater
import unnamed.CollectionSync
import unnamed.ConnectionStateViewModel
import unnamed.ContactUris
import unnamed.ContextProvider
import unnamed.DeviceFlags
import unnamed.DownloadListOpenedEvent
import unnamed.DownloadRestorer
import unnamed.IMainPresenter
import unnamed.LocalizationHelper
import unnamed.LockManager
import unnamed.MainView
import unnamed.MainViewModel
import unnamed.MainViewModelOwner
import unnamed.ManageStorageDialogModel
import unnamed.MigrationProgressListener
import unnamed.MoveStorageDialogModel
import unnamed.MyShelfSettingUris
import unnamed.NavigationController
import unnamed.NavigationData
import unnamed.NavigationUriListener
import unnamed.NavigationUris
import unnamed.NewsFeedFragment
import unnamed.PageListener
import unnamed.PermissionHelper
import unnamed.PersonalizeSettings
import unnamed.ResourceStrings
import unnamed.RootNavigationFragment
import unnamed.RootType
import unnamed.RootTypeUtils
import unnamed.ScannerUris
import unnamed.Session
import unnamed.SharePresenter
import unnamed.ShelfUris
import unnamed.StorageAction
import unnamed.TabAction
import unnamed.TabRootFragment
import unnamed.TaskDispatcher
import unnamed.ThemeMode
import unnamed.ToastHelper
import unnamed.UiScope
import unnamed.launchTask

class MainActivity : NavigationHostActivity<RootType>(), NavigationController, MainView, IShareToFacebookListener,
    MainViewModelOwner, ContextProvider, ActivityProvider {

    /**
     * Assigned in onCreate after the layout is inflated. It supplies the contact and download
     * badge counts, so it must not be read before onCreate.
     */
    override lateinit var viewModel: MainViewModel
    /**
     * Created in onCreate and attached after the initial navigation. It serves as a content
     * presenter for the archive dialog and answers key events, deep links and share requests.
     */
    private lateinit var presenter: IMainPresenter
    /**
     * Kept so that the hide button and the progress listener can reach the migration dialog. It is
     * not cleared after dismiss, so later progress calls still target the old dialog.
     */
    private var migrationDialog: BindingDialog? = null
    /**
     * Nullable so that the rootFrame visibility toggles in onPause and onResume are skipped if
     * inflation has not happened.
     */
    private var binding: ActivityMainBinding? = null

    /**
     * The branches are checked top to bottom, so a flavor match wins over showDownloadTabs, which
     * wins over the MyList setting. setOf keeps insertion order, and that order sets menu order
     * and badge indexes. For example, the default set puts CONTACT at index 4.
     */
    private val tabs: Set<RootType> = when {
        DeviceFlags.flavor == "PUC" -> setOf(RootType.SHELF, RootType.STORE, RootType.AR, RootType.SETTING, RootType.CONTACT)
        DeviceFlags.flavor == "NIP" || DeviceFlags.flavor == "CUB" ->
            setOf(RootType.SHELF, RootType.STORE, RootType.MY_LIST, RootType.SCANNER, RootType.SETTING)
        DeviceFlags.showDownloadTabs -> setOf(RootType.SHELF, RootType.DOWNLOAD_LIST, RootType.COLLECTION, RootType.MY_CLOUD, RootType.SETTING)
        AppSettings.instance.isMyListDisabled() -> setOf(RootType.SHELF, RootType.STORE, RootType.SETTING, RootType.CONTACT)
        else -> setOf(RootType.SHELF, RootType.STORE, RootType.MY_LIST, RootType.SETTING, RootType.CONTACT)
    }

    /**
     * Keyed by root URI from toRootUri rather than by rootType.tag. navigateToUri and
     * handleScannerResult match raw paths against these keys.
     */
    private val tabsByTag: Map<String, RootType> by lazy { tabs.associateBy { RootTypeUtils.toRootUri(it) } }

    /**
     * Used by selectInitialTab when no tab tag is current yet.
     */
    private val defaultTab: RootType = RootType.SHELF

    /**
     * Enabled in onResume and disabled in onPause. Dialogs, the news feed fragment and the
     * migration check are submitted through runOrQueue instead of running directly.
     */
    private val actionQueue = TaskDispatcher()

    /**
     * Share requests from IShareToFacebookListener are served by the share presenter that the main
     * presenter holds.
     */
    override fun getPresenter(): SharePresenter {
        return presenter.getSharePresenter()
    }

    /**
     * Runs from onAttachedToWindow and, after a restore, from onCreate. It sets the window
     * background, the navigation bar colors and the container insets.
     */
    fun initTheme() {
        applyWindowBackground()
        applyNavigationBarTheme()
        updateWindowInsets()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initTheme()
    }

    /**
     * Insets are recomputed and the locale refreshed on every configuration change the activity
     * handles itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWindowInsets()
        LocalizationHelper.refreshLocale()
    }

    /**
     * The fragment is tagged with rootType.tag so that switchToTab finds it with findFragmentByTag
     * later and does not add a second one. The caller commits the transaction.
     */
    private fun addTabFragment(transaction: FragmentTransaction, rootType: RootType): Fragment {
        val fragment = TabRootFragment.newInstance(rootType)
        transaction.add(R.id.tabContainer, fragment, rootType.tag)
        return fragment
    }

    /**
     * Runs only when a copy is pending. The boolean argument is true only when the pending action
     * is COPY_BOOK, and the destination is the current SD card path.
     */
    private fun checkCopyBookPath() {
        ResourceStrings.runIfTrue(Session.storageManager().isCopyPending()) {
            Session.storageManager().checkCopyBook(
                this,
                Session.storageManager().action == StorageAction.COPY_BOOK,
                Session.storageManager().sourcePath,
                AppHelper.getCurrentSdcardPath()
            )
        }
    }

    /**
     * Nothing is applied if the container view is absent. The last argument tells
     * PersonalizeSettings whether the theme is Light.
     */
    private fun applyNavigationBarTheme() {
        val currentTheme = Session.themeManager().currentTheme.themeMode
        val navBarColor = currentTheme.navigationBackgroundResId
        val window = window

        findViewById<View>(R.id.container)?.let {
            PersonalizeSettings.applyNavigationBarColor(
                window,
                it,
                ContextCompat.getColor(this, navBarColor),
                currentTheme == ThemeMode.Light
            )
        }
    }

    /**
     * The migration starts first and the dialog is shown afterwards. When no migration is needed,
     * this checks for a pending book copy instead. Any exception thrown inside the block ends it
     * without further handling.
     */
    private fun migrateStorageIfNeeded() {
        actionQueue.runOrQueue {
            try {
                if (Session.storageManager().needsMigration()) {
                    Session.storageManager().startMigration(this@MainActivity)
                    migrationDialog = BindingDialog.Builder().apply {
                        setTitle(ResourceStrings.getString(R.string.manage_storage_title_text))
                        setGravity(Gravity.CENTER)
                        hideCloseButton()
                        setContent(
                            MoveStorageDialogModel(ResourceStrings.getString(R.string.migrate_dialog_description_text)),
                            R.layout.move_storage_file_dialog_layout,
                            object : IMoveStorageFileDialogPresenter {
                                // Hiding only dismisses the dialog. The dismiss listener then
                                // tells the storage manager.
                                override fun onClickHideButton() {
                                    migrationDialog?.dismiss()
                                }
                            })
                    }.build().apply {
                        // Not cancelable, so the dialog closes only through the hide button or the
                        // progress reaching 100. showNow commits synchronously, so the dialog
                        // exists before the listeners below are attached.
                        setCancelable(false)
                        showNow(supportFragmentManager, "")
                    }
                    // Attached after build because migrationDialog is assigned only by the
                    // build/apply chain above.
                    migrationDialog?.setDismissListener(StorageMigrationDismissListener())
                    Session.storageManager().setProgressListener(object : MigrationProgressListener {
                        // The progress is written into the dialog's MoveStorageDialogModel. If the
                        // content model is of another type, the update is skipped. The dialog is
                        // dismissed only on the exact value 100, so a reported 99 followed by
                        // completion without a 100 leaves it open.
                        override fun onProgress(progress: Int) {
                            (migrationDialog?.contentModel as? MoveStorageDialogModel)?.progress?.set(progress)
                            if (progress == 100) {
                                migrationDialog?.dismiss()
                            }
                        }
                    })
                } else {
                    checkCopyBookPath()
                }
            } catch (exception: Exception) {
            }
        }
    }

    private fun applyWindowBackground() {
        Session.themeManager().currentTheme.backgroundDrawable?.let { backgroundDrawable ->
            window.setBackgroundDrawable(backgroundDrawable)
        }
    }

    /**
     * Resources are taken from the locale-adjusted context, and its configuration is installed as
     * the override before the base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocalizationHelper.updateBaseContextLocale(newBase)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }

    /**
     * The theme is loaded, forced to the default dark theme for the "ONE" flavor, and set before
     * super.onCreate so that inflated views use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Session.themeManager().load()
        if (DeviceFlags.flavor === "ONE" && Session.themeManager().currentTheme != AppTheme.DEFAULT_DARK_THEME) {
            Session.themeManager().setThemeId(AppTheme.DEFAULT_DARK_THEME.id)
        }
        setTheme(Session.themeManager().currentTheme.themeMode.activityThemeResId)

        super.onCreate(savedInstanceState)

        // Inflation must come before the findViewById lookups below and before initTheme on
        // restore.
        binding = BindingInflater.inflate(this, R.layout.activity_main) as ActivityMainBinding
        viewModel = ActivityChecker.obtainViewModel(this, MainViewModel::class.java)
        presenter = MainPresenter()

        // The menu items follow the order of tabs. Each selection goes through selectTabByNavId,
        // which returns false for ids that are not in tabs.
        findViewById<BottomNavigationView>(R.id.navView).let { navView ->
            RootTypeUtils.addToMenu(navView.menu, tabs.toList())
            navView.setOnNavigationItemSelectedListener { selectTabByNavId(it.itemId) }
            navView.removePadding()

            // A badge index is the tab's position in tabs. indexOf returns -1 when the tab is
            // absent, and then no badge is added.
            val contactIndex = tabs.indexOf(RootType.CONTACT)
            if (contactIndex >= 0) {
                navView.addBadge(contactIndex, viewModel.contactBadgeCount)
            }

            if (DeviceFlags.showDownloadTabs) {
                val downloadListIndex = tabs.indexOf(RootType.DOWNLOAD_LIST)
                if (downloadListIndex >= 0) {
                    navView.addBadge(downloadListIndex, viewModel.downloadBadgeCount)
                }
            }

            navView.setEnableThemeColorTint(DeviceFlags.enableThemeColorTint)
        }

        // Saved state takes priority over the launch intent's extras. A URI found there is
        // navigated to directly. On a fresh start without a URI, the initial tab is selected. On a
        // restore without a URI, nothing is selected here.
        val extras = savedInstanceState ?: intent?.extras
        val navUri = extras?.getString("activity_navigation_uri")
        if (navUri != null) {
            navigateToUri(navUri, extras)
        } else if (savedInstanceState == null) {
            selectInitialTab()
        }

        // The boolean tells the presenter whether this is a restore.
        presenter.attach(this, savedInstanceState != null)
        getPageListener()?.onActivityCreated(this)

        // VIEW deep links are handled only on a fresh start. On a restore with download tabs,
        // downloads are restored instead.
        if (savedInstanceState == null) {
            handleViewIntent(intent)
        } else if (DeviceFlags.showDownloadTabs) {
            DownloadRestorer.restoreDownloads()
        }

        if (PersonalizeSettings.shouldLayoutNoLimits()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        if (savedInstanceState != null) {
            initTheme()
        }

        // Runs last, after the presenter is attached and the navigation is set up.
        migrateStorageIfNeeded()
    }

    /**
     * The presenter is torn down before the framework's destroy, and the page listener is notified
     * after it.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
        getPageListener()?.onActivityDestroyed(this)
    }

    /**
     * The presenter gets the first chance to consume a key. Otherwise the default handling
     * applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        presenter.onKeyDown(keyCode) || super.onKeyDown(keyCode, event)

    override fun navigateToLogin() {
        ActivityNavigator.openLogin(this)
    }

    override fun onLogoutSuccess(isIdlePasscode: Boolean) {
        ActivityNavigator.openLoginAfterLogout(this, isIdlePasscode)
    }

    /**
     * The work runs as a UiScope task. The top padding is always 0, and the left, right and bottom
     * insets are applied only when inset padding is enabled for this activity.
     */
    private fun updateWindowInsets() {
        UiScope.launchTask {
            val insets = PersonalizeSettings.getSystemInsets(this@MainActivity, true)
            findViewById<ConstraintLayout>(R.id.container)?.let { container ->
                if (ActivityChecker.isInsetPaddingEnabled(this@MainActivity)) {
                    container.setPadding(
                        insets.left, 0, insets.right, insets.bottom
                    )
                }
            }
        }
    }

    /**
     * A VIEW deep link the presenter handles ends processing. Otherwise navigation extras are
     * tried.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            if (handleViewIntent(intent)) {
                return
            }
            handleNewIntentExtras(intent)
        }
    }

    /**
     * Returns the presenter's result for a VIEW intent with data. It returns false for any other
     * action or for missing data.
     */
    private fun handleViewIntent(intent: Intent): Boolean {
        if (Intent.ACTION_VIEW == intent.action) {
            intent.data?.let {
                return presenter.handleDeepLink(it)
            }
        }
        return false
    }

    /**
     * Only intents carrying activity_navigation_uri act here. Lock skipping is switched on after
     * the navigation, and onResume and onStop reset it to false.
     */
    fun handleNewIntentExtras(intent: Intent) {
        intent.extras?.also {
            it.getString("activity_navigation_uri")?.let { navUri ->
                presenter.onNavigationIntent()
                navigateToUri(navUri, it)
                LockManager.getInstance().appLock.setSkipLock(true)
            }
        }
    }

    /**
     * The queue is disabled before anything else. When hide content is enabled, rootFrame is shown
     * while paused, and onResume hides it again.
     */
    override fun onPause() {
        actionQueue.disable()
        presenter.onPause()
        super.onPause()
        getPageListener()?.onActivityPaused(this)
        if (Session.securityConfig().isHideContentEnabled()) {
            binding?.rootFrame?.visibility = View.VISIBLE
        }
    }

    /**
     * The queue is re-enabled after super.onResume and before the presenter resumes. Insets are
     * refreshed on each resume.
     */
    override fun onResume() {
        super.onResume()
        actionQueue.enable()
        presenter.onResume()
        getPageListener()?.onActivityResumed(this)
        LockManager.getInstance().appLock.setSkipLock(false)
        updateWindowInsets()
        binding?.rootFrame?.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getPageListener()?.onActivitySaveInstanceState(this)
    }

    override fun onShareWindowShow() {
        presenter.onShareWindowShow()
    }

    override fun onStart() {
        super.onStart()
        getPageListener()?.onActivityStarted(this)
        presenter.onStart()
    }

    override fun onStop() {
        LockManager.getInstance().appLock.setSkipLock(false)
        super.onStop()
        getPageListener()?.onActivityStopped(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(this, permissions, grantResults)
    }

    /**
     * The ConnectionStateViewModel is obtained on each call and its state is replaced with the new
     * flags.
     */
    override fun publishStateChanged(
        isInternetUnluckyReachable: Boolean, shouldSkipLibraryLoadUntilLogin: Boolean,
        isEmailUnluckyVerified: Boolean
    ) {
        ActivityChecker.obtainViewModel(this, ConnectionStateViewModel::class.java).state.update(
            ConnectionStateViewModel.State(
                isInternetUnluckyReachable, isEmailUnluckyVerified, shouldSkipLibraryLoadUntilLogin
            )
        )
    }

    override fun showUnsupportedDevice() {
        actionQueue.runOrQueue {
            UnsupportedDeviceDialog.showUnsupportedDeviceDialog(this)
        }
    }

    /**
     * dialog is a lateinit that the button callbacks capture. It is assigned by build before
     * showNow, so it is set by the time a button can be pressed. Both buttons just dismiss.
     */
    override fun showCopyFileFailDialog(description: String) {
        actionQueue.runOrQueue {
            val builder = BindingDialog.Builder()
            lateinit var dialog: DialogFragment
            builder.setTitle(ResourceStrings.getString(R.string.manage_storage_title_text))
            builder.setGravity(Gravity.CENTER)
            builder.setContent(
                ManageStorageDialogModel(
                    description, negativeButtonText = ResourceStrings.getString(R.string.dialog_ok)
                ), R.layout.manage_storage_file_dialog_layout,
                object : IManageStorageFileDialogPresenter {
                    override fun onClickPositiveButton() {
                        dialog.dismiss()
                    }

                    override fun onClickNegativeButton() {
                        dialog.dismiss()
                    }
                })
            dialog = builder.build()
            dialog.setCancelable(false)
            dialog.showNow(supportFragmentManager, "")
        }
    }

    /**
     * Held so that dismissActionDialog can close the archive dialog later.
     */
    private var actionDialog: DialogFragment? = null

    /**
     * Unlike the other dialogs, this one is not routed through actionQueue and uses show rather
     * than showNow. The main presenter handles its buttons.
     */
    override fun showArchiveActionDialog() {
        val builder = BindingDialog.Builder()
        builder.setGravity(Gravity.CENTER)
        builder.setTitleColor(ThemeBindingHelper.Companion.linkColor())
        builder.setTitle("Update")
        builder.hideCloseButton()
        builder.setContent(
            ArchiveActionDialogModel(), R.layout.dialog_archive_action, presenter
        )
        actionDialog = builder.build()
        supportFragmentManager?.let { fragmentManager ->
            actionDialog?.show(fragmentManager, "")
        }
    }

    override fun showEinkAppDialog() {
        showDownloadMebEinkDialog(this)
    }

    override fun showInvalidTokenDialog() {
        showInvalidTokenAlert()
    }

    /**
     * Set true by the first unhandled back press and reset 6000 ms later by a posted callback.
     */
    private var backPressArmed = false
    /**
     * Back is offered in order to the current fragment, the news feed fragment and the navigation
     * stack, and the first one that handles it stops the chain. Only then does the double-press
     * rule apply. For example, a press at 0 s shows a toast, and a second press at 3 s finishes
     * the activity. A second press at 7 s only shows the toast again.
     */
    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()

        // Check if current fragment can handle back press
        if (currentFragment is BackPressHandler && currentFragment.handleBackPressed()) {
            return
        }
        // Get the news feed fragment
        val newsFeedTag = NewsFeedFragment.fragmentTag
        val newsFeedFragment = findFragment(newsFeedTag)

        // Check if the news feed fragment can handle back press
        if (newsFeedFragment is BackPressHandler && newsFeedFragment.handleBackPressed()) {
            return
        }

        // Try default Navigation handler
        if (navigateBack()) {
            return
        }
        // Final fallback: double-tap to exit
        if (backPressArmed) {
            finish()
        } else {
            ToastHelper.show(this, "หากต้องการออกจาก application ให้กดปุ่ม back อีกครั้ง")
            backPressArmed = true
            Handler().postDelayed({
                runOnUiThread { backPressArmed = false }
            }, 6000)
        }
    }

    /**
     * An empty list does nothing. replace under fragmentTag keeps at most one news feed fragment
     * in newsFeedContainer across calls.
     */
    override fun showNewsFeed(
        newsFeedAdapterItems: List<NewsFeedAdapterItem>, animate: Boolean
    ) {
        ResourceStrings.runIf(newsFeedAdapterItems.isNotEmpty()) {
            actionQueue.runOrQueue {
                supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.newsFeedContainer,
                        NewsFeedFragment.newInstance(),
                        NewsFeedFragment.fragmentTag
                    )
                    commit()
                }
            }
        }
    }

    /**
     * Returns null when no tab tag is current.
     */
    override fun getCurrentTab(): RootType? {
        return getCurrentTag()?.let { RootTypeUtils.fromTag(it) }
    }

    /**
     * The tab is switched first, so getCurrentTag below names the target tab. The pushed
     * fragment's tag is that tab tag plus nextFragmentTag(). Without a navigation fragment,
     * nothing is pushed.
     */
    override fun navigateToFragment(fragment: Fragment, rootType: RootType?) {
        rootType?.let { selectNavItem(it) }
        val navFragment = getNavigationFragment()
        navFragment?.pushFragment(fragment, getCurrentTag() + nextFragmentTag())
    }

    override val isAvailable: Boolean get() = AppHelper.isActivityAlive(this)

    /**
     * GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
     */
    override fun setNavViewVisible(isVisible: Boolean) {
        findViewById<BottomNavigationView>(R.id.navView).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Keeps the current tab if one is set, and otherwise falls back to SHELF.
     */
    private fun selectInitialTab() {
        val tag = getCurrentTag()
        val rootType = tag?.let { RootTypeUtils.fromTag(it) } ?: defaultTab
        selectNavItem(rootType)
    }

    /**
     * Setting selectedItemId fires the selection listener, so this leads to selectTabByNavId and
     * switchToTab.
     */
    private fun selectNavItem(rootType: RootType) {
        findViewById<BottomNavigationView>(R.id.navView).selectedItemId = rootType.navId
    }

    private fun selectTabByNavId(navId: Int): Boolean {
        val rootType = tabs.find { it.navId == navId } ?: return false
        switchToTab(rootType.tag) // บอก Navigation ให้เปลี่ยน Fragment
        return true
    }

    /**
     * Reselecting the current tab pops its back stack to the root. Otherwise the target tab
     * fragment is shown, or created once, and every other tab fragment is hidden in one
     * transaction. The tag is set before the transaction, so the checks that follow see the new
     * tab.
     */
    private fun switchToTab(tag: String) {
        if (isDestroyed) {
            return
        }
        if (tag == getCurrentTag()) {
            popAllBackStack()
            return
        }
        setCurrentTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        for (rootType in tabs) {
            val rootTag = rootType.tag
            if (rootTag == tag) {
                val fragment = supportFragmentManager.findFragmentByTag(rootTag)
                if (fragment != null) {
                    transaction.show(fragment)
                } else {
                    addTabFragment(transaction, rootType)
                }
            } else {
                supportFragmentManager.findFragmentByTag(rootTag)?.let { transaction.hide(it) }
            }
        }
        transaction.commit()
        // Side effects follow a tab switch only: the presenter hears of a switch to the contact
        // tab, and a DownloadListOpenedEvent is posted for the download list. Reselecting a tab
        // returns early and skips them.
        if (getCurrentTag() == RootType.CONTACT.tag) {
            presenter.onContactTabSelected()
        } else if (getCurrentTag() == RootType.DOWNLOAD_LIST.tag) {
            AppEventBus.post(DownloadListOpenedEvent())
        }
    }

    /**
     * May return null, and every caller uses a safe call.
     */
    fun getPageListener(): PageListener? {
        return BaseActivity.getPageListener()
    }

    override fun openPlayStore() {
        ActivityNavigator.openPlayStore(this)
    }

    /**
     * The callback receives false for "Later" and true for "Download".
     */
    override fun showNewVersionDialog(action: (Boolean) -> Unit) {
        actionQueue.runOrQueue {
            showAlertDialog(
                this, "New Version Available", "download latest app version", false,
                "Later", { action.invoke(false) },
                positiveButtonText = "Download", onPositiveClick = { action.invoke(true) }
            )
        }
    }

    override fun showErrorMessage(message: String) {
        ToastHelper.show(this, message)
    }

    /**
     * showNow adds the dialog synchronously under the tag "conflictDialog".
     */
    override fun showConflictDialog(conflictResult: CollectionSync.ConflictResult) {
        val sccdn = SelectConflictCollectionsDialogNew()
        sccdn.setConflictGroups(conflictResult)
        sccdn.showNow(supportFragmentManager, "conflictDialog")
    }

    /**
     * Does nothing if no archive dialog was shown.
     */
    override fun dismissActionDialog() {
        actionDialog?.dismiss()
    }

    /**
     * The scanner tab exists only in tab sets that include SCANNER. Otherwise the normalized value
     * opens in a web view.
     */
    override fun handleScannerResult(rawValue: String?) {
        if (tabsByTag.containsKey(RootTypeUtils.toRootUri(RootType.SCANNER))) {
            // Navigate to Scanner tab if it's available
            navigateToScannerRoot(ScannerUris.buildPromoUri(ResourceStrings.normalizeUrl(rawValue)))
        } else {
            // Otherwise open the scanned value directly
            ActivityNavigator.openWebView(this, true, ResourceStrings.normalizeUrl(rawValue))
        }
    }

    override fun openUrl(url: String) {
        ActivityNavigator.openUrl(this, url)
    }

    /**
     * Selects the tab given by a navigation result, then opens its path.
     */
    private fun handleNavigationResult(navigationResult: NavigationData?) {
        // A null result falls back to the current or default tab. TabAction.Force always selects
        // rootType, and IfNoTabSelected selects it only when no tab is current. Any other action
        // leaves the tab unchanged.
        if (navigationResult == null) {
            selectInitialTab()
            return
        }
        val tabResult = navigationResult.tabAction
        if (tabResult != null) {
            val action = tabResult.second
            val rootType = tabResult.first
            if (action == TabAction.Force) {
                selectNavItem(rootType)
            } else if (action == TabAction.IfNoTabSelected) {
                if (getCurrentTag() == null) {
                    selectNavItem(rootType)
                }
            }
        }
        // A blank path stops after the tab choice.
        if (navigationResult.path.isBlank()) {
            return
        }
        // Apply the navigation path
        navigateWhenReady(navigationResult.path)
    }

    /**
     * Retries every 10 ms until a navigation fragment with a created view exists, then navigates
     * without extras.
     */
    private fun navigateWhenReady(path: String) {
        val navFragment = getNavigationFragment()
        if (navFragment != null && navFragment.isViewCreated()) {
            navigateToUri(path, null)
        } else {
            Handler().postDelayed({
                navigateWhenReady(path)
            }, 10)
        }
    }

    /**
     * Navigate to a specific URI path within the app.
     */
    private fun navigateToUri(path: String, extras: Bundle?) {
        // The first matching predicate wins, so specific URI patterns come before plain tab root
        // URIs. Any path no predicate matches becomes a fragment route.
        when {
            ShelfUris.isShelfUri(path) -> navigateToShelfRoot(path)
            // Navigate to Scanner Root
            ScannerUris.isScannerRootUri(path) -> navigateToScannerRoot(
                path
            )

            ContactUris.isContactUri(path) -> navigateToContactRoot(
                path
            )

            NavigationUris.isDeepLinkUri(path) -> navigateToDeepLink(
                path
            )

            NavigationUris.isPushNotificationUri(path) -> navigateToPageDeepLink(
                path
            )

            NavigationUris.isWebViewActivityNewUri(path) -> navigateToWebPage(
                path
            )

            ArUris.isArUri(path) -> navigateToArRoot(
                path
            )

            MyShelfSettingUris.isMyShelfSettingUri(path) -> navigateToMyShelfSetting(path)
            tabsByTag.containsKey(path) -> navigateToTabByTag(path)
            else -> openFragmentRoute(path, extras)
        }
    }

    /**
     * Push notification and deep link URIs both turn into NavigationData, and
     * handleNavigationResult applies it.
     */
    private fun navigateToPageDeepLink(path: String) {
        handleNavigationResult(NavigationUris.getPushNotificationNavigationData(path))
    }

    private fun navigateToDeepLink(path: String) {
        handleNavigationResult(NavigationUris.getDeepLinkNavigationData(path))
    }

    /**
     * Unparseable web view data is ignored.
     */
    private fun navigateToWebPage(path: String) {
        val initialData = NavigationUris.parseWebViewActivityNewData(path)
        if (initialData != null) {
            ActivityNavigator.openWebViewPage(this, initialData)
        }
    }

    /**
     * Makes sure a tab is selected before pushing, so the pushed tag has a tab prefix. If no
     * fragment can be built for the path, nothing happens.
     */
    private fun openFragmentRoute(path: String, extras: Bundle?) {
        if (getCurrentTag() == null) {
            selectInitialTab()
        }
        val fragment = NavigationUris.createFragment(path, extras)
        if (fragment != null) {
            navigateToFragment(fragment)
        }
    }

    /**
     * The nav item is selected first, and then the back stack is popped and the bar forced
     * visible, whichever tab was current.
     */
    fun navigateToRootTab(rootType: RootType) {
        selectNavItem(rootType)
        // force pop all backstack
        popAllBackStack()
        setNavViewVisible(true)
    }

    override fun navigateToStoreRoot() {
        navigateToRootTab(RootType.STORE)
    }

    /**
     * The path goes to the current fragment in a UiScope task after the tab switch is requested.
     * If that fragment is not a RootNavigationFragment, the path is dropped.
     */
    private fun navigateToMyShelfSetting(path: String) {
        navigateToRootTab(RootType.SETTING)
        UiScope.launchTask {
            val currentFragment = getCurrentFragment()
            if (currentFragment is RootNavigationFragment) {
                currentFragment.navigateTo(path)
            }
        }
    }

    private fun navigateToShelfRoot(path: String) {
        navigateToRootTab(RootType.SHELF)
        UiScope.launchTask {
            val currentFragment = getCurrentFragment()
            if (currentFragment is RootNavigationFragment) {
                currentFragment.navigateTo(path)
            }
        }
    }

    /**
     * The AR and scanner handlers expect a NavigationUriListener and log the fragment when they
     * get something else.
     */
    private fun navigateToArRoot(path: String) {
        // Switch to the AR tab
        navigateToRootTab(RootType.AR)

        UiScope.launchTask {
            val fragment = getCurrentFragment()
            if (fragment is NavigationUriListener) {
                fragment.navigateTo(path)
            } else {
                AppHelper.logDebug("navigateToArRoot error fragment $fragment is not NavigationUriListener!!")
            }
        }
    }

    private fun navigateToScannerRoot(path: String) {
        // Switch to the Scanner tab
        navigateToRootTab(RootType.SCANNER)

        // After switching to the tab, navigate to the path
        UiScope.launchTask {
            val fragment = getCurrentFragment()
            if (fragment is NavigationUriListener) {
                fragment.navigateTo(path)
            } else {
                AppHelper.logDebug("navigateToScannerRoot error fragment $fragment is not NavigationUriListener!!")
            }
        }
    }

    /**
     * Same flow as the shelf handler, with the contact tab.
     */
    private fun navigateToContactRoot(path: String) {
        navigateToRootTab(RootType.CONTACT)

        // After switching to the tab, navigate to the path
        UiScope.launchTask {
            val fragment = getCurrentFragment()
            if (fragment is RootNavigationFragment) {
                fragment.navigateTo(path)
            }
        }
    }

    /**
     * A tag that is not a key in tabsByTag does nothing.
     */
    private fun navigateToTabByTag(tag: String) {
        tabsByTag[tag]?.let(this::navigateToRootTab)
    }

    override fun getContext(): Context {
        return this
    }

    override fun asActivity(): Activity {
        return this
    }
}
