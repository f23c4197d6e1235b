/*
 * Entry activity that shows the home login fragment, waits for a login callback, and then sends
 * the launch intent to the push-notification handler, the deep-link handler or the main activity
 * before finishing itself. onCreate applies the theme and status bar, stops early on a duplicate
 * launcher start, and otherwise starts device and app setup and adds the home fragment.
 * onNewIntent only stores the intent, and handleIntent uses that stored intent in place of its
 * argument once it is set. Activity and permission results are re-posted as events on the shared
 * EventDispatcher.
 */
package com.belroto.meb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.belroto.meb.asynctask.webservice.IGenericCallback;
import com.belroto.meb.login.meblogin.MebLoginFragment;

import java.util.UUID;

import unnamed.DeviceRegistry;
import unnamed.LoginCallback;
import unnamed.PermissionHelper;
import unnamed.SessionHolder;
import unnamed.User;
import unnamed.TaskDispatcher;
import unnamed.LoginFragment;
import unnamed.BackToStoreEvent;
import unnamed.DismissResult;
import unnamed.PublisherType;
import unnamed.DatabaseHelper;
import unnamed.ActivityResultEvent;
import unnamed.PermissionResultEvent;
import unnamed.Session;
import unnamed.AppHelper;
import unnamed.EventDispatcher;
import unnamed.LocaleUtil;
import unnamed.ActivityNavigator;
import unnamed.DeepLinkHandler;
import unnamed.DeviceState;
import unnamed.NotificationNavigation;
import unnamed.AppInitializer;
import unnamed.ActivitySimpleFrameBinding;

public class AskbookandroidActivity extends ASKActivity implements LoginCallback {

    public final SessionHolder userSession = Session.getHolder();
    /**
     * Set when the login fragment replaces the frame; onBackPressed clears it and re-adds the home
     * fragment instead of leaving.
     */
    public boolean loginShown = false;
    public TaskDispatcher lifecycleTracker = new TaskDispatcher();
    public SharedPreferences preferences;
    public ActivitySimpleFrameBinding binding = null;
    public boolean forceRegisterKey = false;
    public boolean isFromMybook = false;
    /**
     * Holds the latest intent from onNewIntent; once it is non-null it overrides whatever intent
     * handleIntent is given, including the original launch intent.
     */
    public Intent pendingIntent = null;

    public AskbookandroidActivity() {
    }

    private void onDownloadClicked(DialogInterface dialog, int which) {
        this.openPlayStore(0, true);
    }

    private void handleCurrentIntent() {
        this.handleIntent(this.getIntent());
    }

    public final void handleIntent(Intent intent) {
        if (this.pendingIntent != null) {
            intent = this.pendingIntent;
        }

        // A push notification payload takes priority: if the handler consumes the intent, no user
        // routing happens.
        if (NotificationNavigation.handlePushNotification(this, intent)) {
            return;
        }

        this.loadUserAndStart(intent);
    }

    public final void loadUserAndStart(Intent intent) {
        User user = this.userSession.getUser();
        if (user != null) {
            // A user id such as mebuser-123 sets the global AppHelper flag before any routing.
            AppHelper.isMebUser = user.getUserId().startsWith("mebuser-");
            // This checks the activity's own launch intent, not the intent argument, so a
            // store-initiated login just returns a result to the caller and closes.
            if (this.getIntent().getExtras() != null && this.getIntent().getExtras().getBoolean("fromStore")) {
                Intent result = new Intent();
                this.setResult(-1, result);
                this.finish();
                return;
            }

            // Deep links are tried only after the store case; a handled view intent ends this
            // activity without starting the main screen.
            if (intent != null && DeepLinkHandler.handleViewIntent(this, intent)) {
                this.finish();
                return;
            }

            ActivityNavigator.startMainActivity(this, false, false, intent);
            this.finish();
        }
        else {
            // With no user in the session, the activity stays open and only an alert is shown.
            this.showAlertDialog("Login Failed!", "Cannot get user info");
        }
    }

    public void showLoginFragment() {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(this.binding.frameContainer.getId(), MebLoginFragment.Companion.create(), "");
        fragmentTransaction.commit();
        // Recorded so that the next back press swaps back to the home fragment rather than closing
        // the activity.
        loginShown = true;
    }

    public DismissResult onLoginSuccess()
    {
        // The callback may arrive off the main thread, so routing is posted to the UI thread;
        // getIntent() is passed, but handleIntent swaps it for pendingIntent when one was
        // received.
        runOnUiThread(this::handleCurrentIntent);

        return DismissResult.INSTANCE;
    }

    public final void showHomeFragment() {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // Uses add, not replace, and passes the flags read in onCreate; binding must already be
        // set, which onCreate does just before calling this.
        fragmentTransaction.add(this.binding.frameContainer.getId(), LoginFragment.Factory.newInstance(forceRegisterKey, isFromMybook), "");
        fragmentTransaction.commit();
    }

    public void showEinkDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button has an empty handler, so choosing it only dismisses the dialog.
        builder.setPositiveButton("No, Thanks", (dialog, which) -> {
        });
        builder.setNegativeButton("Download", this::onDownloadClicked);
        View titleView = this.getLayoutInflater().inflate(R.layout.title_custom_eink, null);
        builder.setCustomTitle(titleView);
        builder.setMessage(LocaleUtil.getString(R.string.dialog_downloadmebeink_text));
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Listeners on the event bus see the result before the superclass passes it on to
        // fragments.
        EventDispatcher.getInstance().post(new ActivityResultEvent(requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (loginShown) {
            loginShown = false;
            this.showHomeFragment();
        }
        else {
            Bundle bundle = this.getIntent().getExtras();
            // A store launch posts a BackToStoreEvent instead of running the default back
            // handling, so this activity is not closed here.
            if (bundle != null && this.getIntent().getExtras().getBoolean("fromStore")) {
                EventDispatcher.getInstance().post(new BackToStoreEvent());
            }
            else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so that views created afterwards pick up
        // the publisher theme.
        this.setTheme(PublisherType.current.getActivityThemeResId());
        // On API 21 and later, the window flags are adjusted and the status bar is tinted with the
        // login background colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window businessUnitSlug = this.getWindow();
            businessUnitSlug.clearFlags(67108864);
            businessUnitSlug.addFlags(Integer.MIN_VALUE);
            businessUnitSlug.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color_login_background1));
        }

        super.onCreate(savedInstanceState);
        // A duplicate launcher start finishes at once and skips all the setup below, including the
        // binding and preferences.
        if (this.isDuplicateLaunch()) {
            this.finish();
        }
        else {
            // The session token is reset before device registration and app initialization start
            // for this launch.
            this.userSession.setToken("");
            DeviceRegistry.prepare();
            this.fetchDeviceUuid();
            AppInitializer.getInstance().start();
            this.preferences = this.getSharedPreferences("MyPrefs", 0);
            // The binding must exist before showHomeFragment, which reads its frame container id.
            this.binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_frame);
            this.forceRegisterKey = this.getIntent().getBooleanExtra("forceRegisterKey", false);
            this.isFromMybook = this.getIntent().getBooleanExtra("isFromMybook", false);
            this.showHomeFragment();
            Window window = this.getWindow();
            // The soft input mode differs between the e-ink edition and other builds.
            window.setSoftInputMode(!PublisherType.isEinkEdition ? 3 : 35);
            // The e-ink download offer appears only for the ASK or ONE publisher, on a device
            // whose manufacturer reports Onyx, and only when this build is not already the e-ink
            // edition.
            if (("ASK".equals(PublisherType.publisherCode) || "ONE".equals(PublisherType.publisherCode)) && Build.MANUFACTURER.equals("Onyx") && !PublisherType.isEinkEdition) {
                this.showEinkDownloadDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same test as onCreate, so only an instance that went through setup closes the
        // shared database helper.
        if (!this.isDuplicateLaunch()) {
            AppHelper.log("onDestroy **** ");
            DatabaseHelper dbHelper = AppHelper.dbHelper;
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is not routed now; it is picked up the next time handleIntent runs, for
        // example after the next login success.
        this.pendingIntent = intent;
    }

    @Override
    public void onPause() {
        // The tracker is disabled before super.onPause and re-enabled after super.onResume, so it
        // is enabled only while the activity is resumed.
        this.lifecycleTracker.disable();
        super.onPause();
        AppHelper.log("onPause **** ");
        SharedPreferences.Editor editor = this.preferences.edit();
        // The language mode is saved on every pause; apply() writes it asynchronously.
        editor.putInt("languageMode", AppHelper.getLanguageMode());
        editor.apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EventDispatcher.getInstance().post(new PermissionResultEvent(PermissionHelper.toPermissionResults(this, permissions, grantResults), requestCode));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleTracker.enable();
    }

    public final void fetchDeviceUuid() {
        // Runs only when no device UUID is stored yet; otherwise nothing is fetched or registered.
        if (!DeviceState.hasDeviceUuid()) {
            this.getDeviceUuidAsync(new IGenericCallback<UUID>() {
                @Override
                public void onSuccess(UUID result) {
                    // The UUID is stored first so that DeviceRegistry.register runs after the
                    // fetch has succeeded.
                    AppHelper.setDeviceUuid(result);
                    DeviceRegistry.register();
                }

                @Override
                public void onFailure(int code, String apiMessage, Throwable error) {
                    AskbookandroidActivity.this.showAlertDialog(apiMessage);
                }
            });
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    // True when the launcher starts this activity on top of an already running task.
    public final boolean isDuplicateLaunch() {
        Intent mainIntent = this.getIntent();
        // Example: a LAUNCHER MAIN intent that is not the task root counts as a duplicate, but if
        // its extras carry push notification data it is treated as a normal launch so the
        // notification can be handled.
        return !this.isTaskRoot() && mainIntent.hasCategory("android.intent.category.LAUNCHER") && mainIntent.getAction() != null && mainIntent.getAction().equals("android.intent.action.MAIN") && (mainIntent.getExtras() == null || !NotificationNavigation.containsPushNotificationData(mainIntent.getExtras()));
    }

    static {
        String host = PublisherType.deepLinkHost;
        Uri fakeDeferredDeepLinkUri = Uri.parse("android-app://com.example.reader/https/" + host);
        Uri deferredDeepLinkUri = Uri.parse("https://" + host);
    }
}
