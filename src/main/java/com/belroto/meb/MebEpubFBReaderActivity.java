package com.belroto.meb;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.dialog.popupdialog.ReaderThemeSelectorDialog;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.geometerplus.android.fbreader.AppNotifier;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import unnamed.AccountService;
import unnamed.AppConfig;
import unnamed.AppGlobals;
import unnamed.BaseFragment;
import unnamed.BookmarkDialog;
import unnamed.BookmarkItem2;
import unnamed.BookmarkPosition;
import unnamed.ChapterItem;
import unnamed.ChapterListDialog;
import unnamed.ContainerInfo;
import unnamed.DateUtil;
import unnamed.DownloadQueue;
import unnamed.EditableItem;
import unnamed.FontFamily;
import unnamed.FontSize;
import unnamed.Highlight;
import unnamed.OptionDialog;
import unnamed.PageAdapter;
import unnamed.PageMode;
import unnamed.ReaderEventListener;
import unnamed.ReaderHost;
import unnamed.ReaderService;
import unnamed.ReaderViewCallback;
import unnamed.ResourceUtil;
import unnamed.ReviewHelper;
import unnamed.ServiceLocator;
import unnamed.TableOfContents;
import unnamed.ToolbarAction;
import unnamed.ToolbarListener;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderViewCallback, ZoomImageFragment.ZoomImageFragmentListener, ReaderEventListener, IEinkChangePage, ReaderHost {

    static {
        // Keeps only the checked toggle of a group selected; this listener is never attached.
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId) -> {
            for (int index = 0; index < group.getChildCount(); index++) {
                ToggleButton toggle = (ToggleButton) group.getChildAt(index);
                toggle.setChecked(toggle.getId() == checkedId);
            }
        };
    }

    /**
     * Static accessor for isHandModeChanging, letting code outside the instance read the flag by
     * passing the activity explicitly.
     */
    public static boolean isHandModeChanging(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.isHandModeChanging;
    }

    private void hideSideBar(View view) {
        this.endOfBookLayout.setVisibility(8);
    }

    /**
     * Setter returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean setHandModeChanging(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean z) {
        mebEpubFBReaderActivity.isHandModeChanging = z;
        return z;
    }

    /**
     * Writes isChangingChapter, not any text-selection state; the value passed in is returned
     * unchanged.
     */
    public static boolean setTextSelectionMode(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean z) {
        mebEpubFBReaderActivity.isChangingChapter = z;
        return z;
    }

    /**
     * A visible progress bar (visibility 0, VISIBLE) means content is still loading, so the tap is
     * ignored instead of toggling the panel mid-load.
     */
    private void onProgressGuardedTap(View view) {
        if (this.progressBar != null && this.progressBar.getVisibility() == 0) {
            return;
        }
        togglePanel();
    }

    public static ReaderTheme getReaderTheme(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.readerTheme;
    }

    /**
     * Pushes the auto-hide back to 5000 ms so the bars stay up while the comment dialog opens.
     */
    private void onShowButtonsTimed(View view) {
        scheduleHideButtons(5000);
        showWriteCommentDialog();
    }

    public static void applyReaderTheme(MebEpubFBReaderActivity mebEpubFBReaderActivity, ReaderTheme readerTheme) {
        mebEpubFBReaderActivity.applyTheme2(readerTheme);
    }

    /**
     * Returns imageScaleY; the X in the method name does not match the field it reads.
     */
    public static float getScrollOffsetX(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.imageScaleY;
    }

    /**
     * Stores into imageScaleY and returns the same value, mirroring getScrollOffsetX.
     */
    public static float setScrollOffsetX(MebEpubFBReaderActivity mebEpubFBReaderActivity, float f) {
        mebEpubFBReaderActivity.imageScaleY = f;
        return f;
    }

    private void onExitDialogConfirmed(DialogInterface dialogInterface, int i) {
        onBackPressed();
    }

    /**
     * Same 5000 ms reschedule as the other toolbar buttons, so opening share does not race the
     * auto-hide.
     */
    private void onHideButtonTapped(View view) {
        scheduleHideButtons(5000);
        openShareDialog();
    }

    public static RecyclerView getBookmarkRecycler(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.contentRecyclerView;
    }

    public static PageAdapter getChapterRecyclerAdapter(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.pageAdapter;
    }

    /**
     * Uses the in-app review flow on API 21 and above when ReviewHelper allows it; otherwise opens
     * the store listing with request code 631.
     */
    private void openAppStoreRating(DialogInterface dialogInterface, int i) {
        if (Build.VERSION.SDK_INT >= 21 && ReviewHelper.canRequestReview(this)) {
            ReviewHelper.requestReview(this);
        } else {
            // The market: scheme needs a store app to handle it; without one,
            // ActivityNotFoundException falls through to the web URL for the same application id.
            try {
                startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + AppConfig.applicationId)), 631);
            } catch (ActivityNotFoundException e) {
                startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + AppConfig.applicationId)), 631);
            }
        }
    }

    /**
     * On e-ink the button flips orientation between LANDSCAPE and PORTRAIT; any other mode is left
     * as it is. On other devices it opens the mode menu instead.
     */
    private void onTextStyleClick(PageMode orientation, View anchor) {
        int orientationId;
        if (AppConfig.isEink) {
            orientationId = orientation.getId();
            PageMode landscapeMode = PageMode.LANDSCAPE;
            if (orientationId == landscapeMode.getId()) {
                setOrientationAndSave(PageMode.PORTRAIT, true, true);
            } else if (orientation.getId() == PageMode.PORTRAIT.getId()) {
                setOrientationAndSave(landscapeMode, true, true);
            }
        } else {
            if (this.progressBar != null && this.progressBar.getVisibility() == 0) {
                return;
            }
            this.bottomMenu.setSelectedOption(PageMode.fromId(this.alignmentMode));
            // Offsets are negated so the menu is shifted left by anchorRect.left and up by
            // dialogYOffset relative to the anchor.
            this.bottomMenu.showAt(anchor, -this.anchorRect.left, -this.dialogYOffset);
        }
    }

    /**
     * Writes goingForward despite the method name; the value passed in is returned unchanged.
     */
    public static boolean setFontChanging(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean z) {
        mebEpubFBReaderActivity.goingForward = z;
        return z;
    }

    public static Rect getPaddingRect(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.anchorRect;
    }

    private void onExitDialogCancelled(DialogInterface dialogInterface) {
        onBackPressed();
    }

    private void onFontFamilyClick(View anchor) {
        if (this.progressBar != null && this.progressBar.getVisibility() == 0) {
            return;
        }
        showFontFamilyDialog(anchor);
    }

    public static void applyDrawableMatrix(MebEpubFBReaderActivity mebEpubFBReaderActivity, Drawable drawable, String str, Matrix matrix) {
        mebEpubFBReaderActivity.displayZoomImage(drawable, str, matrix);
    }

    /**
     * Applies the chosen item as paragraph alignment and shows its label on the e-ink align
     * button; the dialog is dismissed only if it exists.
     */
    private void onFontSizeSelected(int i, BookmarkItem2 item) {
        setParagraphAlignment(item);
        einkAlignButton.setText(item.getLabel());
        Dialog dialog = choiceDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onFontSizeClick(View anchor) {
        if (this.progressBar != null && this.progressBar.getVisibility() == 0) {
            return;
        }
        showFontSizeDialog(anchor);
    }

    /**
     * Reports chapterEdge, which onPageLoaded clears every time a page finishes loading.
     */
    public static boolean isPageLocked(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.chapterEdge;
    }

    public static boolean setPageLocked(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean z) {
        mebEpubFBReaderActivity.chapterEdge = z;
        return z;
    }

    /**
     * Works only when the bookmark dialog content is a ReaderBookmarkViewModel; anything else
     * leaves edit mode and the button text untouched.
     */
    private void onBookmarkEditToggle(View view) {
        if (this.bookmarkDialog.getContent() instanceof Parcelable) {
            Parcelable parcelable = (Parcelable) this.bookmarkDialog.getContent();
            if (parcelable instanceof ReaderBookmarkViewModel) {
                ReaderBookmarkViewModel readerBookMarkViewModel = (ReaderBookmarkViewModel) parcelable;
                readerBookMarkViewModel.setEditMode(!readerBookMarkViewModel.getState().isEditMode());
                // The label is read after toggling, so it shows "done" while edit mode is on and
                // "enter" while it is off.
                this.bookmarkDialog.setEditButtonText(ResourceUtil.getString(readerBookMarkViewModel.getState().isEditMode() ? R.string.done_edit_mode_text : R.string.enter_edit_mode_text));
            }
        }
    }

    /**
     * E-ink toggles straight between DARK and NORMAL; any theme other than DARK becomes DARK.
     * Other devices open the selector, except while loading.
     */
    private void onThemeToggle(View view) {
        if (AppConfig.isEink) {
            if (this.readerTheme == ReaderTheme.DARK) {
                applyTheme2(ReaderTheme.NORMAL);
            } else {
                applyTheme2(ReaderTheme.DARK);
            }
        } else {
            if (this.progressBar != null && this.progressBar.getVisibility() == 0) {
                return;
            }
            showThemeSelector(view);
        }
    }

    /**
     * Writes isDialogShowing; the value passed in is returned unchanged.
     */
    public static boolean setShouldRefreshPage(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean z) {
        mebEpubFBReaderActivity.isDialogShowing = z;
        return z;
    }

    /**
     * Applies, then persists, then closes; dismissal is skipped when no font dialog exists.
     */
    private void onTextColorSelected(int i, FontFamily style) {
        applyFontStyle(style);
        saveFontFamily();
        Dialog dialog = fontDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onFontSizeOptionSelected(int i, FontSize size) {
        applyFontSize(size);
        saveFontSize();
        Dialog dialog = fontSizeDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Rescheduling the auto-hide happens before the loading check, so even an ignored tap keeps
     * the bars visible for another 5000 ms.
     */
    private void onHandModeToggle(View view) {
        scheduleHideButtons(5000);
        if (this.progressBar != null && this.progressBar.getVisibility() == 0) {
            return;
        }
        // handedness is 1 for right hand and -1 for left hand; the reader is told left-hand mode
        // exactly when the value is -1.
        this.handedness = this.handedness == 1 ? -1 : 1;
        this.fbReaderApp.setLeftHandModeEnable(this.handedness == -1);
        if (this.handedness == 1) {
            this.handModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconrighthandnew, 0, 0);
            // Language 0 gets the Thai label; every other language value gets the English one.
            if (AppGlobals.getLanguage() == 0) {
                this.handModeButton.setText("ถือมือขวา");
            } else {
                this.handModeButton.setText("RightHand");
            }
        } else {
            this.handModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconlefthandnew, 0, 0);
            if (AppGlobals.getLanguage() == 0) {
                this.handModeButton.setText("ถือมือซ้าย");
            } else {
                this.handModeButton.setText("LeftHand");
            }
        }
        // Index 1 is the top compound drawable, the only one set above.
        enableThemeFilter(this.handModeButton.getCompoundDrawables()[1]);
        // Despite the name, this holds 1 for right hand and 0 for left, which is what the
        // useRightHand column receives.
        int leftHand = this.handedness == 1 ? 1 : 0;
        // Re-initialises globals when no user is loaded, so the setter below has a user to write
        // to.
        if (AppGlobals.getCurrentUser() == null) {
            AppGlobals.init(this);
        }
        AppGlobals.getCurrentUser().setUseRightHand(leftHand);
        try {
            // Persists the choice for the current user name; the database is closed in finally
            // even if the update throws, and SQLite errors are only logged.
            SQLiteDatabase writableDatabase = AppGlobals.dbHelper.getWritableDatabase();
            try {
                writableDatabase.execSQL("UPDATE users SET useRightHand = ? WHERE user_name = ?;",
                        new Object[]{String.valueOf(leftHand), AppGlobals.getCurrentUser().getUserName()});
            } finally {
                writableDatabase.close();
            }
        } catch (SQLiteException exception) {
            exception.printStackTrace();
        }
    }

    private void onDisplayModeSelected(int i, PageMode orientation) {
        setOrientationAndSave(orientation, true, false);
    }

    /**
     * Animated show runs the move-in and top-bar animations; otherwise both bars are made visible
     * (0) at once.
     */
    private void showButtonGroup(boolean z) {
        AppGlobals.log("MebEpubFBReaderActivity showButtonGroup");
        if (z) {
            this.bottomBar.startAnimation(getMoveInAnimation());
            this.topBar.startAnimation(getTopBarShowAnimation());
        } else {
            this.topBar.setVisibility(0);
            this.bottomBar.setVisibility(0);
        }
        // Clearing flag 1024 (FLAG_FULLSCREEN) brings the status bar back together with the bars.
        if (this.isTouchEnabled) {
            getWindow().clearFlags(1024);
        }
        updatePageNumber();
    }

    /**
     * Closes the chapter dialog before navigating; i must be a valid index into chapterItems.
     */
    private void onChapterSelected(int i) {
        BaseFragment dlg = chapterDialog;
        if (dlg != null) {
            dlg.dismiss();
        }
        String chapterUrl = chapterItems.get(i).url;
        changeChapterFromUrl(chapterUrl);
    }

    private void showLoadingSpinnerNow() {
        this.progressBar.setVisibility(0);
    }

    /**
     * The first load after pageTurnEnabled is set jumps to the saved bookmark once, then clears
     * the flag so later loads stay where they are.
     */
    private void onPageLoaded(BookmarkPosition bookmarkPosition) {
        this.chapterEdge = false;
        if (this.pageTurnEnabled) {
            gotoBookmark(bookmarkPosition);
            this.pageTurnEnabled = false;
        }
        updatePageNumber();
    }

    /**
     * Action 4 is ACTION_OUTSIDE: a touch outside the footnote popup dismisses it and consumes the
     * event.
     */
    private boolean onPopupTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 4) {
            this.footnotePopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * On e-ink the soft keyboard is hidden first, and input mode 3
     * (SOFT_INPUT_STATE_ALWAYS_HIDDEN) keeps it from coming back.
     */
    private void hideButtonGroup(boolean z) {
        AppGlobals.log("MebEpubFBReaderActivity hideButtonGroup");
        boolean isEink = AppConfig.isEink;
        if (isEink) {
            getApplicationContext();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if (inputMethodManager != null && this.currentPageText != null) {
                inputMethodManager.hideSoftInputFromWindow(this.currentPageText.getWindowToken(), 0);
            }
            getWindow().setSoftInputMode(3);
        }
        if (z) {
            this.bottomBar.startAnimation(getBottomBarHideAnimation());
            this.topBar.startAnimation(getTopBarHideAnimation());
        } else {
            // Visibility 4 (INVISIBLE) keeps the bars' layout space, unlike the GONE (8) used
            // elsewhere.
            this.bottomBar.setVisibility(4);
            this.topBar.setVisibility(4);
        }
        // Flag 1024 (FLAG_FULLSCREEN) hides the status bar while the bars are hidden.
        if (this.isTouchEnabled) {
            getWindow().addFlags(1024);
        }
        if (isEink) {
            // Refresh the e-ink screen once the bars are gone
            this.uiHandler.postDelayed(() -> {
                EinkUtilKt.refreshScreen();
            }, 1000L);
        }
    }

    private void hideLoadingSpinner() {
        this.progressBar.setVisibility(8);
    }

    public static final String apiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
    public Button einkAlignButton;
    public View contentLayout;
    public LinearLayout bottomBar;
    public FrameLayout zoomImageContainer;
    public OptionDialog<PageMode> bottomMenu;
    public FrameLayout leftPanelFrame;
    public OptionDialog<FontFamily> fontDialog;
    public ZoomImageFragment zoomImageFragment;
    public OptionDialog<BookmarkItem2> choiceDialog;
    public ChapterListDialog chapterDialog;
    public ReaderThemeSelectorDialog themeSelectorDialog;
    public Button backButton;
    public Toolbar toolbar;
    public int bookIndex;
    public FrameLayout topBar;
    public ArrayList<EditableItem> bookmarks;
    public ImageButton nextPageButton;
    public TextView bookTitleText;
    public ImageButton prevPageButton;
    public TextView chapterTitleText;
    public ImageView nextPageImage;
    public TextView bookTitleTextView;
    public ImageView arrowNaviImage;
    public ImageView coverImage;
    public ImageView brightnessIcon;
    public View leftTopPanel;
    public View contentView;
    public View bottomLeftWatermarkView;
    public View bottomRightWatermarkView;
    public EinkPaginationRecyclerView bookmarkRecyclerView;
    public Button chapterButton;
    public View leftPaginationDivider;
    public OptionDialog<FontSize> fontSizeDialog;
    public EinkPaginationRecyclerView rightPaginationView;
    public RelativeLayout endOfBookLayout;
    public TextView footerText;
    public ImageView bottomWatermarkImage;
    public ImageView nextPageImage2;
    public EpubJni epubJni;
    public Typeface customTypeface;
    public String bookPath;
    public ArrayList<EditableItem> bookmarkList;
    public int chapterIndex;
    public BookmarkAdapter bookmarkAdapter;
    public String bookAuthor;
    public ListView bookmarkListView;
    public String bookTitle;
    public BookmarkDialog bookmarkDialog;
    public String baseDir;
    public TableOfContents tableOfContents;
    public RelativeLayout rootLayout;
    public ArrayList<ChapterItem> tocItems;
    public String epubPath;
    public ProgressBar progressBar;
    public ContainerInfo containerInfo;
    public PopupWindow footnotePopup;
    public ArrayList<ChapterItem> chapterItems;
    public int bookId;
    public RelativeLayout bottomPanelLayout;
    public boolean hasOpenedBook;
    public int downloadDate;
    public TextView gotoDrawerHintTextView;
    public int selectedIndex;
    public SeekBar pageSeekBar;
    public int bookmarkCount;
    public TextView currentPageText;
    public TextView chapterNameTextView;
    public TextView authorView;
    public FBReaderApp fbReaderApp;
    public TextView bottomLabel;
    public Config config;
    public TextView footnoteText;
    public TextView pageInfoText;
    public ZLAndroidWidget androidWidget;
    public Button handModeButton;
    public RecyclerView contentRecyclerView;
    public ImageButton menuButton;
    public PageAdapter pageAdapter;
    public Button fontButton;
    public AnimationSet moveInAnimation;
    public Button fontSizeButton;
    public AnimationSet moveOutAnimation;
    public Button shareButton;
    public AnimationSet topBarShowAnimation;
    public AnimationSet topBarHideAnimation;
    public Button modeButton;
    public DownloadQueue readerSettings;
    public Button themeButton;
    /**
     * null means no landscape override has been chosen; a Boolean is used so it can hold three
     * states.
     */
    public Boolean landscapeOverride = null;
    public String bookSource = null;
    public boolean isLoading = false;
    public int currentPage = 0;
    public int pageOffset = 0;
    public boolean isBookOpen = false;
    public int columnCount = 1;
    public int lastPage = 0;
    public int startPosition = 0;
    public int endPosition = 0;
    public String currentChapterTitle = "";
    public int pageIndex = 0;
    public final ReaderService readerService = ServiceLocator.getReaderService();
    public final AccountService accountService = ServiceLocator.getAccountService();
    public BookmarkItem2 currentFontSize = BookmarkItem2.DEFAULT;
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public boolean isNightMode = false;
    /**
     * Evaluated once, when the activity is constructed; later queue changes do not update it.
     */
    public boolean hasDownloads = DownloadQueue.getInstance().size() > 0;
    public int spacingLevel = 1;
    public int marginLevel = 1;
    public int lineHeightLevel = 1;
    public int zoomLevel = 0;
    public boolean canRefresh = true;
    public boolean dialogDismissed = false;
    public boolean isSample = false;
    public int brightnessLevel = -1;
    public boolean isChangingChapter = false;
    public ToolbarAction bookmarkAction = new ToolbarAction(R.drawable.iconbookmark, "");
    public ToolbarListener pageActionListener = new ToolbarListener() {

        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onBookmarkClick(View v) {
            // Edit mode is always left off and the button reset before the dialog opens; showNow
            // is skipped if the fragment is already added, so it is never added twice.
            if (bookmarkDialog.getContent() instanceof Parcelable) {
                Object dataBinding = bookmarkDialog.getContent();
                Parcelable model = (Parcelable) dataBinding;

                if (model instanceof ReaderBookmarkViewModel) {
                    ReaderBookmarkViewModel readerBookmarkViewModel = (ReaderBookmarkViewModel) model;

                    if (readerBookmarkViewModel.getState().isEditMode()) {
                        readerBookmarkViewModel.setEditMode(false);
                    }
                }

                bookmarkDialog.setEditButtonText(ResourceUtil.getString(R.string.enter_edit_mode_text));
                bookmarkDialog.setCurrentPage(getSavedPage(MebEpubFBReaderActivity.this));

                if (!bookmarkDialog.isAdded()) {
                    bookmarkDialog.showNow(getSupportFragmentManager(), "bookmark_dialog");
                }
            }
        }

        @Override
        public void onMenuClick() {
        }
    };
    /**
     * 1 means right-handed, -1 left-handed; onHandModeToggle flips between these two values only.
     */
    public int handedness = 1;
    public int alignmentMode = 0;
    // Hides the button bars when they are still shown (not on e-ink devices)
    public Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AppConfig.isEink && bottomBar.getVisibility() == 0) {
                autoHideButtons();
            }
        }
    };
    /**
     * Created on the thread that constructs the activity, so posted runnables such as
     * autoHideRunnable run there.
     */
    public Handler uiHandler = new Handler();
    public boolean isRestoring = false;
    public boolean fromMyBooksCheck = false;
    public final ConcurrentHashMap<Integer, Book> bookCache = new ConcurrentHashMap<>();
    public ArrayList<Highlight> highlightList = new ArrayList<>();
    public final FBReaderApp.Notifier appNotifier = new AppNotifier(this);
    public FontFamily[] fontFamilies;
    /**
     * Caches the full FontFamily list and picks index 5 as the default, so FontFamily.all() must
     * return at least six entries.
     */
    public FontFamily selectedFontFamily = (fontFamilies = FontFamily.all())[5];
    public FontSize fontSize = FontSize.FONT_SIZE_XL;
    public boolean is2pageMode = false;
    public boolean isHandModeChanging = false;
    public boolean isFirstLaunch = true;
    public boolean isOrientationLocked = false;
    public boolean pageTurnEnabled = true;
    public boolean goingBackward = false;
    public boolean isDialogShowing = false;
    public boolean chapterEdge = false;
    public boolean keepScreenOn = true;
    public int dialogYOffset = 0;
    public Rect anchorRect = new Rect(0, 0, 0, 0);
    public boolean isTouchEnabled = true;
    public BookmarkDialog currentChapter = null;
    public BookmarkDialog activeBookmark = null;
    public Date lastInteractionTime = DateUtil.now();
    public boolean hasPendingSave = false;
    public boolean goingForward = false;
    public BookmarkPosition pendingBookmark = null;
    /**
     * -1 means no sync time has been recorded yet.
     */
    public long lastSyncTime = -1;
    public float imageScaleX = 0.0f;
    public float imageScaleY = 0.0f;
    public boolean gestureLocked = false;
}
