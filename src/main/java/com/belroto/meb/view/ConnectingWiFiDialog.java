/*
 * Shows a non-cancelable dialog that waits for the device to get a network connection, then runs a
 * caller callback or gives up. show() records a start time and starts two chains on mHandler: an
 * animated "connecting" message every 500 ms, and a poll every 1500 ms that, once NetworkUtil
 * reports a connection, hands over to a second poll every 5000 ms. Each poll first checks
 * isTimeout(). The dialog closes through one of three ends: onInternetConnected posts
 * connectedTask, onTimeout shows an error dialog and posts canceledTask, and the Cancel button
 * calls onCanceled. Every end calls reset() so no poll survives the dialog.
 */
package com.belroto.meb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroto.meb.R;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.util.NetworkUtil;

import java.util.Calendar;

import unnamed.AppHelper;
import unnamed.DialogUtil;
import unnamed.DismissResult;
import unnamed.LocaleUtil;
import unnamed.TaskDispatcher;

public class ConnectingWiFiDialog extends Dialog {

    /**
     * Timeout in milliseconds, 30 seconds, measured from startConnectionTime.
     */
    public final long CONNECTION_TIMEOUT = 30000L;
    /**
     * Wall-clock start time in ms set by show(); reset() puts it back to -1.
     */
    public long startConnectionTime = -1;
    /**
     * Created with the no-argument constructor, so every poll and the text animation run on the
     * looper of the thread that built the dialog.
     */
    public final Handler mHandler = new Handler();
    public Activity mActivity;
    public Runnable connectedTask, canceledTask;
    public Runnable connectintWiFiRunnable, checkInternetRunnable, watingTextViewRunnable;
    public boolean isConnected = false;
    public TaskDispatcher stateHandler = null;

    public WifiManager wifiManager;

    public LinearLayout rootLayout = null;
    public TextView messageTextView;
    public TextView titleTextView;
    public Button negativeButton;
    public Button positiveButton;

    public Context mContext;

    public ConnectingWiFiDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps cannot close the dialog, so it only closes through Cancel,
        // timeout or a detected connection.
        setCancelable(false);
        mContext = context;
        Context appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.listvieweinkwifidialoglayout, null, false);

        rootLayout = layout;
        titleTextView = (TextView)layout.findViewById(R.id.listviewEinkDialogTextView);
        messageTextView = (TextView)layout.findViewById(R.id.wifiConnectionTextView);
        negativeButton = (Button)layout.findViewById(R.id.negativeButton);
        rootLayout.setBackgroundResource(R.drawable.header_line_dialog_eink);
        titleTextView.setBackgroundResource(R.drawable.header_line_dialog_eink);
        titleTextView.setTextColor(Color.BLACK);


        // Language code 0 picks the first text set and any other code picks the English one;
        // show() sets the same texts again on each call.
        if (LocaleUtil.getLanguageCode() == 0) {
            titleTextView.setText("เชื่อมต่อ WiFi");
            messageTextView.setText("โปรดรอ");
            negativeButton.setText("ยกเลิก");
        } else {
            titleTextView.setText("WiFi Connection");
            messageTextView.setText("please wait");
            negativeButton.setText("Cancel");
        }

        negativeButton.setOnClickListener(this::onNegativeButtonClick);
        setContentView(rootLayout);
    }

    /**
     * Returns null only so it can be handed to TaskDispatcher.runOrQueue as a callback; it calls
     * super.dismiss() to avoid re-entering the overridden dismiss().
     */
    private DismissResult dismissDialog() {

        super.dismiss();
        return null;
    }

    /**
     * dismiss() runs first, then onCanceled() posts canceledTask and calls reset(); its own
     * dismiss() is skipped once the dialog is no longer showing.
     */
    private void onNegativeButtonClick(View view) {
        EinkUtilKt.setEinkEnabled(false);
        dismiss();
        onCanceled();
    }

    private void openWifiSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        getContext().startActivity(intent);
    }

    private void onCancelButtonClick(DialogInterface dialog, int which) {
        dismiss();
    }

    /**
     * True on API level 29 and above, or once now passes start plus 30000 ms; for example a start
     * of 1000 gives a limit of 31000, so 31001 times out. With startConnectionTime at -1 the limit
     * is 29999, which any current clock value passes.
     */
    private boolean isTimeout() {
        Calendar c = Calendar.getInstance();
        long currentTime = c.getTimeInMillis();
        AppHelper.log("isTimeout startConnectionTime:" + startConnectionTime + " timeout time:" + (startConnectionTime + CONNECTION_TIMEOUT) + " currentTime:" + currentTime);
        if (Build.VERSION.SDK_INT >=29 || currentTime > (startConnectionTime + CONNECTION_TIMEOUT)) {
            return true;
        }
        return false;
    }

    /**
     * reset() leaves canceledTask set, so it can still be posted after reset() and dismiss() have
     * run.
     */
    private void onTimeout() {
        String msg = "Unnable to connect internet.\n\nไม่สามารถเชื่อมต่ออินเตอร์เน็ทได้";
        String title = "Connection timeout";
        DialogUtil.showDialog(title, msg, getContext(), "Open WiFi Setting", "Cancel",
                this::openWifiSettings,
                this::onCancelButtonClick);
        reset();
        dismiss();
        if (canceledTask != null) {
            mHandler.post(canceledTask);
        }
    }

    /**
     * canceledTask, stateHandler and the text animation are left alone here; the animation is
     * stopped by dismiss().
     */
    private void reset() {
        connectedTask = null;
        mHandler.removeCallbacks(connectintWiFiRunnable);
        mHandler.removeCallbacks(checkInternetRunnable);
        startConnectionTime = -1;
        isConnected = false;
    }

    /**
     * The runnable is built once and reused; dot cycles through "", ".", "..", "..." and back, one
     * step per 500 ms.
     */
    private void startWaitingText() {
        if (watingTextViewRunnable == null) {
            final Runnable loadingTextViewRunnable = new Runnable() {
                int MAX_DOT = 3;
                String dot = "";

                @Override
                public void run() {
                    if (LocaleUtil.getLanguageCode() == 0) {
                        // The %-Ns format pads the text on the right to a fixed width, so
                        // "Connecting" (10 chars) plus 0 to 3 dots always makes 13 chars.
                        messageTextView.setText(String.format("%1$-" + (14 + MAX_DOT) + "s", "กำลังเชื่อมต่อ" + dot));
                    } else {
                        messageTextView.setText(String.format("%1$-" + (10 + MAX_DOT) + "s", "Connecting" + dot));
                    }
                    if (dot.length() < MAX_DOT) {
                        dot += ".";
                    } else {
                        dot = "";
                    }
                    // Re-run again after 0.5 seconds
                    mHandler.postDelayed(this, 500);
                }
            };
            watingTextViewRunnable = loadingTextViewRunnable;
        }
        mHandler.post(watingTextViewRunnable);
    }

    @Override
    public void dismiss() {
        // With a dispatcher the real dismiss goes through runOrQueue, and without one it happens
        // at once; in both cases the animation callbacks are removed right away.
        if (stateHandler != null) {
            stateHandler.runOrQueue(this::dismissDialog);
        } else {
            dismissDialog();
        }

        if (mHandler != null && watingTextViewRunnable != null) {
            mHandler.removeCallbacks(watingTextViewRunnable);
        }
    }

    public void onCanceled() {
        if (canceledTask != null) {
            mHandler.post(canceledTask);
        }
        reset();
        if (isShowing())
            dismiss();
    }

    /**
     * Posts connectedTask before reset() clears it, so the callback still runs.
     */
    public void onInternetConnected() {
        if (connectedTask != null) {
            mHandler.post(connectedTask);
        }
        reset();
        if (isShowing())
            dismiss();
    }

    @Override
    public void show() {
        show(null, null, null);
    }

    /**
     * Built once; each run checks the timeout, then either polls again after 5000 ms or finishes
     * through onInternetConnected().
     */
    public void startCheckingInternetTask() {
        if (checkInternetRunnable == null) {
            final Runnable connectInternetRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isTimeout()) {
                        onTimeout();
                        return;
                    }
                    isConnected = NetworkUtil.isNetworkConnected();
                    if (!isConnected) {
                        mHandler.postDelayed(this, nConnectInternetTaskExecuteInterval);
                    } else {
                        onInternetConnected();
                    }
                }
            };
            checkInternetRunnable = connectInternetRunnable;
        }
        if (isConnected) {
            onInternetConnected();
        } else {
            // Removing pending callbacks first keeps a single poll chain when this method is
            // called again.
            mHandler.removeCallbacks(checkInternetRunnable);
            //calling runnable when we try to connecting internet
            mHandler.post(checkInternetRunnable);
        }
    }

    private final long nConnectWiFiTaskExecuteInterval = 1500L;
    private final long nConnectInternetTaskExecuteInterval = 5000;
    public void startEnableWiFiTask() {
        if (connectintWiFiRunnable == null) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (isTimeout()) {
                        onTimeout();
                        return;
                    }

                    // Until a connection appears, E-ink mode is turned on each time and the poll
                    // repeats after 1500 ms; once connected, this chain stops and the internet
                    // check starts at once.
                    boolean isWiFiConnected = NetworkUtil.isNetworkConnected();
                    if (!isWiFiConnected) {
                        EinkUtilKt.setEinkEnabled(true);
                        mHandler.postDelayed(this, nConnectWiFiTaskExecuteInterval);
                    } else {
                        stopEnableWiFiTask();
                        startCheckingInternetTask();
                    }
                }
            };
            connectintWiFiRunnable = runnable;
        }
        if (isConnected) {
            onInternetConnected();
        } else {
            mHandler.removeCallbacks(connectintWiFiRunnable);
            // The first WiFi poll waits 1500 ms and is not run at once.
            mHandler.postDelayed(connectintWiFiRunnable, nConnectWiFiTaskExecuteInterval);
        }
    }

    public void stopEnableWiFiTask() {
        mHandler.removeCallbacks(connectintWiFiRunnable);
    }

    public void show(Runnable onConnectedRunnable, TaskDispatcher stateHandler) {
        show(onConnectedRunnable, null, stateHandler);
    }

    /**
     * reset() runs before the new callbacks are stored, and startConnectionTime is set before the
     * polls start so isTimeout() compares against this show.
     */
    public void show(Runnable onConnectedRunnable, Runnable onRemoveRunnable, TaskDispatcher stateHandler) {
        reset();

        connectedTask = onConnectedRunnable;
        canceledTask = onRemoveRunnable;
        this.stateHandler = stateHandler;

        EinkUtilKt.setEinkEnabled(false);

        Calendar c = Calendar.getInstance();
        startConnectionTime = c.getTimeInMillis();

        if (LocaleUtil.getLanguageCode() == 0) {
            titleTextView.setText("เชื่อมต่อ WiFi");
            messageTextView.setText("โปรดรอ");
            negativeButton.setText("ยกเลิก");
        } else {
            titleTextView.setText("WiFi Connection");
            messageTextView.setText("please wait");
            negativeButton.setText("Cancel");
        }
        super.show();

        startEnableWiFiTask();
        startWaitingText();
    }
}
