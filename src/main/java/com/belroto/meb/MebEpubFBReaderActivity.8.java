package com.belroto.meb;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.fbreader.fbreader.options.PageTurningOptions;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;
import org.geometerplus.zlibrary.text.view.ZLTextImageElement;
import org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.FontSize;
import unnamed.EditableItem;
import unnamed.SessionHolder;
import unnamed.ReaderActivityCallback;
import unnamed.AuthCallback;
import unnamed.TableOfContents;
import unnamed.PersonalizeSettings;
import unnamed.DeviceFlags;
import unnamed.Session;
import unnamed.AppHelper;
import unnamed.Analytics;
import unnamed.AppClock;
import unnamed.AsyncRequest;
import unnamed.Logger;
import unnamed.PasscodeLockScreen;
import unnamed.PasscodeManager;
import unnamed.BookmarkPosition;
import unnamed.BookManagerApi;
import unnamed.ReaderBookmarkListener;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, AuthCallback, IEinkChangePage, ReaderActivityCallback {

    public final static String apiUrl = "https://" + DeviceFlags.host + "/private/meb/api/released/index.php";
    public FBReaderApp fbReaderApp;
    public ZLAndroidWidget androidWidget;
    public RelativeLayout endOfBookLayout;
    public EpubJni epubJni;
    public TableOfContents tableOfContents;
    public FrameLayout zoomImageContainer;
    public String epubPath = null;
    public int bookId;
    public String bookId2 = null;
    public int bookIndex;
    public String bookPath;
    public boolean isLoading = false;
    public int currentChapter2 = 0;
    public boolean isBookOpen = false;
    public int currentPage = 0;
    public String bookTitle = "";
    public final SessionHolder userSession = Session.sessionHolder();
    public final BookManagerApi bookManager = Session.bookManagerApi();
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public boolean dialogDismissed = false;
    public int brightnessLevel2 = -1;
    public boolean hasOpenedBook;
    public ZoomImageFragment zoomImageFragment;
    public boolean isChangingChapter = false;
    public LinearLayout bottomBar;
    public int handedness = 1;
    public Runnable hideControlsRunnable = new Runnable() {

        @Override
        public void run() {
            // The menu never auto-hides on e-ink devices, and it is hidden only when it is
            // showing.
            if (!DeviceFlags.isEink && bottomBar.getVisibility() == View.VISIBLE) {
                hideMenu();
            }
        }
    };
    public Handler uiHandler = new Handler();
    public Button menuButton2;
    public boolean fromMyBooksCheck = false;
    public AnimationSet einkBottomAnimation;

    public RelativeLayout rootLayout;
    public int dialogYOffset = 0;
    public boolean isTouchEnabled = true;
    public boolean isNewInstance = false;
    public RecyclerView contentRecyclerView;
    public int currentPageLimit;

    @Override
    public void onResume() {
        fromMyBooksCheck = true;
        isPaused = false;

        if (AppHelper.currentUser() == null) {
            AppHelper.logDebug("EpubReaderActivity", "GlobalVariables.loadUserProfile");
            AppHelper.loadUserProfile(this);
            if (AppHelper.currentUser() == null) {
                Intent resultIntent = new Intent();
                if (fromMyBooksCheck) {
                    resultIntent.putExtra("message", "checkIsMyBooksValidAsync");
                }
                MebEpubFBReaderActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                finish();
                return;
            }
        }

        // A book that was already opened and then paused is reopened here. A first resume, or one
        // without a pause, only records reading history.
        if (hasOpenedBook && isLoading) {
            openBook();
        } else {
            recordReadingHistory();
        }

        AppHelper.logDebug("Check", "onResume");
        super.onResume();
    }

    public void saveCurrentReadingPage() {
        // Page 0 is taken as nothing read yet, so no request is sent.
        if (currentPage == 0) return;
        if (AppHelper.currentUser() == null) {
            AppHelper.loadUserProfile(this);
        }
        JSONObject jsonObject = new JSONObject();
        String token = AppHelper.currentUser().getToken();
        try {
            jsonObject.put("token", token);
            jsonObject.put("book_id", bookId2);
            jsonObject.put("current_chapter_epub", currentChapter2);
            jsonObject.put("current_position_epub", getChapterIndex());
            jsonObject.put("app_id", DeviceFlags.appId);
            jsonObject.put("app_type_id", DeviceFlags.appTypeId);
            jsonObject.put("app_platform", "AND");
            jsonObject.put("app_ver", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppHelper.logDebug("Test JSON", "json send :: " + jsonObject.toString());
        new AsyncRequest("userSetCurrentReadingPage", "MyBook", "userSetCurrentReadingPage", jsonObject, new AsyncRequest.Callback() {
            @Override
            public void onASKAsyncTaskFinishedResponseString(String credentialToSend, String jsonResponse) {
                if (AppHelper.currentUser() == null) {
                    AppHelper.loadUserProfile(MebEpubFBReaderActivity.this);
                }
                // Only responses for this request's credential clear the in-flight flag.
                if (credentialToSend.startsWith("userSetCurrentReadingPage")) {
                    isBookOpen = false;
                }
            }

            @Override
            public void onASKAsyncTaskFinishedResponseStream(String credentialToSend, InputStream inputStream) {
            }

        }, false).execute(apiUrl);
        // This is set after the request is dispatched. The callback resets it to false when a
        // "userSetCurrentReadingPage" response arrives.
        isBookOpen = true;
    }

    public final void scrollPage(ZLViewEnums.PageIndex pageIndex, ZLViewEnums.Direction direction) {
        PageTurningOptions pageOptions = fbReaderApp.PageTurningOptions;
        if (!isChangingChapter) {
            boolean atBoundary = false;
            if (pageIndex == ZLViewEnums.PageIndex.next) {
                ZLTextWordCursor endCursor = getReaderView().getEndCursor();
                if (endCursor != null) {
                    atBoundary = endCursor.isEndOfText();
                }
            } else {
                ZLTextWordCursor startCursor = getReaderView().getStartCursor();
                if (startCursor != null) {
                    atBoundary = startCursor.isStartOfText();
                }
            }
            androidWidget.startAnimatedScrolling(pageIndex, direction, pageOptions.AnimationSpeed.getValue());
            // The boundary is checked before the animation starts, so it reflects the page that
            // was showing when the key or gesture arrived.
            if (atBoundary) {
                // block further page turns until the chapter change has settled
                isChangingChapter = true;
                // While the flag is set, every scrollPage call is ignored. It clears itself after
                // 800 ms, so repeated turns at a chapter edge can start only one chapter change.
                new Handler().postDelayed(() -> MebEpubFBReaderActivity.setChangingChapter(MebEpubFBReaderActivity.this, false), 800);
            }
        }
    }

    public void scheduleHideButtons(int timeMillis) {
        // Any earlier pending hide is cancelled, so only the latest delay counts.
        uiHandler.removeCallbacks(hideControlsRunnable);
        uiHandler.postDelayed(hideControlsRunnable, timeMillis);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request 631 close the reader through the normal back path, which saves the
        // reading position.
        if (requestCode == 631) {
            onBackPressed();
            return;
        }
        // This flag makes onStop show the passcode lock screen once when a passcode is set.
        if (requestCode == 64207) {
            dialogDismissed = true;
        }
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The checks run in a fixed order: the rate prompt first, then the zoomed image, and only
        // then save and exit. Each earlier step consumes the back press.
        if (AppHelper.currentUser() == null) {
            AppHelper.loadUserProfile(this);
        }
        AppHelper.logDebug("Check", "GlobalVariables.getCurrentUserProfile().getHasRateAppShown() " + AppHelper.currentUser().getHasRateAppShown());
        if (!AppHelper.currentUser().getHasRateAppShown()) {
            checkRateUs();
            return;
        }
        if (zoomImageContainer.getVisibility() == View.VISIBLE) {
            closeZoomImageFragment();
            return;
        }
        AppHelper.logDebug("CheckDB", "Exit viewer, currentPage = " + currentPage);
        // The position is read before saving, so the stored position and the returned
        // "currentPage" extra are the same value.
        int position = getChapterIndex();
        saveCurrentPage();
        bookManager.updateReadingPosition(bookId, position, currentChapter2, null);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("currentPage", position);
        setResult(Activity.RESULT_CANCELED, resultIntent);
        // The extra is added after setResult, using the same Intent object.
        if (fromMyBooksCheck) {
            resultIntent.putExtra("message", "checkIsMyBooksValidAsync");
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is true only on a fresh start, not when the activity is restored after being
        // recreated.
        isNewInstance = savedInstanceState == null;
        if (AppHelper.currentUser() == null) {
            AppHelper.logInfo("GlobalVariables.loadUserProfile");
            AppHelper.loadUserProfile(this);
            if (AppHelper.currentUser() == null) {
                Intent resultIntent = new Intent();
                if (fromMyBooksCheck) {
                    resultIntent.putExtra("message", "checkIsMyBooksValidAsync");
                }
                setResult(Activity.RESULT_OK, resultIntent);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                finish();
                return;
            }
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isTouchEnabled) {
            if (PersonalizeSettings.hasNavigationBar()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(PersonalizeSettings.getColor(R.color.app_color_base_window_bg_dark));
                dialogYOffset = PersonalizeSettings.getNavigationBarHeight(this);
            } else {
                // Without a navigation bar, touch stays enabled only on e-ink devices.
                isTouchEnabled = DeviceFlags.isEink;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 28 && !DeviceFlags.isEink) {
                window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            if (DeviceFlags.isEink) {
                dialogYOffset = PersonalizeSettings.getNavigationBarHeight(this);
                window.getDecorView().setSystemUiVisibility(sdkInt >= 23
                        ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        initReader();
        loadBookInfo();
        setupLayout(savedInstanceState);
        Analytics.trackScreen(this, "EPUBReader_" + bookId + "_" + bookTitle);
        loadUserConfig();
        boolean isEink = DeviceFlags.isEink;
        // E-ink devices do not get the touch controls.
        if (!isEink) {
            setupTouchControls();
        }
        drawVersionImages();
        // A fresh start shows the menu and hides it after 3 s. A restored instance instead takes
        // back the brightness saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            if (isEink) {
                setupEinkMenu(false);
            } else {
                setupMenu(false);
            }
            scheduleHideButtons(3000);
        } else {
            brightnessLevel2 = savedInstanceState.getInt("BrightnessLevel", -1);
            applyWindowInsets();
        }
        initTheme(readerTheme);
    }

    @Override
    public void onDestroy() {
        FBReaderApp fBReaderApp = this.fbReaderApp;
        if (fBReaderApp != null) {
            fBReaderApp.removeListener(this);
        }
        // The passcode is marked locked when the reader is destroyed and unlocked in onStop.
        PasscodeManager.instance().settings().setLocked(true);
        System.gc();
        super.onDestroy();
    }

    public void deleteFile(StringBuilder sb, String str) {
        File file = new File(str);
        if (file.exists()) {
            AppHelper.deleteFile(file);
        }
    }

    @Override
    public void onClickNextPage(EinkPaginationRecyclerView recyclerView) {
        recyclerView.changePage(true);
    }

    @Override
    public void onClickPrevPage(EinkPaginationRecyclerView einkPaginationRecyclerView) {
        einkPaginationRecyclerView.changePage(false);
    }

    @Override
    public void onHyperLinkPressed(ZLTextHyperlink hyperlink) {
        // The hyperlink callback may arrive off the main thread, so navigation is moved onto the
        // UI thread.
        runOnUiThread(() -> openHyperlink(hyperlink));
    }

    @Override
    public void onImagePressed(ZLTextImageRegionSoul zLTextImageRegionSoul) {
        String imageUrl = getImageUrl(zLTextImageRegionSoul);
        Bitmap imageBitmap = getImageBitmap(zLTextImageRegionSoul);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), imageBitmap);
        showImage(bitmapDrawable, imageUrl);
    }

    @Override
    public void onImageScale(float scaleFactor, float focusX, float focusY) {
        // Scales of 1.0 or below are not passed on. The zoom uses the focus point stored in
        // onImageScaleBegin, not the current one.
        if (scaleFactor > 1.0f) {
            zoomImageFragment.setScale(scaleFactor, imageScaleX, imageScaleY);
        }
    }

    public float imageScaleX = 0;
    public float imageScaleY = 0;

    @Override
    public void onImageScaleBegin(ZLAndroidImageData zLAndroidImageData, Rect rect, float focusX, float focusY) {
        this.imageScaleX = focusX;
        this.imageScaleY = focusY;
        Bitmap bitmap = zLAndroidImageData.getBitmap(new ZLPaintContext.Size(zoomImageContainer.getWidth(), zoomImageContainer.getHeight()), ZLPaintContext.ScalingType.OriginalSize);
        // This is the factor that maps the bitmap onto the on-screen image rectangle. For example,
        // a rect 300 px wide over a 600 px bitmap gives 0.5. The same factor is used for both
        // axes.
        float width = ((float) (rect.right - rect.left)) / ((float) bitmap.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(width, width);
        // The translation comes after the scale, so the image is placed at the rect's top-left
        // corner in screen coordinates.
        matrix.postTranslate((float) rect.left, (float) rect.top);
        Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        displayZoomImage(bitmapDrawable, "", matrix);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Page keys do nothing until the reader app exists. Volume keys turn pages only when
        // isOptionFlagSet() is true; otherwise they fall through to the default volume handling.
        if (fbReaderApp != null) {

            switch (keyCode) {
                // Volume down turns to the previous page and volume up to the next.
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (isOptionFlagSet()) {
                        scrollPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft);
                        if (DeviceFlags.isEink) {
                            refreshPage();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (isOptionFlagSet()) {
                        scrollPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft);
                        if (DeviceFlags.isEink) {
                            refreshPage();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    // When handedness is anything other than 1, the page-down and page-up
                    // directions are swapped.
                    if (handedness == 1) {
                        scrollPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft);
                    } else {
                        scrollPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft);
                    }
                    if (DeviceFlags.isEink) {
                        refreshPage();
                    }
                    // Page-key events still reach the super handler after the page turns.
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (handedness == 1) {
                        scrollPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft);
                    } else {
                        scrollPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft);
                    }
                    if (DeviceFlags.isEink) {
                        refreshPage();
                    }
                    break;
            }

        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key is always consumed, even before the book is loaded.
                toggleMenuButton();
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (DeviceFlags.isEink) {
                    androidWidget.requestFocus();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOpenBookCompleted(int i) {
        Logger.d("MebEpubFBReaderActivity", "onOpenBookCompleted " + i);
        updatePageNumber();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isBookOpen is true from the moment a save request is sent until its response comes back,
        // so a pause in that window does not send a second request.
        if (hasOpenedBook && !isBookOpen) {
            saveCurrentReadingPage();
        }
        saveCurrentPage();
        // This flag lets onResume reopen the book instead of only recording history after the
        // activity has been paused.
        isLoading = true;
        userSession.setSession(null);
    }

    @Override
    public void onPendingBookmark(BookmarkPosition bookmarkPosition) {
        // lastSyncTime is set only on the first call. Every later call measures against that first
        // moment rather than the previous call.
        if (lastSyncTime < 0) {
            lastSyncTime = AppClock.now().getTime();
        }
        // A bookmark is kept only when this difference is under 500 ms. Otherwise any pending one
        // is dropped.
        if (TimeUnit.MILLISECONDS.toMillis(lastSyncTime - AppClock.now().getTime()) < 500) {
            pendingBookmark = bookmarkPosition;
        } else {
            pendingBookmark = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BrightnessLevel", brightnessLevel2);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping unlocks the passcode. The lock screen is shown only after a request that set
        // dialogDismissed, and that flag is reset so the screen appears once.
        PasscodeManager.instance().settings().setLocked(false);
        AppHelper.logDebug("checkpasscode", "passcode type = " + (PasscodeManager.instance().settings().isPasscodeSet() ? 1 : 0) + " isPasscodeSet = " + PasscodeManager.instance().settings().isPasscodeSet());
        if (PasscodeManager.instance().settings().isPasscodeSet()) {
            if (dialogDismissed) {
                new PasscodeLockScreen(getApplication()).show();
                dialogDismissed = false;
            }
        }
    }

    public void onToggleTextSize(View view) {
        scheduleHideButtons(5000);
        FontSize fontSize;
        // An unknown view id returns before anything is applied or stored.
        switch (view.getId()) {
            case R.id.button3XL:
                fontSize = FontSize.FONT_SIZE_3XL;
                break;
            case R.id.button4XL:
                fontSize = FontSize.FONT_SIZE_4XL;
                break;
            case R.id.buttonL:
                fontSize = FontSize.FONT_SIZE_L;
                break;
            case R.id.buttonM:
                fontSize = FontSize.FONT_SIZE_M;
                break;
            case R.id.buttonS:
                fontSize = FontSize.FONT_SIZE_S;
                break;
            case R.id.buttonXL:
                fontSize = FontSize.FONT_SIZE_XL;
                break;
            case R.id.buttonXXL:
                fontSize = FontSize.FONT_SIZE_XXL;
                break;
            case R.id.buttonSSS:
                fontSize = FontSize.FONT_SIZE_SSS;
                break;
            case R.id.buttonSS:
                fontSize = FontSize.FONT_SIZE_SS;
                break;
            default:
                return;
        }
        // The font is applied and the book is re-laid out before the preference is persisted, so a
        // database error does not affect the screen.
        applyFontSize(fontSize);
        fbReaderApp.onBookUpdated(fbReaderApp.getCurrentBook());

        if (AppHelper.currentUser() == null) {
            AppHelper.loadUserProfile(this);
        }

        try {
            SQLiteDatabase db = AppHelper.dbHelper.getWritableDatabase();
            try {
                String query = "UPDATE users SET fontSize = ? WHERE user_name = ?;";
                // The enum is stored by its String.valueOf form, which is the text read back as
                // the user's font size.
                db.execSQL(query, new Object[]{String.valueOf(fontSize), AppHelper.currentUser().getUserName()});
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onItemLongClick(View v, int position, EditableItem editItem) {
        // 6 is the IME "done" action
        if (position == 6) {
            String recentNote = (String) editItem.input().value();
            // A non-blank note that differs from the original is committed. Otherwise the input is
            // reset to the original note.
            if (recentNote != null && !recentNote.trim().isEmpty() && !recentNote.equals(editItem.original().value())) {
                editItem.original().setValue(recentNote);
                editItem.display().update(recentNote);
                refreshBookmarkView();
            } else {
                String note = (String) editItem.original().value();
                if (note != null) {
                    editItem.input().setValue(note);
                }
            }
            return true;
        }
        return false;
    }

    public final String getImageUrl(ZLTextImageRegionSoul zLTextImageRegionSoul) {
        ZLTextImageElement zLTextImageElement = zLTextImageRegionSoul.ImageElement;
        int index;
        if (zLTextImageElement == null) {
            return null;
        }
        String str = zLTextImageElement.URL;
        // turn "imagefile://path\0..." into "file:path"
        if (str.startsWith("imagefile://")) {
            index = str.indexOf(0);
            StringBuilder sb = new StringBuilder();
            sb.append("file:");
            // When there is no NUL, the cut stops one character before the end of the string.
            if (index < 0) {
                index = str.length() - 1;
            }
            sb.append(str.substring(12, index));
            str = sb.toString();
        }
        return str;
    }

    public void setTheme2(ReaderTheme theme) {
        applyTheme(theme, false);
    }

    @Override
    public void pageChangeHideButtonGroup() {
        if (bottomBar.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
    }

    @Override
    public void prepareChangeChapter(ZLViewEnums.PageIndex pageIndex) {
        AppHelper.logInfo("MebEpubFBReaderActivity prepareChangeChapter " + pageIndex);
        if (pageIndex == ZLViewEnums.PageIndex.previous) {
            // At chapter 0, a previous-page request only shows a message and does not move.
            if (currentChapter2 > 0) {
                int index = currentChapter2 - 1;
                gotoChapter(index, BookmarkPosition.previous());
                if (!DeviceFlags.isEink){
                    endOfBookLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                showAlertMessage("Begining of book \n\n \u0E2B\u0E19\u0E49\u0E32\u0E41\u0E23\u0E01\u0E41\u0E25\u0E49\u0E27\u0E04\u0E23\u0E31\u0E1A");
                return;
            }
        }
        if (pageIndex == ZLViewEnums.PageIndex.next) {
            // The last chapter index is size minus 1. Going past it shows the end-of-book dialog
            // instead of changing chapter.
            if (currentChapter2 < tableOfContents.chapters.size() - 1) {
                gotoChapter(currentChapter2 + 1, BookmarkPosition.next());
                return;
            } else {
                if (!DeviceFlags.isEink){
                    endOfBookLayout.setVisibility(View.INVISIBLE);
                }
                showEndOfBookDialog();
                return;
            }
        }
    }

    @Override
    public void refresh() {
        AppHelper.logInfo("MebEpubFBReaderActivity refresh");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyWindowInsets();
        // A brightness of -1 means nothing was saved, so the window keeps its default brightness.
        if (brightnessLevel2 >= 0) {
            PersonalizeSettings.setWindowBrightness(getWindow(), brightnessLevel2);
        }
    }

    public FBView getReaderView() {
        FBReaderApp fBReaderApp = this.fbReaderApp;
        // This returns null until the reader app is set up, and callers must handle that.
        if (fBReaderApp != null) {
            return fBReaderApp.getTextView();
        }
        return null;
    }

    public void applyTheme(ReaderTheme theme, boolean recreate) {
        if (AppHelper.currentUser() == null) {
            AppHelper.loadUserProfile(this);
        }
        // The in-memory profile is updated even if the database write below fails.
        AppHelper.currentUser().setColorMode(theme.getStrValue());
        SQLiteDatabase db = null;
        try {
            db = AppHelper.dbHelper.getWritableDatabase();
            if (db != null) {
                try {
                    String query = "UPDATE users SET colorMode = ? WHERE user_name = ?;";
                    db.execSQL(query, new Object[]{theme.getStrValue(), AppHelper.currentUser().getUserName()});
                } finally {
                    db.close();
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        // When recreate is true, the activity is rebuilt and picks the theme up from the profile.
        // When it is false, the theme is drawn in place and the hide timer restarts.
        if (recreate) {
            this.recreate();
        } else {
            scheduleHideButtons(5000);
            renderTheme(theme);
        }
    }

    public AnimationSet getMoveInAnimation() {
        // The animation is built once and reused. The slide distance is the bottom bar height at
        // the first call, so a bar laid out as 0 px slides nothing.
        if (einkBottomAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            // Type 0 is ABSOLUTE, so the bar slides from its own height below the final position
            // up to 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, (float) bottomBar.getHeight(), 0, 0.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            einkBottomAnimation = new AnimationSet(true);
            einkBottomAnimation.addAnimation(alphaAnimation);
            einkBottomAnimation.addAnimation(translateAnimation);
            einkBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    AppHelper.logInfo("movingInAnimationSet onAnimationEnd");
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    AppHelper.logInfo("movingInAnimationSet onAnimationStart");
                    // The bar is made visible when the animation starts, so the fade-in and slide
                    // are seen.
                    bottomBar.setVisibility(View.VISIBLE);
                }
            });
        }
        AppHelper.logInfo("movingInAnimationSet ready " + (einkBottomAnimation != null));
        return einkBottomAnimation;
    }

    public void processExternalLink(String str) {
        AppHelper.logTrace("Check", "\t\t\tprocessExternalHyperLink url " + str);
        if (str.startsWith("file")) {
            String chapterPath;
            if (str.contains("(ANDROID_ANCHOR_V19)")) {
                if (str.contains(".dontloadthisfile#")) {
                    // The marker ".dontloadthisfile#" is 18 characters long, so the footnote id is
                    // everything after it. An empty id is ignored.
                    chapterPath = str.substring(str.indexOf(".dontloadthisfile#") + 18);
                    if (!"".equals(chapterPath)) {
                        showFootnoteLink(chapterPath);
                    }
                }
            } else {
                // File links without the anchor marker are resolved by their last path segment,
                // taken as the chapter file.
                chapterPath = Uri.parse(str).getLastPathSegment();
                changeChapterFromUrl(chapterPath);
            }
        } else {
            // Any link that does not start with "file" is handed to an external viewer.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        }
    }

    public BookmarkPosition pendingBookmark = null;
    public long lastSyncTime = -1;

}
