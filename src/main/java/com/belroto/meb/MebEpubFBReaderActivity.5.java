package com.belroto.meb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.dialog.popupdialog.ReaderThemeSelectorDialog;
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog;
import com.belroto.meb.pinlock.BaseActivity;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.store.serie.DialogSharePresenter;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.fbreader.util.AutoTextSnippet;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import unnamed.AnchorPosition;
import unnamed.AuthCallback;
import unnamed.BookmarkPosition;
import unnamed.CommentRequest;
import unnamed.DeviceFlags;
import unnamed.EditableItem;
import unnamed.EinkPageListener;
import unnamed.FontSize;
import unnamed.FontStyle;
import unnamed.OptionPickerDialog;
import unnamed.PersonalizeSettings;
import unnamed.ReaderActivityCallback;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderOption;
import unnamed.ReaderPopup;
import unnamed.ScreenOrientation;
import unnamed.ShareContent;
import unnamed.ShareNotifier;
import unnamed.SpineList;
import unnamed.TextBitmapFactory;
import unnamed.ThemeMode;
import unnamed.WriteCommentListener;
import unnamed.AppHelper;
import unnamed.DialogUtil;
import unnamed.LocaleUtil;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener,
        ZoomImageFragment.ZoomImageFragmentListener, AuthCallback, IEinkChangePage, ReaderActivityCallback{
    public static final String apiUrl = "https://" + DeviceFlags.apiHost + "/private/meb/api/released/index.php";
    public String bookPath;
    public int currentChapter2 = 0;
    public int anchorMode = 0;
    public int bookIndex;
    public String bookId2;
    public boolean dialogDismissed = false;

    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // Auto-hide skips e-ink and only acts while the bottom bar is showing.
            if (!DeviceFlags.isEink && bottomBar.getVisibility() == View.VISIBLE) {
                hideMenu();
            }
        }
    };
    public ArrayList<EditableItem> bookmarks;
    public Handler uiHandler = new Handler();
    public boolean fromMyBooksCheck = false;
    public boolean isRestoring = false;
    public boolean isFirstLaunch = true;

    public Typeface customTypeface;

    public SpineList toc;

    public Rect anchorRect = new Rect(0, 0, 0, 0);
    public int dialogYOffset = 0;

    public ReaderPopup progressDialog = null;

    public TextView footerText;
    public TextView currentPageText;
    public LinearLayout bottomBar;
    public ProgressBar progressBar;
    public SeekBar pageSeekBar;
    public Toolbar toolbar;
    public Button fontButton;
    public Button fontSizeButton;
    public Button themeButton;
    public Button handModeButton;
    public ImageButton menuButton;
    public Button backButton;
    public Button shareButton;
    public Button modeButton;
    public Button menuButton2;
    public View overlayView;
    public ImageView brightnessIcon;
    public ImageView bottomWatermarkImage;
    public RecyclerView contentRecyclerView;
    public FrameLayout leftPanelFrame;
    public ZLAndroidWidget androidWidget;
    public EpubJni epubJni;

    public FrameLayout zoomImageContainer;
    public ZoomImageFragment zoomImageFragment;
    public PopupWindow footnotePopup;
    public TextView footnoteText;

    public FBReaderApp fbReaderApp;

    public RelativeLayout bottomPanelLayout;

    public OptionPickerDialog<ReaderOption> optionPicker;
    public ReaderThemeSelectorDialog themeSelectorDialog;

    public int totalPages = 1;
    public String bookTitle = "";
    public ReaderOption currentFontSize = ReaderOption.DEFAULT;
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public int brightnessLevel2 = -1;

    public int handedness = 1;
    public int alignmentMode = 0;
    public FontStyle colorTheme = (fontFamilies = FontStyle.all())[5];
    public FontSize fontSize = FontSize.FONT_SIZE_XL;
    public boolean isHandModeActive = false;
    public boolean isJumpPending = false;
    public BookmarkPosition pendingPosition = null;
    public long lastTouchTime = -1L;
    public float lastTouchX = 0.0F;
    public float lastTouchY = 0.0F;

    /**
     * Reapplies saved font, size, hand mode, theme and orientation to the reader, then wires all
     * toolbar listeners. It expects the views and fbReaderApp to be set already.
     */
    public void refreshToolbarState() {
        applyFontStyle(colorTheme);
        fontButton.setText(colorTheme.getLabel());
        applyFontSize(fontSize);
        updateFontSizeLabel(fontSize);

        if (handedness == 1){
            handModeButton.setCompoundDrawablesWithIntrinsicBounds(0, com.belroto.meb.R.drawable.iconrighthandnew, 0, 0);
            if (AppHelper.getLanguage()==0)
                handModeButton.setText("ถือมือขวา");
            else
                handModeButton.setText("RightHand");
        }
        else{
            handModeButton.setCompoundDrawablesWithIntrinsicBounds(0, com.belroto.meb.R.drawable.iconlefthandnew, 0, 0);
            if (AppHelper.getLanguage()==0)
                handModeButton.setText("ถือมือซ้าย");
            else
                handModeButton.setText("LeftHand");
        }

        enableThemeFilter(handModeButton.getCompoundDrawables()[1]);
        // handedness is 1 for right hand; -1 turns on left-hand mode in the reader engine.
        fbReaderApp.setLeftHandModeEnable(handedness == -1 ? true : false);

        applyTheme(readerTheme);
        ScreenOrientation screenOrientation = ScreenOrientation.fromValue(alignmentMode);

        modeButton.setText(screenOrientation.getLabel());
        // On e-ink, orientation value 1 is replaced by the default orientation and saved, so that
        // mode never applies there.
        if (DeviceFlags.isEink
                && (screenOrientation.getValue() == 1))
            setOrientationAndSave(ScreenOrientation.DEFAULT, true, true);
        else
            setOrientationAndSave(screenOrientation, false, true);

        this.fbReaderApp.onBookUpdated(this.fbReaderApp.getCurrentBook());
        // Both listeners consume every touch so taps on the bars do not reach the page view
        // underneath.
        this.bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        this.toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During first launch or on e-ink, dragging does not change pages; only the label
                // follows the thumb. Seekbar progress is 0-based while gotoPage takes a 1-based
                // page, hence the +1.
                if (!isFirstLaunch && !DeviceFlags.isEink) {
                    if (fromUser) {
                        AppHelper.logDebug("MebEpubFBReaderActivity pageSeekBar onProgressChanged " + progress);
                        gotoPage(progress + 1);
                    }
                } else {
                    updatePageNumber();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (isFirstLaunch) {
                    setHandModeChanging(MebEpubFBReaderActivity.this, true);
                    // Maps the 0-100 seekbar percentage to a list position, e.g. 250 pages at 40%
                    // gives 250*40/100 = 100; multiplying first keeps the integer division from
                    // rounding small percentages to zero.
                    int scrollPosition = (totalPages * progress) / 100;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getBookmarkRecycler(MebEpubFBReaderActivity.this).getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);

                    // The page label is refreshed after a short delay so the scroll has time to
                    // settle before the visible position is read.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updatePageNumber();
                        }
                    }, 500);
                }
                // On e-ink the page turns once, when the finger lifts, instead of on every
                // progress change.
                if (DeviceFlags.isEink)
                    gotoPage(progress + 1);
            }
        });
        // On first launch the hand-mode button is hidden and gets no click listener.
        if (isFirstLaunch) {
            handModeButton.setVisibility(View.GONE);
        } else {
            handModeButton.setOnClickListener(view -> onHandModeToggle(view));
        }

        menuButton.setOnClickListener(view -> onProgressGuardedTap(view));

        backButton.setOnClickListener(view -> onShowButtonsTimed(view));

        shareButton.setOnClickListener(view -> onHideButtonTapped(view));

        modeButton.setOnClickListener(view -> onTextStyleClick(screenOrientation, view));

        fontButton.setOnClickListener(view -> onFontFamilyClick(view));

        fontSizeButton.setOnClickListener(view -> onFontSizeClick(view));

        themeButton.setOnClickListener(view -> onThemeToggle(view));
    }

    public final void drawVersionImages() {
        String bookName = AppHelper.getCurrentUser().getDisplayName();
        int size = 32;
        String version = "";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Scales the base text size by screen density, with 36 as the smallest size.
        size = (int) (size * sizeScaleFactor);

        if (size < 36)
            size = 36;

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/PressStart2P-Regular.ttf");
        String versionSDk = version + " " + Build.VERSION.SDK_INT;

        int textColor = Color.BLACK;
        // The watermark text is white on a dark theme so it stays visible.
        if (ThemeMode.Dark == getEffectiveTheme()) {
            textColor = Color.WHITE;
        }

        Bitmap bookNameBitmap = TextBitmapFactory.createTextBitmap(bookName, tf, size, textColor);
        brightnessIcon.setImageDrawable(new BitmapDrawable(getResources(), bookNameBitmap));

        Bitmap versionImage = TextBitmapFactory.createTextBitmap(versionSDk, tf, size, textColor);
        bottomWatermarkImage.setImageDrawable(new BitmapDrawable(getResources(), versionImage));
    }

    public void openShareDialog() {
        BaseActivity.setListener(null);
        dialogDismissed = false;
        // No share dialog is shown while the activity is restoring, but the pin-lock listener and
        // dismissed flag have already been reset.
        if (isRestoring) {
            return;
        }
        // Sharing needs a network connection; without one only an alert is shown.
        if (DialogUtil.isNetworkAvailable(this)) {
            DialogSharePresenter sharePresenter = new DialogSharePresenter(this, false);
            ShareContent shareContent = new ShareContent(bookTitle, bookId2, false);
            ReaderPopup.Builder builder = new ReaderPopup.Builder();
            builder.setContent(shareContent, R.layout.dialog_share, sharePresenter);
            builder.setCancelable();
            builder.setTitle(LocaleUtil.getString(R.string.share_shorttext));
            builder.setGravity(Gravity.CENTER);
            builder.build().show(getSupportFragmentManager(), "");
        } else {
            showAlertMessage("No internet connection. Cannot connect to Facebook");
        }
    }

    public final void showDownloadErrorAndExit() {
        showAlertMessage("ไฟล์ดาวน์โหลดเสีย ให้เอานิ้วแตะที่ปกหนังสือที่มีปัญหาค้างไว้ จะมีเมนูขึ้นมา ให้เลือก re-download เพื่อดาวน์โหลดไฟล์หนังสือใหม่\n\nหาก re-download ไม่หาย ให้ติดต่อเราผ่านทางหน้า Contact Us", 3);
        finish();
    }

    public void showMenu() {
        setEinkModeAsync(!DeviceFlags.isEink);
    }

    public void setEinkModeAsync(boolean on) {
        runOnUiThread(() -> showButtonGroup(on));
    }

    public void addBookmark(BookmarkPosition position) {
        // The bookmark list is created lazily. Each add writes it to storage and redraws the view.
        if (bookmarks == null)
            bookmarks = new ArrayList<EditableItem>();
        bookmarks.add(createBookmarkItem(position));
        persistBookmarks();
        refreshBookmarkView();
        AppHelper.logDebug("addBookmark " + position.toString());
    }

    public void showEndOfBookDialog() {
        // The dialog is built once and reused. It is not shown while the activity is paused or
        // when it is already showing, visible or attached, which avoids adding the same fragment
        // twice.
        if (progressDialog == null) {
            progressDialog = createSettingsDialog();
        }
        Dialog progressDialog2 = progressDialog.getDialog();
        if (isPaused || (progressDialog2 != null && progressDialog2.isShowing())
                || progressDialog.isVisible() || progressDialog.isAdded()) {
            return;
        }
        progressDialog.setBrightnessLevel(brightnessLevel2);
        // showNow commits right away, so the isAdded check above is current on the next call.
        progressDialog.showNow(getSupportFragmentManager(), "end_of_book_dialog");
    }

    public void showFootnoteLink(String s) {
        AutoTextSnippet autoText = fbReaderApp.getFootnoteData(s);
        // Links with no footnote data are ignored; otherwise the link is marked visited before the
        // popup opens.
        if (autoText != null) {
            fbReaderApp.Collection.markHyperlinkAsVisited(fbReaderApp.getCurrentBook(), s);

            showFootnote(autoText.getText());
        }
    }

    public void showWriteCommentDialog() {
        // bookId2 must hold a number here, or Integer.valueOf throws.
        WriteCommentDialog.newInstance().showDialog(getSupportFragmentManager(), Integer.valueOf(bookId2), -1, new CommentRequest(bookTitle, 0, AppHelper.isTablet(this), false), new WriteCommentListener() {
            @Override
            public void onCommentSaved(String successMessage, int itemId, int itemIndex, String filterTab, boolean shouldSelfClose) {

            }

            @Override
            public void onFailure(int statusCode, String rawJson, Throwable throwable) {

            }
        });
    }

    public final void showImage(Drawable drawable, String iamgeViewStyle) {
        displayZoomImage(drawable, iamgeViewStyle, null);
    }

    public void changeChapterFromUrl(final String navPointURL) {
        if (navPointURL == null)
            return;
        AppHelper.log("CheckTOC", "changeChapterFromURL navPointURL " + navPointURL);
        int chapter = -1;
        String anchor = null;

        //find toc spine
        for (int i = 0; i < toc.items.size(); i++) {
            String spineTocRef = toc.items.get(i).getTocRef();
            if (navPointURL.startsWith(spineTocRef)) {
                chapter = i;
                if (navPointURL.contains("#")) {
                    // The anchor is the text after the TOC ref plus '#', e.g. "ch1.xhtml#sec2"
                    // with ref "ch1.xhtml" gives "sec2". anchorMode 2 marks an anchor jump and 0 a
                    // jump to the chapter start.
                    anchor = navPointURL.substring((spineTocRef + "#").length());
                    AppHelper.log("Check", "changeChapterFromURL NavURL: " + navPointURL + ", spineTocRef: " + spineTocRef + ", anchor: " + anchor);
                    anchorMode = 2;
                } else
                    anchorMode = 0;
                break;
            }
        }

        // A different chapter needs a full chapter load. Within the current chapter, the code only
        // scrolls to page 0 or to the anchor.
        if (chapter < 0 || currentChapter2 != chapter) {
            if (chapter < 0) {
                AppHelper.logWarning("changeChapterFromURL url is not in toc: " + navPointURL);
            } else {//open chapter
                progressBar.setVisibility(View.VISIBLE);

                if (anchor == null)
                    gotoChapter(chapter, BookmarkPosition.start());
                else
                    gotoChapter(chapter, new AnchorPosition(chapter, anchor));
                // The page count is unknown until the new chapter is laid out, so the count is
                // reset and the labels show "?".
                totalPages = -1;

                currentPageText.setText("?");
                footerText.setText("?");
            }
        } else {
            if (anchorMode == 0) {
                AppHelper.log("Check", "changeChapterFromURL tocListView.onItemClick call scrollToPage");
                gotoPage(0);
            } else
                gotoAnchor(anchor);
        }
    }

    public final void displayZoomImage(final Drawable drawable, final String url, Matrix viewMatrix) {
        // The reader controls are hidden while the zoomed image covers the page.
        setControlsVisible(false);
        // With a matrix the image opens at that transform; without one it is centred and fitted.
        if (viewMatrix != null) {
            zoomImageFragment.setInitialMatrix(viewMatrix);
            zoomImageFragment.setScaleType(ImageView.ScaleType.MATRIX);
        } else {
            zoomImageFragment.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // A loaded drawable is shown directly; otherwise the image is fetched from the URL.
        if (drawable != null)
            zoomImageFragment.setDrawable(drawable, url);
        else
            zoomImageFragment.setImageUrl(url);
        zoomImageFragment.setBackgroundColor(0, false);
        zoomImageFragment.setBackgroundColor(0xFF000000, true);
        zoomImageContainer.setVisibility(View.VISIBLE);

    }

    public void checkRateUs() {
        if (AppHelper.getCurrentUser() == null)
            AppHelper.loadCurrentUser(this);
        // The rating prompt is offered only to users who have not already been shown it.
        boolean isToShowAlertDialog = (!AppHelper.getCurrentUser().isRateAppShown()) ? true : false;
        if (isToShowAlertDialog) {
            SQLiteDatabase db = AppHelper.dbHelper.getReadableDatabase();
            Cursor cursor = null;
            String sql = "SELECT book_id, related_book, related_score FROM mybooks WHERE user_name = ? AND is_sample = 0 ";
            try {
                cursor = db.rawQuery(sql, new String[]{String.valueOf(AppHelper.getCurrentUser().getUserName())});
            } catch (Exception e) {
                AppHelper.logError("Check", e.getMessage());
            }

            // The cursor stays null if the query throws, so this line assumes the query succeeded.
            // Fewer than four non-sample books means the rating prompt is skipped.
            if (cursor.getCount() < 4) { //Normal Book Only.
                isToShowAlertDialog = false;
            }
            cursor.close();
            db.close();
        }
        // When no prompt is needed, the position is saved and the reader closes with the current
        // chapter in the result intent.
        if (!isToShowAlertDialog) {
            saveCurrentPage();

            Intent intent = new Intent();
            intent.putExtra("currentPage", getChapterIndex());
            this.setResult(Activity.RESULT_CANCELED, intent);

            // The message extra is added after setResult has been called with this intent.
            if (fromMyBooksCheck)
                intent.putExtra("message", "checkIsMyBooksValidAsync");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
            return;
        }

        // The prompt is marked as shown in memory and in the users table before it appears, so
        // even a cancelled dialog is not offered again.
        AppHelper.getCurrentUser().setRateAppShown(1);
        try {
            SQLiteDatabase mydatabase = AppHelper.dbHelper.getWritableDatabase();
            try {
                String sql = "UPDATE users SET rate_app_shown = 1 WHERE user_name = ?;";

                mydatabase.execSQL(sql, new Object[]{String.valueOf(AppHelper.getCurrentUser().getUserName())});

            } finally {
                mydatabase.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        AppHelper.log("Check", "checkRateUs");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.ic_meb);
        alertDialogBuilder.setPositiveButton("No, Thanks", (DialogInterface.OnClickListener)(
                (dialog, which) -> onExitDialogConfirmed(dialog, which)));

        String appName = DeviceFlags.appName;
        alertDialogBuilder.setNegativeButton("Rate " + appName, (DialogInterface.OnClickListener)(
                (dialog, which) -> openAppStoreRating(dialog, which)));

        alertDialogBuilder.setOnCancelListener(dialog -> onExitDialogCancelled(dialog));

        alertDialogBuilder.setTitle("Rate " + appName);

        String str = DeviceFlags.appCode;
        // These app codes get the English message; all others get the Thai one.
        if ("NIP".equals(str) || "CUB".equals(str) || "ABC".equals(str)) {
            alertDialogBuilder.setMessage("Please help us rate " + appName + ",. It takes less than a minute. Thank you for your support!");
        } else
            alertDialogBuilder.setMessage("ถ้าคุณลองใช้งาน " + appName + " แล้ว เกิดถูกจริตอย่างจัง อย่าลืมโหวตให้คะแนน 5 ดาวกันนะคะ เราจะแอบปลื้มคุณอย่างแรง");
        alertDialogBuilder.show();
    }

    @Override
    public void onSuccess2(String message, String tag, String action) {
        ShareNotifier.INSTANCE.notifyResult(this, message, tag, action);
    }

    public void showFootnote(String footnoteText2) {
        // The popup and its views are built once, on first use, and reused after that.
        if (footnotePopup == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            bottomPanelLayout = (RelativeLayout) layoutInflater.inflate(R.layout.footnotepopuplayout, null, false);
            footnoteText = (TextView) bottomPanelLayout.findViewById(R.id.popupTextview);
            footnoteText.setDrawingCacheEnabled(true);
            if (AppHelper.isTablet(this))
                footnoteText.setPadding(30, 30, 30, 30);

            footnoteText.setTextSize(24 * textSizeScaleFactor);
            if (DeviceFlags.isEink)
                footnoteText.setTextColor(PersonalizeSettings.getColor(R.color.black));

            footnotePopup = new PopupWindow(bottomPanelLayout, 400, 300, true);
            footnotePopup.setOutsideTouchable(true);
            footnotePopup.setTouchable(true);
            footnotePopup.setFocusable(true);
            footnotePopup.setTouchInterceptor((v, event) -> onPopupTouch(v, event));

            if (DeviceFlags.isEink)
                footnotePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.eink_popup));
            else
                footnotePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup));

            // A background is forced because PopupWindow needs one for outside touches to dismiss
            // it.
            if (footnotePopup.getBackground() == null) {
                footnotePopup.setBackgroundDrawable(new BitmapDrawable());
            }
        }

        // The custom typeface is applied on every call so a font change after the popup was built
        // still takes effect.
        if (customTypeface != null)
            footnoteText.setTypeface(customTypeface);

        footnoteText.setText(footnoteText2.trim());

        int textWidth;
        // Width is a share of the screen width, e.g. a 1000 px wide screen gives 600 px in
        // landscape and 900 px in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 0.6 in landscape
            textWidth = (int) (0.6 * getWindowManager().getDefaultDisplay().getWidth());
        } else {
            //0.9 in portrait
            textWidth = (int)(0.9 * getWindowManager().getDefaultDisplay().getWidth());
        }

        footnotePopup.setWidth(textWidth);
        // The fixed 300 px height given at construction is replaced by wrap-content, so the popup
        // fits the footnote text.
        footnotePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        footnotePopup.showAtLocation(androidWidget, Gravity.CENTER, 0, 0);
    }

    public final void showEinkPageSelector() {
        EinkUtilKt.showGoToPageDialog(this, this.totalPages, new EinkPageListener() {
            @Override
            public void onPageSelected(int page) {
                gotoPage(page);
            }
        });
    }

    public final void buildOptionPicker() {
        OptionPickerDialog.Builder<ReaderOption> builder = new OptionPickerDialog.Builder<>(this);
        // One picker item per reader option, each styled with the current theme's dialog style.
        for (ReaderOption option : ReaderOption.ALL) {
            builder.addItem(new OptionPickerDialog.Item<>(option, option.getLabel(), null, true, getEffectiveTheme().getDialogThemeResId()));
        }
        builder.setThemeMode(getEffectiveTheme());
        optionPicker = builder.build();
        optionPicker.setOnItemSelectedListener((index, option) -> onOptionSelected(index, option));
    }

    public final void showThemeSelector(View anchor) {
        // showThemeDialog is expected to create themeSelectorDialog; the calls below use it with
        // no null check.
        if (themeSelectorDialog == null) {
            showThemeDialog();
        }
        // On first launch the size options are shown disabled and hidden.
        themeSelectorDialog.setOptionsEnabled(!isFirstLaunch);
        themeSelectorDialog.setSelectedTheme(readerTheme);
        themeSelectorDialog.setSelectedOption(currentFontSize);
        themeSelectorDialog.setOptionsVisible(!isFirstLaunch);
        // Negative offsets move the dialog left by the anchor's left edge and up by dialogYOffset.
        themeSelectorDialog.show(anchor, -anchorRect.left, -dialogYOffset);
    }
}
