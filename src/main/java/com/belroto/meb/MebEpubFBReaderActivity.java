/*
 * Runs the EPUB reading screen. It unzips the book into a folder, reads the container file and the
 * table of contents, and turns each chapter into a Book through the native EpubJni step. The
 * chapter is then shown either as rows of page items in a RecyclerView (scroll mode) or in the
 * FBReader widget (paged mode). onCreate fixes the order: readIntentExtras, setupLayout, loadBook,
 * loadUserConfig, then refreshToolbarState and the theme. Every chapter change goes through
 * gotoChapter, and the shared counters currentChapter, currentPage and totalPages feed the labels,
 * bookmarks and saved position. Preferences go to the local users table, and positions go to the
 * book manager and, when sync is on, to a server request.
 */
package com.belroto.meb;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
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
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.dialog.popupdialog.ReaderThemeSelectorDialog;
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog;
import com.belroto.meb.epub.EpubHandleCallback;
import com.belroto.meb.epub.EpubLayoutManager;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.pinlock.BaseActivity;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.store.serie.DialogSharePresenter;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.ThemeFilterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel;
import org.geometerplus.android.fbreader.AppNotifier;
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.fbreader.fbreader.options.ImageOptions;
import org.geometerplus.fbreader.fbreader.options.PageTurningOptions;
import org.geometerplus.fbreader.util.AutoTextSnippet;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.image.ZLImageData;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;
import org.geometerplus.zlibrary.text.view.ZLTextImageElement;
import org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import unnamed.Analytics;
import unnamed.AnchorPosition;
import unnamed.ServerTime;
import unnamed.AppHelper;
import unnamed.AsyncRequest;
import unnamed.ShareCallback;
import unnamed.BaseFragment;
import unnamed.Book2;
import unnamed.BookDecryptor;
import unnamed.BookElement;
import unnamed.BookManagerApi;
import unnamed.BookParser;
import unnamed.BookmarkItem;
import unnamed.BookmarkPosition;
import unnamed.CommentRequest;
import unnamed.ContainerInfo;
import unnamed.DatabaseManager;
import unnamed.DateTimeUtils;
import unnamed.DeviceFlags;
import unnamed.DeviceProfile;
import unnamed.DeviceProfiles;
import unnamed.DialogUtil;
import unnamed.DismissResult;
import unnamed.EditableItem;
import unnamed.EinkPageListener;
import unnamed.FileType;
import unnamed.FontSize;
import unnamed.FontSizes;
import unnamed.FontStyle;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.ImagePathResolver;
import unnamed.ItemSource;
import androidx.databinding.DataBindingUtil;
import unnamed.LocaleUtil;
import unnamed.LocalizationHelper;
import unnamed.Logger;
import unnamed.ObservableList;
import unnamed.PageCallback;
import unnamed.PageItem;
import unnamed.PagePosition;
import android.util.Pair;
import unnamed.ParagraphAlignment;
import unnamed.ParagraphPosition;
import unnamed.ParsedBook;
import unnamed.PasscodeLockScreen;
import unnamed.PasscodeManager;
import unnamed.PersonalizeSettings;
import unnamed.PopupListDialog;
import unnamed.PopupMenuItem;
import unnamed.ReaderActivityCallback;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderDialogFactory;
import unnamed.MebfbreaderlayoutBinding;
import unnamed.ReaderPopup;
import unnamed.ReaderSettings;
import unnamed.ReaderStyleController;
import unnamed.MebfbreaderlayouttabletBinding;
import unnamed.AlterType;
import unnamed.ReviewHelper;
import unnamed.ScreenOrientation;
import kotlin.Unit;
import unnamed.Session;
import unnamed.SessionHolder;
import unnamed.ShareDialogModel;
import unnamed.ShareNotifier;
import unnamed.SourceItem;
import unnamed.TableOfContents;
import unnamed.TextBitmapFactory;
import unnamed.ThemeMode;
import unnamed.Toaster;
import unnamed.TocEntry;
import unnamed.ToolbarButtonItem;
import unnamed.ToolbarListener;
import unnamed.UIUtils;
import unnamed.User;
import unnamed.ValidationUtils;
import unnamed.WriteCommentListener;
import androidx.fragment.app.FragmentTransaction;

/**
 * Serves as FBReader's application window and listener, and also as the callback target for the
 * bookmark list, the zoom-image fragment, sharing and e-ink pagination. Its fields are public and
 * shared by the inner listeners, so a maintainer should expect most state to be read and written
 * from several callbacks. Which renderer is live is fixed for the lifetime of the instance by
 * isScrollMode; changing scroll mode recreates the activity instead of switching in place.
 */
public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, ShareCallback, IEinkChangePage, ReaderActivityCallback {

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
     * Static accessors and setters like this one let the anonymous listeners created in
     * setupLayout and refreshToolbarState reach the activity's fields. Each setter returns the
     * value it stored, so it can be used inside an expression.
     */
    public static boolean isHandModeChanging(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.isHandModeChanging;
    }

    /**
     * Click handler of coverImage, the close button on the end-of-book hint, set in setupLayout.
     * It only hides endOfBookLayout. That field refers to the same view object as
     * gotoDrawerHintLayout, so the hint and the end-of-book panel are hidden together.
     */
    private void hideEndOfBook(View view) {
        this.endOfBookLayout.setVisibility(View.GONE);
    }

    /**
     * The seek bar sets this to true before it jumps the list in scroll mode. The next onScrolled
     * call then skips updating the seek bar once and clears the flag, so the bar keeps the value
     * the user released it at.
     */
    public static boolean setHandModeChanging(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean value) {
        mebEpubFBReaderActivity.isHandModeChanging = value;
        return value;
    }

    /**
     * Writes isChangingChapter; the value passed in is returned unchanged.
     */
    public static boolean setChangingChapter(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean value) {
        // Cleared by the delayed task that scrollPage posts 800 ms after a turn at the start or
        // end of the text, which lets page turns through again.
        mebEpubFBReaderActivity.isChangingChapter = value;
        return value;
    }

    /**
     * A visible progress bar (VISIBLE) means content is still loading, so the tap is
     * ignored instead of toggling the panel mid-load.
     */
    private void onProgressGuardedTap(View view) {
        if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // togglePanel shows the chapter list dialog off e-ink and the paginated table-of-contents
        // dialog on e-ink.
        togglePanel();
    }

    /**
     * Read by the theme selector listener, which compares it with the picked theme so that
     * choosing the current theme again does not dismiss the selector or recreate the screen.
     */
    public static ReaderTheme getReaderTheme(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.readerTheme;
    }

    /**
     * Click handler of backButton, whose label is the review text. It first restarts the 5 s
     * auto-hide timer of the bars and then opens the comment dialog for this book.
     */
    private void onWriteCommentClick(View view) {
        scheduleHideButtons(5000);
        showWriteCommentDialog();
    }

    /**
     * Entry point for the theme selector listener. applyThemeAndRecreate swaps the theme icon,
     * stores the theme for the user and applies it, and then recreates the activity so every view
     * is rebuilt with the new theme.
     */
    public static void applyReaderTheme(MebEpubFBReaderActivity mebEpubFBReaderActivity, ReaderTheme readerTheme) {
        mebEpubFBReaderActivity.applyThemeAndRecreate(readerTheme);
    }

    /**
     * Returns pinchFocusY.
     */
    public static float getPinchFocusY(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        // onScaleBegin stores the pinch focus and reads it back here to find the page row under
        // the fingers. onImageScale also reads it as the zoom centre, in place of the focus passed
        // to it.
        return mebEpubFBReaderActivity.pinchFocusY;
    }

    /**
     * Stores into pinchFocusY and returns the same value, mirroring getPinchFocusY.
     */
    public static float setPinchFocusY(MebEpubFBReaderActivity mebEpubFBReaderActivity, float value) {
        mebEpubFBReaderActivity.pinchFocusY = value;
        return value;
    }

    /**
     * Positive button of the rate prompt built in checkRateUs. It hands control back to
     * onBackPressed, which runs its checks again now that checkRateUs has marked the prompt as
     * shown for the user.
     */
    private void onExitDialogConfirmed(DialogInterface dialogInterface, int i) {
        onBackPressed();
    }

    /**
     * Click handler of shareButton. It restarts the 5 s auto-hide timer and then calls
     * openShareDialog, which returns early while isRestoring holds and shows an alert instead of
     * the dialog when there is no network.
     */
    private void onShareClick(View view) {
        scheduleHideButtons(5000);
        openShareDialog();
    }

    /**
     * Used by listeners that scroll the list or ask its LinearLayoutManager which rows are
     * visible.
     */
    public static RecyclerView getContentRecyclerView(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.contentRecyclerView;
    }

    /**
     * Returns the scroll-mode adapter. It is null in paged mode, because setupLayout creates it
     * only while isScrollMode holds.
     */
    public static ReaderStyleController getPageAdapter(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.pageAdapter;
    }

    /**
     * Negative button of the rate prompt. On API 21 and above the in-app review is used when
     * ReviewHelper allows it. Otherwise the store page opens through the market: scheme, and when
     * no app handles that scheme, through the web address instead. Both store intents use request
     * code 631, which onActivityResult turns into onBackPressed, so the reader exits when the user
     * comes back.
     */
    private void openAppStoreRating(DialogInterface dialogInterface, int i) {
        if (Build.VERSION.SDK_INT >= 21 && ReviewHelper.canRequestReview(this)) {
            ReviewHelper.requestReview(this);
        } else {
            try {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + DeviceFlags.packageName)), 631);
            } catch (ActivityNotFoundException e) {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + DeviceFlags.packageName)), 631);
            }
        }
    }

    /**
     * Click handler of modeButton. orientation is the ScreenOrientation captured when
     * refreshToolbarState set the listener, not a value re-read on each click. On e-ink the button
     * swaps directly between portrait and landscape, saving and forcing the change; any other
     * captured value does nothing. Other devices open the orientation list anchored to the button,
     * shifted left by the left inset and up by dialogYOffset, unless the book is still loading.
     */
    private void onOrientationClick(ScreenOrientation orientation, View anchor) {
        int orientationId;
        if (DeviceFlags.isEinkDevice) {
            orientationId = orientation.getId();
            ScreenOrientation landscapeMode = ScreenOrientation.LANDSCAPE;
            if (orientationId == landscapeMode.getId()) {
                setOrientationAndSave(ScreenOrientation.PORTRAIT, true, true);
            } else if (orientation.getId() == ScreenOrientation.PORTRAIT.getId()) {
                setOrientationAndSave(landscapeMode, true, true);
            }
        } else {
            if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            // The checked option comes from alignmentMode, which loadUserConfig fills with a
            // ScreenOrientation id, not a paragraph alignment.
            this.bottomMenu.setSelectedOption(ScreenOrientation.fromId(this.alignmentMode));
            this.bottomMenu.showAt(anchor, -this.anchorRect.left, -this.dialogYOffset);
        }
    }

    /**
     * Writes goingForward; the value passed in is returned unchanged.
     */
    public static boolean setGoingForward(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean value) {
        mebEpubFBReaderActivity.goingForward = value;
        return value;
    }

    public static Rect getAnchorRect(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.anchorRect;
    }

    private void onExitDialogCancelled(DialogInterface dialogInterface) {
        onBackPressed();
    }

    /**
     * Like the other option buttons, it is ignored while the progress bar is visible, so font
     * settings are not changed while a chapter is still opening.
     */
    private void onFontFamilyClick(View anchor) {
        if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        showFontFamilyDialog(anchor);
    }

    /**
     * Bridge used from the image callback inside the anonymous scale listener, which cannot call
     * the private instance method directly by name in this form.
     */
    public static void displayZoomImage(MebEpubFBReaderActivity mebEpubFBReaderActivity, Drawable drawable, String str, Matrix matrix) {
        mebEpubFBReaderActivity.displayZoomImage(drawable, str, matrix);
    }

    /**
     * Selection handler of alignmentDialog, set in buildOptionPicker. It stores the new alignment
     * through setParagraphAlignment, shows the alignment's label on the e-ink align button, and
     * closes the dialog when one exists. The align button is only looked up on e-ink, which is
     * also the only place centerView opens this dialog.
     */
    private void onAlignmentSelected(int i, ParagraphAlignment item) {
        setParagraphAlignment(item);
        einkAlignButton.setText(item.getLabel());
        Dialog dialog = alignmentDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the font size list at the button, except while the progress bar shows a chapter still
     * loading.
     */
    private void onFontSizeClick(View anchor) {
        if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        showFontSizeDialog(anchor);
    }

    /**
     * Read by the fling listener in setupLayout. While it is true the fling is consumed, so the
     * list does not scroll past a chapter boundary.
     */
    public static boolean isChapterEdge(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.chapterEdge;
    }

    /**
     * Written by the EpubLayoutManager callbacks when the list reaches a chapter boundary.
     * onPageLoaded clears it after a chapter loads, and onTouchGesture clears it at the first or
     * last chapter of the book.
     */
    public static boolean setChapterEdge(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean value) {
        mebEpubFBReaderActivity.chapterEdge = value;
        return value;
    }

    /**
     * Edit button of the bookmark dialog. When the dialog content is a ReaderBookmarkViewModel,
     * edit mode is flipped and the button label is set from the new state: the done text while
     * editing, the enter-edit text otherwise. Content of any other type is ignored.
     */
    private void onBookmarkEditToggle(View view) {
        if (this.bookmarkDialog.getContent() instanceof Parcelable) {
            Parcelable parcelable = (Parcelable) this.bookmarkDialog.getContent();
            if (parcelable instanceof ReaderBookmarkViewModel) {
                ReaderBookmarkViewModel readerBookMarkViewModel = (ReaderBookmarkViewModel) parcelable;
                readerBookMarkViewModel.setEditMode(!readerBookMarkViewModel.getState().isEditMode());
                this.bookmarkDialog.setEditButtonText(LocaleUtil.getString(readerBookMarkViewModel.getState().isEditMode() ? R.string.done_edit_mode_text : R.string.enter_edit_mode_text));
            }
        }
    }

    /**
     * On e-ink the button flips between DARK and NORMAL; any theme other than DARK, such as SEPIA,
     * goes to DARK. On other devices it opens the theme selector at the button, except while the
     * progress bar shows a chapter still loading.
     */
    private void onThemeToggle(View view) {
        if (DeviceFlags.isEinkDevice) {
            if (this.readerTheme == ReaderTheme.DARK) {
                applyThemeAndRecreate(ReaderTheme.NORMAL);
            } else {
                applyThemeAndRecreate(ReaderTheme.DARK);
            }
        } else {
            if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            showThemeSelector(view);
        }
    }

    /**
     * Written by the layout manager callbacks at chapter boundaries. openBook also reads
     * isDialogShowing as its guard, so while it is true no server position request starts.
     */
    public static boolean setDialogShowing(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean value) {
        mebEpubFBReaderActivity.isDialogShowing = value;
        return value;
    }

    /**
     * Selection handler of the font list. applyFontStyle also reapplies the current size, because
     * the rendered size depends on the style's scale. The style's name is then written to the
     * users table, and the dialog is closed.
     */
    private void onFontStyleSelected(int i, FontStyle style) {
        applyFontStyle(style);
        saveFontFamily();
        Dialog dialog = fontDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Selection handler of the size list. It applies the size, writes its id to the users table
     * through saveFontSize, and closes the dialog when one exists.
     */
    private void onFontSizeOptionSelected(int i, FontSize size) {
        applyFontSize(size);
        saveFontSize();
        Dialog dialog = fontSizeDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Click handler of handModeButton, set only in paged mode. handedness is 1 for right hand and
     * -1 for left. Toggling it switches FBReader's left-hand mode, swaps the button icon and picks
     * the label by app language, and stores the choice for the user in memory and in the users
     * table. The 5 s auto-hide restarts even when the toggle is refused during loading.
     */
    private void onHandModeToggle(View view) {
        scheduleHideButtons(5000);
        if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // Any value other than 1 becomes 1, so a stray value is normalised to right hand.
        this.handedness = this.handedness == 1 ? -1 : 1;
        this.fbReaderApp.setLeftHandModeEnable(this.handedness == -1);
        if (this.handedness == 1) {
            this.handModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconrighthandnew, 0, 0);
            if (AppHelper.getLanguage() == 0) {
                this.handModeButton.setText("ถือมือขวา");
            } else {
                this.handModeButton.setText("RightHand");
            }
        } else {
            this.handModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconlefthandnew, 0, 0);
            if (AppHelper.getLanguage() == 0) {
                this.handModeButton.setText("ถือมือซ้าย");
            } else {
                this.handModeButton.setText("LeftHand");
            }
        }
        // The icon was just replaced, so the theme tint has to be applied again to the new top
        // drawable.
        enableThemeFilter(this.handModeButton.getCompoundDrawables()[1]);
        // This holds 1 for right hand and 0 for left, which is what the useRightHand column
        // receives.
        int useRightHand = this.handedness == 1 ? 1 : 0;
        // The user cache may have been cleared; AppHelper.init reloads it before the preference is
        // written.
        if (AppHelper.getCurrentUser() == null) {
            AppHelper.init(this);
        }
        AppHelper.getCurrentUser().setUseRightHand(useRightHand);
        try {
            // The database is closed in finally, so a failed UPDATE still releases it; an
            // SQLiteException from opening or writing is only printed.
            SQLiteDatabase writableDatabase = AppHelper.dbHelper.getWritableDatabase();
            try {
                writableDatabase.execSQL("UPDATE users SET useRightHand = ? WHERE user_name = ?;",
                        new Object[]{String.valueOf(useRightHand), AppHelper.getCurrentUser().getUserName()});
            } finally {
                writableDatabase.close();
            }
        } catch (SQLiteException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Handler for the orientation list. It saves the choice but does not force it, so picking the
     * orientation already in use does nothing unless that orientation is DEFAULT, which
     * setOrientationAndSave applies again.
     */
    private void onDisplayModeSelected(int i, ScreenOrientation orientation) {
        setOrientationAndSave(orientation, true, false);
    }

    /**
     * Animated show runs the move-in and top-bar animations; otherwise both bars are made visible
     * at once.
     */
    private void showButtonGroup(boolean z) {
        AppHelper.log("MebEpubFBReaderActivity showButtonGroup");
        if (z) {
            this.bottomBar.startAnimation(getMoveInAnimation());
            this.topBar.startAnimation(getTopbarShowAnimation());
        } else {
            this.topBar.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.VISIBLE);
        }
        // Clearing FLAG_FULLSCREEN brings the status bar back together with the bars.
        if (this.isTouchEnabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The page labels are refreshed every time the bars appear, so the footer shows the
        // current page when the user looks at it.
        updatePageNumber();
    }

    /**
     * Selection handler of the chapter list. The index is a position in chapterItems, the
     * flattened table of contents that buildTocPopup also used for the labels, so index and label
     * match one to one.
     */
    private void onChapterSelected(int i) {
        BaseFragment dlg = chapterDialog;
        if (dlg != null) {
            dlg.dismiss();
        }
        // The jump goes by the entry's URL rather than by the index, because chapterItems mixes
        // top-level and child entries and does not line up with the reading order.
        String chapterUrl = chapterItems.get(i).url;
        changeChapterFromUrl(chapterUrl);
    }

    /**
     * Posted to the UI thread by showLoadingSpinner.
     */
    private void showLoadingSpinnerNow() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs 300 ms after a scroll-mode chapter load. pageTurnEnabled starts true and is set again
     * by gotoBookmark when it changes chapter, so the requested position is applied once after
     * each such load and then the flag is cleared. Later loads without a bookmark request keep the
     * scroll position gotoChapter chose.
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
     * ACTION_OUTSIDE, a touch outside the footnote popup, dismisses it and consumes the event.
     */
    private boolean onPopupTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.footnotePopup.dismiss();
            return true;
        }
        // Touches inside the popup are passed on normally.
        return false;
    }

    /**
     * On e-ink the soft keyboard is hidden first, and SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps it from
     * coming back.
     */
    private void hideButtonGroup(boolean z) {
        AppHelper.log("MebEpubFBReaderActivity hideButtonGroup");
        boolean isEink = DeviceFlags.isEinkDevice;
        if (isEink) {
            getApplicationContext();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The page text view is what provides the window token for hiding the keyboard, so
            // both it and the service have to be present.
            if (inputMethodManager != null && this.currentPageText != null) {
                inputMethodManager.hideSoftInputFromWindow(this.currentPageText.getWindowToken(), 0);
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // When animated, the hide animations' end listeners set each bar to INVISIBLE once the 300
        // ms run finishes.
        if (z) {
            this.bottomBar.startAnimation(getBottomBarHideAnimation());
            this.topBar.startAnimation(getTopBarHideAnimation());
        } else {
            // INVISIBLE keeps the bars' layout space, unlike the GONE used elsewhere.
            this.bottomBar.setVisibility(View.INVISIBLE);
            this.topBar.setVisibility(View.INVISIBLE);
        }
        // FLAG_FULLSCREEN hides the status bar while the bars are hidden.
        if (this.isTouchEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isEink) {
            // Refresh the e-ink screen once the bars are gone
            this.uiHandler.postDelayed(() -> {
                EinkUtilKt.refreshScreen();
            }, 1000L);
        }
    }

    /**
     * Posted to the UI thread by hideLoadingSpinner. GONE also takes the bar out of the layout.
     */
    private void hideProgressBar() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Endpoint built from DeviceFlags.apiHost when the class loads; saveCurrentReadingPage posts
     * the reading position there.
     */
    public static final String apiUrl = "https://" + DeviceFlags.apiHost + "/private/meb/api/released/index.php";
    public Button einkAlignButton;
    public View contentLayout;
    public LinearLayout bottomBar;
    public FrameLayout zoomImageContainer;
    public FrameLayout leftPanelFrame;
    public ZoomImageFragment zoomImageFragment;
    public ReaderThemeSelectorDialog themeSelectorDialog;
    public Button backButton;
    public Toolbar toolbar;
    /**
     * Parsed from the buyDate extra, with "0", "null" and an empty string giving 0, and passed to
     * the native chapter builder in gotoChapter.
     */
    public int bookIndex;
    public FrameLayout topBar;
    /**
     * The bookmark list the dialogs show and edit. loadBook fills it from the stored "epub#"
     * string, persistBookmarks keeps it sorted, and refreshBookmarkView writes it back in the same
     * format.
     */
    public ArrayList<EditableItem> bookmarks;
    public ImageButton nextPageButton;
    public TextView fontSizeLabelText;
    public ImageButton prevPageButton;
    public TextView fontLabelText;
    public ImageView nextPageImage;
    public TextView bookTitleTextView;
    public ImageView arrowNaviImage;
    public ImageView coverImage;
    public ImageView brightnessIcon;
    public View contentView;
    public EinkPaginationRecyclerView bookmarkRecyclerView;
    public Button chapterButton;
    public EinkPaginationRecyclerView rightPaginationView;
    public RelativeLayout endOfBookLayout;
    public TextView footerText;
    public ImageView bottomWatermarkImage;
    public ImageView nextPageImage2;
    /**
     * Created in readIntentExtras from the option keys and book ids. gotoChapter calls it once per
     * chapter that is not already cached, to produce that chapter's data.
     */
    public EpubJni epubJni;
    public Typeface customTypeface;
    public String bookPath;
    public ArrayList<EditableItem> bookmarkList;
    /**
     * Read from settings on e-ink devices only; it stays 0 elsewhere.
     */
    public int einkRefreshInterval;
    public BookmarkAdapter bookmarkAdapter;
    public String bookAuthor;
    public ListView bookmarkListView;
    public String bookTitle;
    /**
     * Folder the book is unzipped into: the source path without its extension. Chapter,
     * table-of-contents and image paths are all built under it.
     */
    public String baseDir;
    /**
     * Parsed from the root file named in META-INF/container.xml. Its chapters list is the reading
     * order that currentChapter indexes, and its manifest supplies image paths in scroll mode.
     */
    public TableOfContents tableOfContents;
    public RelativeLayout rootLayout;
    public String epubPath;
    public ProgressBar progressBar;
    public ContainerInfo containerInfo;
    public PopupWindow footnotePopup;
    /**
     * Numeric form of bookId2, or -1 when the extra does not parse.
     */
    public int bookId;
    public RelativeLayout bottomPanelLayout;
    /**
     * When true, onPause uploads the reading position to the server and onResume asks the server
     * for one.
     */
    public boolean isPositionSynced;
    public int downloadDate;
    public TextView gotoDrawerHintTextView;
    /**
     * Bit mask that updatePanelVisibility reads to choose which corner watermark views show on
     * each page.
     */
    public int selectedIndex;
    public SeekBar pageSeekBar;
    public int bookmarkCount;
    public TextView currentPageText;
    public TextView chapterNameTextView;
    public TextView authorView;
    /**
     * Shared FBReader application object. readIntentExtras reuses ZLApplication's instance when
     * one exists and otherwise creates one with a BookCollectionShadow.
     */
    public FBReaderApp fbReaderApp;
    public TextView bottomLabel;
    public Config config;
    public TextView footnoteText;
    public TextView pageInfoText;
    /**
     * FBReader's drawing view, used for paged mode. setupLayout hides it in scroll mode, while
     * footnote popups still anchor to it.
     */
    public ZLAndroidWidget androidWidget;
    public Button handModeButton;
    /**
     * Shows the current chapter's page items as rows in scroll mode.
     */
    public RecyclerView contentRecyclerView;
    public ImageButton menuButton;
    public Button fontButton;
    public AnimationSet moveInAnimation;
    public Button fontSizeButton;
    public AnimationSet moveOutAnimation;
    public Button shareButton;
    public AnimationSet topBarShowAnimation;
    public AnimationSet topBarHideAnimation;
    public Button modeButton;
    public Button themeButton;
    public Boolean landscapeOverride = null;
    /**
     * Holds the valid_through_date extra, or an empty string when absent. recordReadingHistory
     * skips when it is empty, and loadBook uses it as the validity date when the stored validation
     * key matches.
     */
    public String bookSource = null;
    /**
     * Set in onPause. onResume reads it together with isPositionSynced to fetch the server
     * position once after the activity comes back, and both openBook callbacks clear it.
     */
    public boolean isLoading = false;
    /**
     * In paged mode, the 1-based page within the chapter as FBReader reports it. In scroll mode,
     * the first visible row, or totalPages when the list counts as at its end.
     */
    public int currentPage = 0;
    public int pageOffset = 0;
    public boolean isBookOpen = false;
    public int columnCount = 1;
    public int lastPage = 0;
    public int startPosition = 0;
    public int endPosition = 0;
    public String currentChapterTitle = "";
    public int pageIndex = 0;
    public final BookManagerApi readerService = Session.getBookManagerApi();
    public final SessionHolder accountService = Session.sessionHolder();
    /**
     * Current reader theme. getEffectiveTheme, the navigation bar colour and the theme button all
     * derive from it.
     */
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public boolean showPageNumber = false;
    public int spacingLevel = 1;
    public int marginLevel = 1;
    public int lineHeightLevel = 1;
    public int zoomLevel = 0;
    /**
     * Gate for refreshPage on e-ink. It is cleared after each counted page turn and set again 500
     * ms later by enableTouch.
     */
    public boolean canRefresh = true;
    /**
     * Cleared when the share dialog opens and set when request 64207 comes back in
     * onActivityResult. onStop shows the passcode screen only while it is set, and then clears it.
     */
    public boolean dialogDismissed = false;
    public boolean isSample = false;
    public boolean isChangingChapter = false;
    /**
     * Bound into the toolbar of both layouts through data binding in setupLayout.
     */
    public ToolbarListener pageActionListener = new ToolbarListener() {

        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onBookmarkClick(View v) {
            // The bookmark dialog is built by showBookmarkDialog in loadBook, so it exists here.
            // When it is open in edit mode, edit mode is left first, so the dialog always opens in
            // view mode with the matching button label.
            if (bookmarkDialog.getContent() instanceof Parcelable) {
                Object dataBinding = bookmarkDialog.getContent();
                Parcelable model = (Parcelable) dataBinding;

                if (model instanceof ReaderBookmarkViewModel) {
                    ReaderBookmarkViewModel readerBookmarkViewModel = (ReaderBookmarkViewModel) model;

                    if (readerBookmarkViewModel.getState().isEditMode()) {
                        readerBookmarkViewModel.setEditMode(false);
                    }
                }

                bookmarkDialog.setEditButtonText(LocaleUtil.getString(R.string.enter_edit_mode_text));
                bookmarkDialog.setCurrentPage(getBrightnessLevel(MebEpubFBReaderActivity.this));

                // showNow is skipped when the fragment is already added, so a second tap does not
                // add the same fragment twice.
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
     * 1 for right hand, -1 for left. loadUserConfig maps a stored useRightHand of 1 to 1 and
     * anything else to -1, and onHandModeToggle writes 1 or 0 back.
     */
    public int handedness = 1;
    /**
     * Holds a ScreenOrientation id that loadUserConfig sets from the stored orientation: 2 gives
     * PORTRAIT, 3 gives LANDSCAPE and anything else DEFAULT.
     */
    public int alignmentMode = 0;
    // Hides the button bars when they are still shown (not on e-ink devices)
    public Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!DeviceFlags.isEinkDevice && bottomBar.getVisibility() == View.VISIBLE) {
                hideMenu();
            }
        }
    };
    /**
     * Handler created on the thread that constructs the activity; it runs the delayed hides,
     * page-number refreshes and e-ink refreshes.
     */
    public Handler uiHandler = new Handler();
    public boolean isRestoring = false;
    /**
     * Set on every onResume. The exit paths then add the message extra to their result intent.
     */
    public boolean fromMyBooksCheck = false;
    /**
     * Maps a chapter index to its built Book. gotoChapter reuses entries, and trimPageCache
     * removes chapters more than one away from the current one, so at most three stay cached after
     * each chapter change.
     */
    public final ConcurrentHashMap<Integer, Book> bookCache = new ConcurrentHashMap<>();
    public final FBReaderApp.Notifier appNotifier = new AppNotifier(this);
    /**
     * Caches the full FontStyle list and picks index 5 as the default, so FontStyle.getAll() must
     * return at least six entries.
     */
    public FontStyle selectedFontFamily = (fontFamilies = FontStyle.getAll())[5];
    /**
     * Default size until loadUserConfig reads the stored one.
     */
    public FontSize fontSize = FontSize.FONT_SIZE_XL;
    public boolean is2pageMode = false;
    public boolean isHandModeChanging = false;
    /**
     * True unless the settings choose paged mode. readIntentExtras sets it before setupLayout,
     * which builds only the view path for the chosen mode.
     */
    public boolean isScrollMode = true;
    public boolean isOrientationLocked = false;
    public boolean pageTurnEnabled = true;
    /**
     * On ACTION_UP in scroll mode, true moves to the previous chapter. The layout manager
     * callbacks set and clear it, and onTouchGesture clears it after each release.
     */
    public boolean goingBackward = false;
    public boolean isDialogShowing = false;
    public boolean chapterEdge = false;
    public boolean keepScreenOn = true;
    /**
     * Navigation bar height when the window has one, otherwise 0. It pushes the toolbar down and
     * is subtracted from the y position of every option popup.
     */
    public int dialogYOffset = 0;
    /**
     * System insets from applyWindowInsets. Popups are shifted left by its left edge, and the zoom
     * image is offset by its top edge.
     */
    public Rect anchorRect = new Rect(0, 0, 0, 0);
    /**
     * Starts true. onCreate keeps it true only when a navigation bar exists or on e-ink, and the
     * show and hide paths only change FLAG_FULLSCREEN while it holds.
     */
    public boolean isTouchEnabled = true;
    public boolean hasPendingSave = false;
    public boolean goingForward = false;
    /**
     * A position to jump to once the paged chapter has more than three pages. onPendingBookmark
     * sets it, and refreshPageNumberText applies and clears it.
     */
    public BookmarkPosition pendingBookmark = null;
    public long lastSyncTime = -1;
    public float pinchFocusX = 0.0f;
    public float pinchFocusY = 0.0f;
    /**
     * While true, onTouchGesture still feeds the scale detector but consumes the touch, so no
     * chapter change or scroll follows.
     */
    public boolean gestureLocked = false;
    public TextView      hintLabel;

    // ── State Fields ───────────────────────────────────────────────────────
    public ReaderStyleController pageAdapter;

    /**
     * Last landscape state seen by refreshPageNumberText: null before the first paged refresh,
     * then true for landscape. Label visibility and margins are only applied again when this value
     * changes.
     */
    public Boolean cachedLoadResult = null;
    /**
     * Index into tableOfContents.chapters.
     */
    public int     currentChapter  = 0;
    /**
     * Starts at 1. It is -1 while a paged chapter is opening and the row count in scroll mode.
     * saveCurrentPage only writes while it is positive.
     */
    public int     totalPages      = 1;
    public int     marginBottom    = 0;
    public String        bookLanguage;

    /**
     * True until the end-of-book panel has been shown; it is then cleared and stored in
     * ReaderSettings so the panel does not appear again.
     */
    public boolean       showEndOfBookPanel = ReaderSettings.getInstance().endOfBookPanelCount() > 0;
    /**
     * -1 means no override. The value is saved in the instance bundle and applied to the window
     * when it is attached.
     */
    public int           brightnessLevel = -1;
    /**
     * From the lastOpenDate extra; passed to the native chapter builder.
     */
    public  int           currentPageLimit;

    /**
     * Posted by scheduleHideButtons. It only hides the bars off e-ink and when the bottom bar is
     * visible.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        public void run() {
            if (!DeviceFlags.isEinkDevice && bottomBar.getVisibility() == View.VISIBLE)
                hideMenu();
        }
    };
    /**
     * Page items of the current chapter in scroll mode. gotoChapter clears and refills it, and the
     * adapter shows it.
     */
    public ArrayList<PageItem> highlightList = new ArrayList<>();
    public int              lastPageIndex;

    /**
     * Field initialisers run in order, so this replaces the array assigned by selectedFontFamily's
     * initialiser; fontFamily near the end of the class assigns it once more. Entry 5 serves as
     * the default font throughout.
     */
    public FontStyle[] fontFamilies = FontStyle.getAll();
    public  FontStyle fontStyle   = fontFamilies[5];
    /**
     * Set in loadBook once the book is ready; before that updatePageNumber does nothing.
     */
    public boolean   fullScreen  = false;

    /**
     * Refreshes the page counter, seek bar and header/footer labels in one of two modes. When
     * isScrollMode is set, pages come from highlightList shown in the RecyclerView and progress
     * is a percentage. Otherwise they come from the FBReader view's PagePosition, which is
     * 1-based.
     */
    private void refreshPageNumberText() {
        // Becomes 1 when there is page data worth saving; together with fbLockPage it decides
        // whether saveCurrentPage runs at the end.
        int sizeFB = 0;
        // Set when the page or the total changed, so the new position is saved.
        boolean fbLockPage = false;
        boolean endOfText = false;

        if (isScrollMode) {
            totalPages = highlightList.size();
            footerText.setVisibility(View.GONE);
            hintLabel.setVisibility(View.GONE);
            currentPageText.setGravity(Gravity.CENTER);
            pageSeekBar.setMax(100);

            // currentPage becomes totalPages when the last visible position equals the adapter's
            // item count, and is the first visible position otherwise.
            int current = ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).findLastVisibleItemPosition()
                    == contentRecyclerView.getAdapter().getItemCount()
                    ? totalPages
                    : ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            if (current != currentPage) {
                currentPage = current;
                // In scroll mode only a new row index divisible by 5 marks the position for
                // saving, for example rows 0, 5 and 10.
                fbLockPage = currentPage % 5 == 0;
            }
            // Until the seek bar has moved, the label is computed from rows: row 30 of 120 gives
            // 30 * 100 / 120 = 25%. After that it shows the bar's own progress.
            if (pageSeekBar.getProgress() == 0) {
                int percentPage = totalPages > 0 ? currentPage * 100 / totalPages : 0;
                currentPageText.setText(percentPage + "%");
            } else {
                currentPageText.setText(pageSeekBar.getProgress() + "%");
            }
            hideLoadingSpinner();
            sizeFB = totalPages > 0 ? 1 : 0;
            endOfText = currentPage == 100;

        } else {
            FBView view      = getReaderView();
            // FBReader may have no text view yet; then only the save check at the end runs.
            ZLTextView.PagePosition pagePos = view == null ? null : view.pagePosition();
            if (pagePos != null) {
                AppHelper.log("updatePageNumber " + pagePos.Current + "/" + pagePos.Total);
                // The corner watermark views follow the current page number.
                updatePanelVisibility(pagePos.Current);
                // A total of 0 means FBReader has not paginated the chapter yet; the else branch
                // shows "?" and the spinner until it has.
                if (pagePos.Total > 0) {
                    if (totalPages != pagePos.Total) {
                        totalPages = pagePos.Total;
                        footerText.setText("" + totalPages);
                        // The seek bar is 0-based: a 12-page chapter gives max 11, and page 1 maps
                        // to progress 0.
                        pageSeekBar.setMax(totalPages - 1);
                        AppHelper.log("updatePageNumber Total page change");
                        fbLockPage = true;
                    }
                    if (currentPage != pagePos.Current) {
                        currentPage = pagePos.Current;
                        currentPageText.setText("" + currentPage);
                        pageSeekBar.setProgress(currentPage - 1);
                        AppHelper.log("updatePageNumber Current page change");
                        fbLockPage = true;
                    }
                    boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    // orientationChanged is true on the first pass and whenever landscape flips.
                    // Only then are the labels and margins changed; for example, turning to
                    // landscape hides the title, footer and author.
                    boolean orientationChanged = (cachedLoadResult == null)
                            || cachedLoadResult != isLandscape;
                    if (orientationChanged)
                        cachedLoadResult = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

                    // In landscape the labels are hidden. In portrait they are only changed on a
                    // tablet or when page numbers are on: with page numbers the footer shows, plus
                    // the author line on tablets, and otherwise both are hidden.
                    if (cachedLoadResult) {
                        if (orientationChanged) {
                            bookTitleTextView.setVisibility(View.INVISIBLE);
                            bottomLabel.setVisibility(View.INVISIBLE);
                            authorView.setVisibility(View.INVISIBLE);
                        }
                    } else if (AppHelper.isTablet(this) || showPageNumber) {
                        if (orientationChanged) {
                            if (showPageNumber) {
                                if (AppHelper.isTablet(this))
                                    authorView.setVisibility(View.VISIBLE);
                                bottomLabel.setVisibility(View.VISIBLE);
                            } else {
                                authorView.setVisibility(View.INVISIBLE);
                                bottomLabel.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    endOfText = view.getEndCursor().isEndOfText();
                    // updateMargins reads cachedLoadResult, so it has to run after that value has
                    // been refreshed above.
                    if (orientationChanged) updateMargins();
                    pageSeekBar.setEnabled(true);
                    hideLoadingSpinner();
                } else {
                    currentPageText.setText("?");
                    footerText.setText("?");
                    pageSeekBar.setEnabled(false);
                    showLoadingSpinner();
                }
                // The footer reads "chapter - current/total" from the texts just set, so it shows
                // "?" while a chapter is loading.
                bottomLabel.setText(getChapterTitle(currentChapter) + " - "
                        + currentPageText.getText() + "/" + footerText.getText());

                // On the first page of chapters 1 and 5 the two images drawn by drawVersionImages
                // are shown; on every other page they are hidden.
                if (!DeviceFlags.isEinkDevice) {
                    if (currentPage == 1) {
                        int idx = currentChapter;
                        if (idx == 1 || idx == 5) {
                            brightnessIcon.setVisibility(View.VISIBLE);
                            bottomWatermarkImage.setVisibility(View.VISIBLE);
                        } else {
                            brightnessIcon.setVisibility(View.GONE);
                            bottomWatermarkImage.setVisibility(View.GONE);
                        }
                    } else {
                        brightnessIcon.setVisibility(View.GONE);
                        bottomWatermarkImage.setVisibility(View.GONE);
                    }
                }
            }
            // A view whose context height is 1 does not count as ready for saving.
            sizeFB = view != null && view.getContextHeight() != 1 ? 1 : 0;
        }

        // Shown once, on the last page of the last chapter
        if (!DeviceFlags.isEinkDevice) {
            // The end-of-book panel needs all of these: the last TOC chapter, the last page, and
            // the end of the text. Clearing showEndOfBookPanel and persisting it through
            // ReaderSettings keeps the panel from appearing again, including in later sessions.
            if (showEndOfBookPanel && currentChapter == tableOfContents.chapters.size() - 1
                    && currentPage == totalPages
                    && endOfText) {
                // The popup is built once here, but only endOfBookLayout is made visible on this
                // path.
                if (endOfBookPopup == null)
                    endOfBookPopup = createEndOfBookDialog();
                endOfBookLayout.setVisibility(View.VISIBLE);
                showEndOfBookPanel = false;
                ReaderSettings.getInstance().setShowEndOfBookPanel(showEndOfBookPanel);
            } else {
                endOfBookLayout.setVisibility(View.INVISIBLE);
            }
        }
        // A pending bookmark is applied once the chapter has more than three pages, and it
        // replaces the save on that pass.
        if (pendingBookmark != null) {
            if (totalPages > 3) {
                BookmarkPosition bm = pendingBookmark;
                pendingBookmark = null;
                gotoBookmark(bm);
            }
        } else if (fbLockPage && sizeFB != 0) {
            saveCurrentPage();
        }
    }

    /**
     * Failure callback of bookManager.openBook. It clears both flags and closes the loading
     * dialog, so openBook can run again on a later resume.
     */
    private DismissResult onLoadError(Integer status, String message) {
        isLoading      = false;
        isDialogShowing = false;
        dismissLoadingDialog();
        return null;
    }

    /**
     * Dispatches by hyperlink type: 1 goes to gotoAnchor, 2 to showFootnoteLink and 3 to
     * processExternalLink. Any other type is only logged.
     */
    private void onHyperlinkPressed(ZLTextHyperlink hyperlink) {
        AppHelper.log("onHyperLinkPressed type " + hyperlink.Type + " id " + hyperlink.Id);
        if (hyperlink.Type == 1) {
            gotoAnchor(hyperlink.Id);
        } else if (hyperlink.Type == 2) {
            showFootnoteLink(hyperlink.Id);
        } else if (hyperlink.Type == 3) {
            processExternalLink(hyperlink.Id);
        }
    }

    /**
     * chapter is a chapter index and position is a position within the chapter in hundredths of a
     * percent. For example, page 50 of 200 gives 50 * 10000 / 200 = 2500. The reader jumps only
     * when the restored position differs from the current one.
     */
    private DismissResult onRestorePosition(Integer pdfPage, Integer chapter, Integer position) {
        isLoading = false;
        if (chapter != null && position != null) {
            int cur = currentChapter;
            int pct = totalPages != 0 ? currentPage * 10000 / totalPages : 0;
            if (cur != chapter || pct != position)
                gotoBookmark(new BookmarkPosition(chapter, position));
        }
        // The guard is cleared only after the jump decision, so openBook can run again on a later
        // resume.
        isDialogShowing = false;
        dismissLoadingDialog();
        return null;
    }

    /**
     * Posted by refreshPage 500 ms after a counted e-ink refresh, which lets the next refresh
     * through.
     */
    private void enableTouch() { canRefresh = true; }

    /**
     * Row click handler in scroll mode. It toggles the bars unless a zoomed image covers the page.
     */
    private void onMenuClick(View view) {
        if (zoomImageContainer.getVisibility() != View.VISIBLE)
            toggleMenuButton();
    }

    /**
     * Touch listener of the recycler. The scale detector always sees the event first. On ACTION_UP
     * the flags set by the layout manager decide whether to move a chapter forward or back; then
     * both flags are cleared and the bars are hidden. Returning false lets the recycler scroll
     * normally.
     */
    private boolean onTouchGesture(ScaleGestureDetector scaleDetector, View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (gestureLocked) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (goingForward) {
                // goingForward in the last chapter shows the end-of-book dialog instead of moving
                // on.
                if (currentChapter < tableOfContents.chapters.size() - 1) {
                    gotoChapter(currentChapter + 1, BookmarkPosition.next());
                } else {
                    chapterEdge = false;
                    if (!DeviceFlags.isEinkDevice)
                        endOfBookLayout.setVisibility(View.INVISIBLE);
                    showEndOfBookDialog();
                }
            }
            if (goingBackward) {
                if (currentChapter > 0) {
                    gotoChapter(currentChapter - 1, BookmarkPosition.previous());
                    if (!DeviceFlags.isEinkDevice)
                        endOfBookLayout.setVisibility(View.INVISIBLE);
                } else {
                    chapterEdge = false;
                    showAlertMessage("Begining of book \n\n \u0e2b\u0e19\u0e49\u0e32\u0e41\u0e23\u0e01\u0e41\u0e25\u0e49\u0e27\u0e04\u0e23\u0e31\u0e1a");
                }
            }
            goingForward  = false;
            goingBackward = false;
            pageChangeHideButtonGroup();
        }
        return false;
    }

    /**
     * Click handler of the e-ink align button. It opens alignmentDialog at the button with the
     * current alignment checked.
     */
    private void centerView(View anchorView) {
        alignmentDialog.setSelectedOption(paragraphAlignment);
        alignmentDialog.showAt(anchorView, -anchorRect.left, -dialogYOffset);
    }

    private void onTopButtonClick(View v) { showEinkPageSelector(); }
    private void onBottomButtonClick(View v) { showEinkPageSelector(); }

    /**
     * Opens chapter chapterIndex at bookmarkPosition. The Book comes from bookCache or is built:
     * the native step produces the chapter data, paged mode adapts it to the device, and scroll
     * mode decrypts it before parsing it into page items for the adapter. Paged mode hands the
     * book to FBReader, which reports back through onOpenBookCompleted.
     */
    public final void gotoChapter(int chapterIndex, BookmarkPosition bookmarkPosition) {
        // A pending bookmark belongs to the chapter being left, so it is dropped before the
        // switch.
        pendingBookmark  = null;
        currentChapter   = chapterIndex;
        // Trimming uses the new currentChapter, so the cache keeps chapters chapterIndex-1 to
        // chapterIndex+1.
        trimPageCache();

        Book nextBook = bookCache.get(currentChapter);
        // An empty reading order is treated as a broken download: the reader shows an alert and
        // finishes.
        if (tableOfContents.chapters.size() <= 0) {
            Logger.logError("Epub Reader TOC Error BookId " + bookId, new Throwable("TOC Size < 0"));
            showDownloadErrorAndExit();
            return;
        }

        String refResource;
        try {
            refResource = tableOfContents.chapters.get(currentChapter).getHref();
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index falls back to chapter 0 instead of failing.
            e.printStackTrace();
            currentChapter = 0;
            refResource     = tableOfContents.chapters.get(0).getHref();
        }
        // The file path joins the unzip folder, the OPF folder (rootPath) and the href. %20
        // escapes are turned back into spaces, so "Text/My%20ch.xhtml" becomes "Text/My ch.xhtml".
        String bookUrl = baseDir + "/" + rootPath + refResource;
        if (bookUrl.contains("%20"))
            bookUrl = bookUrl.replaceAll("%20", " ");

        if (nextBook == null) {
            AppHelper.log("Check", "gotoChapter create new book nextBook");
            AppHelper.log("CheckDB", "previousPage = " + marginBottom + ", currentRefIndex = " + currentChapter);
            // The slug is the file name without its extension. For example, "Text/ch03.xhtml"
            // gives "ch03". The resource name needs a '.' after its last '/'; otherwise substring
            // throws.
            String slug = refResource.substring(refResource.lastIndexOf('/') + 1, refResource.lastIndexOf('.'));
            // The native builder gets the chapter path, file slug, book metadata and the four date
            // or limit values read from the intent.
            String bookJson = epubJni.b(bookUrl, slug, bookTitle, bookAuthor,
                    bookLanguage, bookIndex, lastPageIndex, downloadDate, currentPageLimit);

            if (!isScrollMode)
                bookJson = DeviceProfiles.adaptChapter(bookJson, getDeviceOptions());

            // Removes the log file under DeviceFlags.baseDir when it exists.
            deleteFile(new StringBuilder(bookJson), DeviceFlags.baseDir + "/meb/log.txt");
            AppHelper.log("CheckMebEpubFBReaderActivity", "onCreate SerializerUtil deserializeBook");
            String bookData = isScrollMode
                    ? BookDecryptor.c(bookJson, bookUrl)
                    : bookJson;

            // Cached under the chapter index, so coming back to a neighbouring chapter skips the
            // native build.
            nextBook = new Book(bookUrl, bookTitle, "utf-8", bookData);
            bookCache.put(currentChapter, nextBook);
        }

        nextBook.setChapterIndex(chapterIndex);

        AppHelper.log("CheckMebEpubFBReaderActivity", "onCreate myFBReaderApp.openBook");

        if (isScrollMode) {
            AppHelper.log("Start Convert");
            // Manifest hrefs are resolved against the OPF folder, so BookParser can match image
            // sources to files on disk.
            ArrayList<String> hrefs = new ArrayList<>();
            if (tableOfContents != null && tableOfContents.manifest != null)
                for (TocEntry entry : tableOfContents.manifest)
                    hrefs.add(ImagePathResolver.resolve(entry.getHref(), baseDir + "/" + rootPath));

            ParsedBook tempEpub = BookParser.parse(nextBook.getRawData(), hrefs);
            highlightList.clear();
            highlightList.addAll(tempEpub.pageItems());
            AppHelper.log("End Convert");
            pageAdapter.setBlocks(highlightList, tempEpub.imagePaths());

            // Scroll mode counts rows as pages: page 1 of highlightList.size().
            currentPage = 1;
            totalPages  = highlightList.size();

            // Moving back lands on the last row; otherwise the list starts at the adapter's first
            // chapter row.
            if (goingBackward)
                contentRecyclerView.getLayoutManager().scrollToPosition(pageAdapter.getItemCount() - 1);
            else
                ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pageAdapter.firstChapterRow(), 0);

            // The bookmark jump and page refresh run 300 ms later through uiHandler.
            uiHandler.postDelayed(() -> onPageLoaded(bookmarkPosition), 300L);

        } else {
            // Paged mode resets the counters. totalPages -1 keeps saves and end checks off until
            // FBReader reports real pages.
            currentPage = 0;
            totalPages  = -1;
            fbReaderApp.openBook(nextBook, bookmarkPosition, null, appNotifier);
        }
        // The title shows at once even while pages are still "?".
        updateTitleAndPageInfo();
    }

    /**
     * Page numbers here are 1-based, matching PagePosition.Current; the seek bar adds 1 to its
     * 0-based progress before calling this.
     */
    public void gotoPage(int page) {
        AppHelper.log("MebEpubFBReaderActivity gotoPage " + page);
        fbReaderApp.gotoPage(page);
    }

    /**
     * Set by the theme selector's level control, passed to the dialogs it opens, and saved across
     * recreation.
     */
    public static int setBrightnessLevel(MebEpubFBReaderActivity mebEpubFBReaderActivity, int value) {
        mebEpubFBReaderActivity.brightnessLevel = value;
        return value;
    }

    public static float getPinchFocusX(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.pinchFocusX;
    }

    public static boolean setGoingBackward(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean value) {
        mebEpubFBReaderActivity.goingBackward = value;
        return value;
    }

    public static float setPinchFocusX(MebEpubFBReaderActivity mebEpubFBReaderActivity, float value) {
        mebEpubFBReaderActivity.pinchFocusX = value;
        return value;
    }

    public static void showImage(MebEpubFBReaderActivity mebEpubFBReaderActivity, Drawable drawable, String str) {
        mebEpubFBReaderActivity.showImage(drawable, str);
    }

    public static int getBrightnessLevel(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.brightnessLevel;
    }
    public TextView infoTextView;

    /**
     * 2 when the last table-of-contents URL carried a "#" anchor and 0 otherwise.
     * changeChapterFromUrl reads it within the same chapter to choose between a page jump and an
     * anchor jump.
     */
    public int anchorMode = 0;
    public View leftTopPanel, topRightWatermarkView, bottomLeftWatermarkView, bottomRightWatermarkView, leftPaginationDivider;

    public Button einkBrightnessButton;
    public ImageView currentPageImage;
    public SessionHolder readerSession;

    public AnimationSet hideAnimation;
    public AnimationSet bottomBarHideAnimation;

    public RelativeLayout gotoDrawerHintLayout;
    /**
     * Built by refreshPageNumberText the first time the end is reached. endOfBookDialog is a
     * separate instance, shown by showEndOfBookDialog.
     */
    public ReaderPopup endOfBookPopup = null;

    /**
     * Toolbar model bound into both layouts; its title shows the book and, after each chapter
     * change, the chapter.
     */
    public ToolbarButtonItem bookmarkAction = new ToolbarButtonItem(com.belroto.meb.R.drawable.iconbookmark, "");

    /**
     * Inflates the phone or tablet layout through data binding, puts it inside
     * base_reader_layout's container and looks up every view this class uses. In scroll mode it
     * also wires the pinch detector, touch and fling handling, the EpubLayoutManager and the
     * ReaderStyleController. It must run after readIntentExtras, which sets isScrollMode, and
     * before loadBook, which fills the views.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupLayout(Bundle bundle) {
        // The activity theme is set before setContentView so the inflated views use it.
        setTheme(getEffectiveTheme().getActivityThemeResId());

        bookmarkAction.getShowBackButton().set(true);

        bookmarkAction.getShowOptionMenuButton().set(true);

        if (AppHelper.isTablet(this)) {
            MebfbreaderlayouttabletBinding binding = (MebfbreaderlayouttabletBinding) DataBindingUtil.inflate(getLayoutInflater(), com.belroto.meb.R.layout.mebfbreaderlayouttablet, null, false);
            binding.setToolbarItem(bookmarkAction);
            binding.setPageActionListener(pageActionListener);
            contentView = binding.getRoot();
        } else {
            MebfbreaderlayoutBinding binding2 = (MebfbreaderlayoutBinding) DataBindingUtil.inflate(getLayoutInflater(), com.belroto.meb.R.layout.mebfbreaderlayout, null, false);
            binding2.setToolbarItem(bookmarkAction);
            binding2.setPageActionListener(pageActionListener);
            contentView = binding2.getRoot();
        }
        // The base layout supplies view_container and the full-screen image container; contentView
        // is added into view_container near the end.
        setContentView(com.belroto.meb.R.layout.base_reader_layout);
        // When no user profile can be loaded even after a reload, the reader returns RESULT_OK and
        // finishes before building any views.
        if (AppHelper.getUserProfile() == null) {
            AppHelper.log("Check", "GlobalVariables.loadUserProfile");
            AppHelper.loadUserProfile(this);
            if (AppHelper.getUserProfile() == null) {
                // Clearing FLAG_KEEP_SCREEN_ON means the screen is no longer held on once the
                // reader closes.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Intent intent = new Intent();
                if (this.fromMyBooksCheck) {
                    intent.putExtra("message", "checkIsMyBooksValidAsync");
                }
                // The caller gets a normal result, and may get the message extra with it.
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }

        this.androidWidget = (ZLAndroidWidget) contentView.findViewById(com.belroto.meb.R.id.main_view);
        contentRecyclerView = (RecyclerView) contentView.findViewById(com.belroto.meb.R.id.fbReaderRecyclerView);

        // The recycler-based paging, the pinch handling and the scroll tracking are only wired up
        // in scroll mode. Otherwise the FBReader widget is left visible.
        if (isScrollMode) {
            View.OnClickListener menuClickListener = view -> onMenuClick(view);
            // The scale listener opens a zoomed image when a pinch starts over a row that contains
            // an img element.
            ScaleGestureDetector detector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
                // Reads the image width from its width attribute, or from an inline style when that is absent.
                public final String getWidthValue(Attributes attributes) {
                    String value2 = attributes.getValue("width");
                    if (value2 == null) {
                        String value3 = attributes.getValue("style");
                        if (value3 != null) {
                            // For example, the style "margin:0; width: 50%" yields "50%".
                            // "max-width" does not match, because "width" must follow whitespace
                            // or the start of the string.
                            Matcher matcher = Pattern.compile("(?:\\s+|\\A)width\\s*:\\s*(.*?)(?:;|\\s|$)").matcher(value3);
                            if (matcher.find()) {
                                value2 = matcher.group(1);
                            }
                        }
                    }
                    return value2;
                }

                // Forwards the factor to onImageScale, which only zooms when it is above 1.
                // Returning false keeps the detector measuring against the gesture start rather
                // than the previous event.
                public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                    AppHelper.log("EpubFBReader", "onScale = " + scaleGestureDetector.getScaleFactor());
                    onImageScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                    return false;
                }

                // Returns true, which starts the scale gesture, only when an image was found under
                // the focus and a load was requested.
                public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                    setPinchFocusX(MebEpubFBReaderActivity.this, scaleGestureDetector.getFocusX());
                    setPinchFocusY(MebEpubFBReaderActivity.this, scaleGestureDetector.getFocusY());
                    View findChildViewUnder = getContentRecyclerView(MebEpubFBReaderActivity.this).findChildViewUnder(getPinchFocusX(MebEpubFBReaderActivity.this), getPinchFocusY(MebEpubFBReaderActivity.this));
                    if (findChildViewUnder != null) {
                        // Adapter positions are one ahead of page indexes, so 1 is subtracted
                        // before getPage.
                        int position = getContentRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager().getPosition(findChildViewUnder) - 1;
                        // The target rect is the row minus the right-padding dimension on both
                        // sides: a row from 0 to 1080 with 24 px padding gives left 24 and right
                        // 1056.
                        float dimension = MebEpubFBReaderActivity.this.getResources().getDimension(com.belroto.meb.R.dimen.epub_span_content_padding_right);
                        float left = ((float) findChildViewUnder.getLeft()) + dimension;
                        float right = ((float) findChildViewUnder.getRight()) - dimension;
                        float top = (float) findChildViewUnder.getTop();
                        float bottom = (float) findChildViewUnder.getBottom();
                        AppHelper.log("EpubFBReader", "onScaleBegin pos = " + position + " focus " + getPinchFocusX(MebEpubFBReaderActivity.this) + "," + getPinchFocusY(MebEpubFBReaderActivity.this));
                        PageItem page = getPageAdapter(MebEpubFBReaderActivity.this).getPage(position);
                        if (page != null) {
                            Iterator<BookElement> it = page.getElements().iterator();
                            String imageSrc = null;
                            String widthValue = null;
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                BookElement element = it.next();
                                if ("img".equals(element.getName())) {
                                    Attributes attributes = element.getAttributes();
                                    imageSrc = attributes.getValue("src");
                                    widthValue = getWidthValue(attributes);
                                    break;
                                }
                            }
                            if (imageSrc != null) {
                                setGoingForward(MebEpubFBReaderActivity.this, true);
                                final String widthText = widthValue;
                                ImageLoader.with(AppHelper.getContext()).load(imageSrc).into(
                                        new ImageCallback<Drawable>() {
                                            // Fits the image into the row rect. A px width is
                                            // converted to pixels and a % width is taken of the
                                            // row width. The scale is then lowered if the height
                                            // would overflow, and the image is centred. For
                                            // example, a 500x1000 image in a 1000x800 rect first
                                            // gets ratio 2, which would make it 2000 high, so the
                                            // ratio becomes 0.8: 400x800, offset 300 px
                                            // horizontally.
                                            @Override
                                            public void onSuccess(Drawable drawable, String imageTag) {
                                                Matrix matrix = new Matrix();
                                                int imageWidth = drawable.getIntrinsicWidth();
                                                int imageHeight = drawable.getIntrinsicHeight();
                                                float maxWidth = right - left;
                                                float maxHeight = bottom - top;
                                                if (widthText != null) {
                                                    if (widthText.contains("px")) {
                                                        String widthNumber = widthText.replace("px", "");
                                                        try {
                                                            // A px width replaces the row width; a number that
                                                            // does not parse keeps the row width.
                                                            maxWidth = AppHelper.toPixels(Integer.parseInt(widthNumber), MebEpubFBReaderActivity.this);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    if (widthText.contains("%")) {
                                                        String widthNumber = widthText.replace("%", "");
                                                        try {
                                                            maxWidth = maxWidth * (((float) Integer.parseInt(widthNumber)) / 100.0f);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                float ratio = maxWidth / imageWidth;
                                                if (ratio * imageHeight > maxHeight) {
                                                    ratio = maxHeight / imageHeight;
                                                }
                                                matrix.postScale(ratio, ratio);
                                                float translateXAxis = ((right - left) - (imageWidth * ratio)) / 2.0f;
                                                // Subtracting anchorRect.top moves the centred
                                                // position up by the top inset.
                                                float translateY = (((bottom - top) - (imageHeight * ratio)) / 2.0f + top) - ((float) getAnchorRect(MebEpubFBReaderActivity.this).top);
                                                matrix.postTranslate(translateXAxis + left, translateY);
                                                displayZoomImage(MebEpubFBReaderActivity.this, null, imageTag, matrix);
                                            }

                                            @Override
                                            public boolean isSafeToAssignImage() {
                                                return true;
                                            }

                                            @Override
                                            public void onFailure(Exception exception, String imageUrl) {}
                                        }
                                );
                                // From here the detector goes on to call onScale and onScaleEnd
                                // for this gesture.
                                return true;
                            }
                        }
                    }
                    return false;
                }

                public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                    AppHelper.log("EpubFBReader", "onScaleEnd");
                    setGoingForward(MebEpubFBReaderActivity.this, false);
                }
            });
            // onTouchGesture feeds each event to the detector before handling chapter edges.
            contentRecyclerView.setOnTouchListener((view, motionEvent) -> onTouchGesture(detector, view, motionEvent));
            contentRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    // Returning true uses up the fling. At a chapter edge, flings therefore do not
                    // scroll the list.
                    return isChapterEdge(MebEpubFBReaderActivity.this);
                }
            });
            // Chapter boundaries set three flags together. Reaching the start clears the chapter
            // edge. Reaching the end sets it and marks backward movement. A chapter change sets it
            // and isDialogShowing.
            LinearLayoutManager linearLayoutManager = new EpubLayoutManager(this, new PageCallback() {
                // Reaching the top of the list clears all three flags, so the next release changes
                // nothing.
                @Override
                public void onReachStart() {
                    setDialogShowing(MebEpubFBReaderActivity.this, false);
                    setGoingBackward(MebEpubFBReaderActivity.this, false);
                    setChapterEdge(MebEpubFBReaderActivity.this, false);
                }

                @Override
                public void onReachEnd() {
                    setDialogShowing(MebEpubFBReaderActivity.this, false);
                    setGoingBackward(MebEpubFBReaderActivity.this, true);
                    setChapterEdge(MebEpubFBReaderActivity.this, true);
                }

                @Override
                public void onChapterChanged() {
                    setDialogShowing(MebEpubFBReaderActivity.this, true);
                    setGoingBackward(MebEpubFBReaderActivity.this, false);
                    setChapterEdge(MebEpubFBReaderActivity.this, true);
                }
            });
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            contentRecyclerView.setLayoutManager(linearLayoutManager);
            // The adapter gets the row click listener, and callbacks for in-chapter scrolls,
            // footnotes and image taps; URL taps do nothing. It starts with the current fontStyle.
            ReaderStyleController chapterRecyclerAdapter = new ReaderStyleController(menuClickListener, this, new EpubHandleCallback() {
                @Override
                public void scrollToPosition(int position) {
                    ((LinearLayoutManager) getContentRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }

                @Override
                public void onFootnote(String id) {
                    showFootnote(id);
                }

                @Override
                public void onClickImage(String url) {
                    showImage(MebEpubFBReaderActivity.this, null, url);
                }

                @Override
                public void onClickUrl(String url) {
                }
            }, this.fontStyle);
            this.pageAdapter = chapterRecyclerAdapter;
            contentRecyclerView.setAdapter(chapterRecyclerAdapter);
            contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    super.onScrollStateChanged(recyclerView, i);
                }

                // Maps the scroll offset to 0-100 for the seek bar: offset 500 with range 3000 and
                // extent 1000 gives 500 * 100 / 2000 = 25. The page label refreshes only when the
                // first visible row differs from currentPage. Right after a jump by the seek bar
                // (isHandModeChanging) this update is skipped once, and the flag is cleared in
                // either case.
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!isHandModeChanging(MebEpubFBReaderActivity.this)) {
                        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                        int computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
                        int progress = (int) ((((double) computeVerticalScrollOffset) * 100.0d) / ((double) ((float) (recyclerView.computeVerticalScrollRange() - computeVerticalScrollExtent))));
                        MebEpubFBReaderActivity mebEpubFBReaderActivity = MebEpubFBReaderActivity.this;
                        if (mebEpubFBReaderActivity.currentPage != ((LinearLayoutManager) getContentRecyclerView(mebEpubFBReaderActivity).getLayoutManager()).findFirstVisibleItemPosition()) {
                            updatePageNumber();
                        }
                        pageSeekBar.setProgress(progress);
                    }
                    setHandModeChanging(MebEpubFBReaderActivity.this, false);
                }
            });
            // The FBReader widget is GONE, so only the recycler shows the book.
            this.androidWidget.setVisibility(View.GONE);
        }

        this.rootLayout = (RelativeLayout) contentView.findViewById(com.belroto.meb.R.id.epubRootLayout);

        this.rootLayout.setDrawingCacheEnabled(true);

        this.rootLayout.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        this.topBar = (FrameLayout) contentView.findViewById(com.belroto.meb.R.id.epubBookTopBar);
        this.toolbar = (Toolbar) contentView.findViewById(com.belroto.meb.R.id.readerTitleBar);
        // With a navigation bar, the top bar is made taller by dialogYOffset and the toolbar is
        // pushed down by the same amount.
        if (this.dialogYOffset > 0) {
            this.topBar.getLayoutParams().height = (int) (((float) this.dialogYOffset) + UIUtils.getDimension(com.belroto.meb.R.dimen.tool_bar_with_option_menu_height));
            ((FrameLayout.LayoutParams) this.toolbar.getLayoutParams()).setMargins(0, this.dialogYOffset, 0, 0);
        }

        this.fontSizeButton = (Button) contentView.findViewById(com.belroto.meb.R.id.readerFontSizeButton);
        this.fontSizeButton.setTextColor(ThemeBindingHelper.linkColor());
        ((TextView) contentView.findViewById(com.belroto.meb.R.id.readerFontSizeArrow)).setTextColor(ThemeBindingHelper.linkColor());
        this.pageSeekBar = (SeekBar) contentView.findViewById(com.belroto.meb.R.id.readerPageSeekBar);
        // enableThemeFilter tints a drawable to match the theme; it is applied to each icon looked
        // up in this method.
        enableThemeFilter(this.pageSeekBar.getProgressDrawable());
        this.fontLabelText = (TextView) contentView.findViewById(com.belroto.meb.R.id.readerFontTextView);
        this.fontSizeLabelText = (TextView) contentView.findViewById(com.belroto.meb.R.id.readerTextSizeTextView);
        this.currentPageText = (TextView) contentView.findViewById(com.belroto.meb.R.id.readerCurrentPageTextView);
        this.hintLabel = (TextView) contentView.findViewById(com.belroto.meb.R.id.readerPageDivider);
        this.footerText = (TextView) contentView.findViewById(com.belroto.meb.R.id.readerTotalPageTextView);
        this.chapterNameTextView = (TextView) contentView.findViewById(com.belroto.meb.R.id.readerChapterNameTextView);
        this.handModeButton = (Button) contentView.findViewById(com.belroto.meb.R.id.readerHandModeButton);
        enableThemeFilter(this.handModeButton.getCompoundDrawables()[1]);
        this.handModeButton.setTextColor(ThemeBindingHelper.linkColor());
        this.themeButton = (Button) contentView.findViewById(com.belroto.meb.R.id.readerThemeButton);
        enableThemeFilter(this.themeButton.getCompoundDrawables()[1]);
        this.themeButton.setTextColor(ThemeBindingHelper.linkColor());
        // E-ink devices get a brightness button and an align button labelled with the current
        // paragraph alignment.
        if (DeviceFlags.isEinkDevice) {
            this.einkBrightnessButton = (Button) contentView.findViewById(com.belroto.meb.R.id.einkBrightness);
            this.einkBrightnessButton.setVisibility(View.VISIBLE);
            this.einkBrightnessButton.setText(com.belroto.meb.R.string.brightness_text);
            this.einkBrightnessButton.setOnClickListener(view -> EinkUtilKt.showBrightnessDialog());
            this.einkAlignButton = (Button) contentView.findViewById(com.belroto.meb.R.id.einkAlignButton);
            this.einkAlignButton.setVisibility(View.VISIBLE);
            this.einkAlignButton.setText(this.paragraphAlignment.getLabel());
            this.einkAlignButton.setOnClickListener(view -> centerView(view));
        }
        this.progressBar = (ProgressBar) contentView.findViewById(com.belroto.meb.R.id.epubProgressBar);
        this.menuButton = (ImageButton) contentView.findViewById(com.belroto.meb.R.id.readerTocButton);
        this.menuButton.setColorFilter(ThemeBindingHelper.linkColor());
        this.backButton = (Button) contentView.findViewById(com.belroto.meb.R.id.readerReviewButton);
        enableThemeFilter(this.backButton.getCompoundDrawables()[1]);
        this.backButton.setTextColor(ThemeBindingHelper.linkColor());
        this.shareButton = (Button) contentView.findViewById(com.belroto.meb.R.id.readerShareButton);
        enableThemeFilter(this.shareButton.getCompoundDrawables()[1]);
        this.shareButton.setTextColor(ThemeBindingHelper.linkColor());
        this.fontLabelText.setText(LocaleUtil.getString(com.belroto.meb.R.string.font_text) + ":");
        TextView textView = this.fontSizeLabelText;
        if (textView != null) {
            textView.setText(LocaleUtil.getString(com.belroto.meb.R.string.size_text) + ":");
        }
        this.backButton.setText(LocaleUtil.getString(com.belroto.meb.R.string.review_shorttext));
        this.shareButton.setText(LocaleUtil.getString(com.belroto.meb.R.string.share_shorttext));
        this.themeButton.setText(LocaleUtil.getString(com.belroto.meb.R.string.theme_text));
        this.modeButton = (Button) contentView.findViewById(com.belroto.meb.R.id.readerLockOrientationButton);
        enableThemeFilter(this.modeButton.getCompoundDrawables()[1]);
        this.modeButton.setTextColor(ThemeBindingHelper.linkColor());
        this.bottomBar = (LinearLayout) contentView.findViewById(com.belroto.meb.R.id.epubButtonGroup);
        this.fontButton = (Button) contentView.findViewById(com.belroto.meb.R.id.readerFontButton);
        // The font button shows entry 5 of the font styles, the same entry used for fontStyle.
        this.fontButton.setText(this.fontFamilies[5].getFontName());
        this.fontButton.setTextColor(ThemeBindingHelper.linkColor());
        ((TextView) contentView.findViewById(com.belroto.meb.R.id.readerFontArrow)).setTextColor(ThemeBindingHelper.linkColor());
        this.bookTitleTextView = (TextView) contentView.findViewById(com.belroto.meb.R.id.bookTitleTextview);
        this.bottomLabel = (TextView) contentView.findViewById(com.belroto.meb.R.id.pageNumberTextView);
        ViewGroup.LayoutParams layoutParams = this.bottomLabel.getLayoutParams();
        // Label sizes scale with sizeScaleFactor and textSizeScaleFactor; for example, a factor of
        // 1.5 makes the page label 36 px high.
        float f = this.sizeScaleFactor;
        layoutParams.height = (int) (f * 24.0f);
        this.bottomLabel.setTextSize((int) (textSizeScaleFactor * 24.0f));
        // Tablets pull the label down by 4 scaled units and phones lift it by 2, both divided by
        // tabletScaleFactor.
        if (AppHelper.isTablet(this)) {
            ((RelativeLayout.LayoutParams) this.bottomLabel.getLayoutParams()).bottomMargin = (int) ((this.sizeScaleFactor * -4.0f) / tabletScaleFactor);
        } else {
            ((RelativeLayout.LayoutParams) this.bottomLabel.getLayoutParams()).bottomMargin = (int) ((this.sizeScaleFactor * 2.0f) / tabletScaleFactor);
        }
        this.authorView = (TextView) contentView.findViewById(com.belroto.meb.R.id.bookAuthorTextView);
        this.authorView.getLayoutParams().height = (int) (this.sizeScaleFactor * 16.0f);
        this.authorView.setTextSize((int) (textSizeScaleFactor * 16.0f));
        ((RelativeLayout.LayoutParams) this.authorView.getLayoutParams()).bottomMargin = (int) ((this.sizeScaleFactor * 2.0f) / tabletScaleFactor);
        // Tablets keep the author line's space (INVISIBLE); phones remove it (GONE).
        if (AppHelper.isTablet(this)) {
            this.authorView.setVisibility(View.INVISIBLE);
        } else {
            this.authorView.setVisibility(View.GONE);
        }
        // Labels and bars start hidden; refreshPageNumberText and showButtonGroup reveal them
        // later.
        this.bottomLabel.setVisibility(View.INVISIBLE);
        this.bookTitleTextView.setVisibility(View.INVISIBLE);
        this.topBar.setVisibility(View.INVISIBLE);
        this.bottomBar.setVisibility(View.INVISIBLE);
        this.currentPageImage = (ImageView) contentView.findViewById(com.belroto.meb.R.id.epubCurrentPage);
        this.currentPageImage.setBackgroundColor(Color.BLACK);
        this.nextPageImage = (ImageView) contentView.findViewById(com.belroto.meb.R.id.epubNextPage);
        this.nextPageImage.setBackgroundColor(Color.WHITE);
        // On e-ink the page number and the page-number area open the go-to-page dialog, and the
        // review and share buttons are removed.
        if (DeviceFlags.isEinkDevice) {
            this.currentPageText.setBackground(UIUtils.getDrawable(com.belroto.meb.R.drawable.button_round_corner_eink_radius5dp));
            this.currentPageText.setEnabled(true);
            this.currentPageText.setOnClickListener(view -> onTopButtonClick(view));
            this.backButton.setVisibility(View.GONE);
            this.shareButton.setVisibility(View.GONE);
            this.leftPaginationDivider = contentView.findViewById(com.belroto.meb.R.id.pageNumberLayout);
            this.leftPaginationDivider.setOnClickListener(view -> onBottomButtonClick(view));
        }
        this.leftPanelFrame = (FrameLayout) findViewById(com.belroto.meb.R.id.view_container);
        if (!DeviceFlags.isEinkDevice) {
            // The corner watermark views are sized from the screen width: a 1080 px wide screen
            // gives round(1.08) + 1 = 2 px squares.
            int waterImgSizeScale = Math.round((UIUtils.getScreenWidth(this) / 1000.0f)) + 1;
            this.leftTopPanel = contentView.findViewById(com.belroto.meb.R.id.topLeftWatermarkView);
            this.leftTopPanel.getLayoutParams().width = waterImgSizeScale;
            this.leftTopPanel.getLayoutParams().height = waterImgSizeScale;
            // rightTopPanel and topRightWatermarkView refer to the same view;
            // updatePanelVisibility uses rightTopPanel.
            this.rightTopPanel = this.topRightWatermarkView = contentView.findViewById(com.belroto.meb.R.id.topRightWatermarkView);
            this.topRightWatermarkView.getLayoutParams().width = waterImgSizeScale;
            this.topRightWatermarkView.getLayoutParams().height = waterImgSizeScale;
            this.bottomLeftWatermarkView = contentView.findViewById(com.belroto.meb.R.id.bottomLeftWatermarkView);
            this.bottomLeftWatermarkView.getLayoutParams().width = waterImgSizeScale;
            this.bottomLeftWatermarkView.getLayoutParams().height = waterImgSizeScale;
            this.bottomRightWatermarkView = contentView.findViewById(com.belroto.meb.R.id.bottomRightWatermarkView);
            this.bottomRightWatermarkView.getLayoutParams().width = waterImgSizeScale;
            this.bottomRightWatermarkView.getLayoutParams().height = waterImgSizeScale;
            this.brightnessIcon = (ImageView) contentView.findViewById(com.belroto.meb.R.id.topWatermarkTextView);
            this.bottomWatermarkImage = (ImageView) contentView.findViewById(com.belroto.meb.R.id.bottomWatermarkTextView);
            // endOfBookLayout and gotoDrawerHintLayout refer to the same layout, which serves as
            // the end-of-book hint.
            this.endOfBookLayout = this.gotoDrawerHintLayout = (RelativeLayout) contentView.findViewById(com.belroto.meb.R.id.gotoDrawerHintlayout);
            this.arrowNaviImage = (ImageView) contentView.findViewById(com.belroto.meb.R.id.arrowNavi);
            this.gotoDrawerHintTextView = (TextView) contentView.findViewById(com.belroto.meb.R.id.gotoDrawerHintTextView);
            this.coverImage = (ImageView) contentView.findViewById(com.belroto.meb.R.id.gotoDrawercloseBtn);
            this.gotoDrawerHintLayout.setPadding((int) (this.sizeScaleFactor * 10.0f), (int) (this.sizeScaleFactor * 15.0f), (int) (this.sizeScaleFactor * 10.0f), 0);
            ((RelativeLayout.LayoutParams) this.gotoDrawerHintTextView.getLayoutParams()).setMargins(0, 0, 0, (int) (this.sizeScaleFactor * 18.0f));
            if (AppHelper.isTablet(this)) {
                this.gotoDrawerHintTextView.setTextSize(textSizeScaleFactor * 25.0f);
            } else {
                this.gotoDrawerHintTextView.setTextSize(textSizeScaleFactor * 27.0f);
            }
            this.arrowNaviImage.setImageResource(com.belroto.meb.R.drawable.ic_arrow_left);
            // The arrow slides from near the right edge (screen width minus 120 scaled units) to
            // its own position, every 1.2 s, repeating without end (INFINITE).
            Animation translateAnimation = new TranslateAnimation(getWindowManager().getDefaultDisplay().getWidth() - this.sizeScaleFactor * 120.0f, 0.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(1200L);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            this.arrowNaviImage.startAnimation(translateAnimation);
            this.arrowNaviImage.getLayoutParams().width = (int) (this.sizeScaleFactor * 30.0f);
            this.arrowNaviImage.getLayoutParams().height = (int) (this.sizeScaleFactor * 30.0f);
            ((RelativeLayout.LayoutParams) this.arrowNaviImage.getLayoutParams()).setMargins((int) (this.sizeScaleFactor * 20.0f), (int) (this.sizeScaleFactor * 40.0f), 0, (int) (this.sizeScaleFactor * 20.0f));
            this.coverImage.getLayoutParams().width = (int) (this.sizeScaleFactor * 25.0f);
            this.coverImage.getLayoutParams().height = (int) (this.sizeScaleFactor * 25.0f);
            this.coverImage.setOnClickListener(view -> hideEndOfBook(view));
        }
        // contentView is wrapped in a new RelativeLayout before going into view_container.
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(contentView);
        this.leftPanelFrame.addView(layout);
        // The zoom fragment is placed in its container once and kept; displayZoomImage and
        // closeZoomImageFragment only change the container's visibility and content.
        this.zoomImageContainer = (FrameLayout) findViewById(com.belroto.meb.R.id.webview_fullscreen_videoview);
        this.zoomImageFragment = ZoomImageFragment.newInstance("");
        this.zoomImageFragment.setListener(this);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(com.belroto.meb.R.id.webview_fullscreen_videoview, this.zoomImageFragment);
        beginTransaction.commit();
        this.zoomImageContainer.setVisibility(View.INVISIBLE);
    }
	public ItemSource<SourceItem> itemSource;
	public String bookId2;
	public ReaderSettings readerSettings;
	public int userId = 0;
	public int pageMode = 1;
	public int orientationId = 0;
	public Handler handler = new Handler();
	public boolean actionPending = false;
	public long lastTimestamp = -1L;

	/**
	 * Hides the bars, animated off e-ink and at once on e-ink, through setControlsVisible.
	 */
	public void hideMenu() {
		setControlsVisible(!DeviceFlags.isEinkDevice);
	}

	/**
	 * Requests the orientation from the system and then refreshes the locale through
	 * LocalizationHelper.
	 */
	public final void applyOrientation(ScreenOrientation screenorientation) {
		setRequestedOrientation(screenorientation.getActivityOrientation());
		LocalizationHelper.refreshLocale();
	}

	/**
	 * The argument goes to hideButtonGroup as its animate flag, so both values hide the bars: true
	 * animates them out, false hides them at once. The work is posted to the UI thread.
	 */
	public void setControlsVisible(boolean visible) {
		runOnUiThread(() -> hideButtonGroup(visible));
	}

	public final void enableThemeFilter(Drawable drawable) {
		ThemeFilterKt.setEnableThemeFilter(drawable, true);
	}

	/**
	 * Click on an item in the e-ink table-of-contents dialog. It closes that dialog, held in
	 * activeBookmark, and opens the item's URL.
	 */
	@Override
	public void onPopupItemClick(View view, PopupMenuItem menuitem) {
		ReaderPopup popup = this.activeBookmark;
		if (popup != null) {
			popup.dismiss();
		}
		changeChapterFromUrl(menuitem.url);
	}

	/**
	 * Reads the launch extras into fields, builds EpubJni from the option keys, derives baseDir,
	 * applies the capture and keep-screen-on window flags, and attaches the shared FBReaderApp to
	 * this window. It must run before setupLayout, because it sets isScrollMode.
	 */
	public void readIntentExtras() {
		this.bookTitle = getIntent().getStringExtra("bookName");
		this.bookAuthor = getIntent().getStringExtra("categoryName");
		this.bookLanguage = getIntent().getStringExtra("publisherName");
		// getExtras() is used directly here and below, so the launching intent has to carry
		// extras.
		this.bookId2 = getIntent().getExtras().getString("bookIdStr");
		this.bookSource = getIntent().getStringExtra("valid_through_date");
		this.isSample = getIntent().getBooleanExtra("isSample", false);
		// showPageNumber holds the "show_page_number_epub" setting, and updateMargins uses it to
		// enlarge the bottom margin.
		this.showPageNumber = isPageNumberShown();
		if (this.bookSource == null) {
			this.bookSource = "";
		}
		// A non-numeric id leaves bookId at -1; the EpubJni construction below parses bookId2
		// again.
		try {
			this.bookId = Integer.parseInt(this.bookId2);
		} catch (NumberFormatException numberFormatException) {
			numberFormatException.printStackTrace();
			this.bookId = -1;
		}
		String stringExtra = getIntent().getStringExtra("buyDate");
		// Date extras equal to "0", "null" or an empty string become 0; other values go through
		// parseDate.
		if ("0".equals(stringExtra) || "null".equals(stringExtra) || "".equals(stringExtra)) {
			this.bookIndex = 0;
		} else {
			this.bookIndex = parseDate(stringExtra);
		}
		String stringExtra2 = getIntent().getStringExtra("localBuyDate");
		if ("0".equals(stringExtra2) || "null".equals(stringExtra2) || "".equals(stringExtra2) || stringExtra2 == null) {
			this.lastPageIndex = 0;
		} else {
			this.lastPageIndex = parseDate(stringExtra2);
		}
		String stringExtra3 = getIntent().getStringExtra("downloadDate");
		if ("0".equals(stringExtra3) || "null".equals(stringExtra3) || "".equals(stringExtra3) || stringExtra3 == null) {
			this.downloadDate = 0;
		} else {
			this.downloadDate = parseDate(stringExtra3);
		}
		String stringExtra4 = getIntent().getStringExtra("lastOpenDate");
		if ("0".equals(stringExtra4) || "null".equals(stringExtra4) || "".equals(stringExtra4) || stringExtra4 == null) {
			this.currentPageLimit = 0;
		} else {
			this.currentPageLimit = parseDate(stringExtra4);
		}
		getIntent().getIntExtra("series_id", 0);
		getIntent().getIntExtra("series_issue_id", 0);
		this.epubPath = getIntent().getExtras().getString("source");
		AppHelper.logTag("Check", "mpub source: " + this.epubPath);
		String string = getIntent().getExtras().getString("preOptKey");
		String string2 = getIntent().getExtras().getString("optKey");
		AppHelper.logTag("Check", "******* preOptKey= " + string + " optKey= " + string2);
		// The id given to EpubJni is bookIdStr minus the bookIdOffset extra: 1050 with offset 1000
		// gives "50".
		this.epubJni = new EpubJni(string, string2, "" + (Integer.parseInt(this.bookId2) - getIntent().getExtras().getInt("bookIdOffset")), getIntent().getStringExtra("categoryIdStr"), getIntent().getStringExtra("publisherIdStr"));
		String str = this.epubPath;
		// baseDir is the source path without its last extension, e.g. "/x/book.epub" becomes
		// "/x/book". A null source or one without a dot throws here.
		this.baseDir = str.substring(0, str.lastIndexOf('.'));
		String stringExtra5 = getIntent().getStringExtra("allowCaptureCode");
		AppHelper.log("book " + this.bookId2 + " allowCaptureCode '" + stringExtra5);
		AppHelper.log("MebEpubFBReaderActivity onCreate TempDirectoryOption " + AppHelper.getCurrentSdcardPath() + " '" + Paths.TempDirectoryOption.getValue() + "'");
		// A non-numeric user id leaves userId at 0.
		String s2 = AppHelper.getCurrentUser().getUserId();
		try {
			this.userId = Integer.parseInt(s2);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// block screenshots unless capturing is allowed for this book
		if (!Book2.evaluateCaptureCode(s2, this.bookId2, stringExtra5)) {
			getWindow().setFlags(8192, 8192);
		}
		ReaderSettings settings = ReaderSettings.getInstance();
		this.readerSettings = settings;
		if (DeviceFlags.isEinkDevice) {
			this.einkRefreshInterval = settings.getEinkRefreshPageCount();
		}
		// Scroll mode is simply the opposite of paged mode in ReaderSettings.
		this.isScrollMode = !this.readerSettings.isPagedMode();
		this.isOrientationLocked = this.readerSettings.isOrientationLocked();
		this.config = Config.Instance();
		// setToastSettings writes FBReader's style and margin defaults into config, so config has
		// to be set just before.
		setToastSettings();
		// ZLApplication keeps a single instance; it is reused here when one already exists.
		FBReaderApp fBReaderApp = (FBReaderApp) ZLApplication.Instance();
		this.fbReaderApp = fBReaderApp;
		if (fBReaderApp == null) {
			AppHelper.logTag("checkFBReader", "myFBReaderApp *** new with BookCollectionShadow");
			this.fbReaderApp = new FBReaderApp(new BookCollectionShadow());
		} else {
			AppHelper.logTag("checkFBReader", "myFBReaderApp *** Instance");
		}
		boolean keepOn = this.readerSettings.isKeepScreenOn();
		this.keepScreenOn = keepOn;
		// keep the screen on while reading
		if (keepOn) {
			// Clearing FLAG_KEEP_SCREEN_ON in the else branch matters because the window may still
			// carry the flag from an earlier setting.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// The app is bound to this activity as its window and listener; onDestroy removes the
		// listener again.
		this.fbReaderApp.setWindow(this);
		this.fbReaderApp.initWindow();
		this.fbReaderApp.addListener(this);
	}

	/**
	 * Loads the typeface from assets/fonts for footnote popups and applies the style to whichever
	 * renderer is active. The current size is then reapplied, because the rendered size depends on
	 * the style's scale. The font button shows the new name.
	 */
	public void applyFontStyle(FontStyle t) {
		this.fontStyle = t;
		customTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontStyle.getFileName());
		// While isScrollMode holds, style changes go to the page adapter; otherwise they are
		// written into the FBReader config, and a non-positive line spacing removes the key so the
		// default applies.
		if (this.isScrollMode) {
			this.pageAdapter.setFontStyle(fontStyle);
		} else {
			this.config.setValue(new StringPair("Style", "Base:fontFamily"), fontStyle.getFontName());
			if (fontStyle.getLineSpacing() > 0) {
				this.config.setValue(new StringPair("Style", "Base:lineSpacing"), "" + fontStyle.getLineSpacing());
			} else {
				this.config.unsetValue(new StringPair("Style", "Base:lineSpacing"));
			}
		}
		this.applyFontSize(this.fontSize);
		this.fbReaderApp.onBookUpdated(this.fbReaderApp.getCurrentBook());
		this.fontButton.setText(t.getFontName());
	}

	/**
	 * check false ends editing. A blank or unchanged title restores the previous one; a new title
	 * is copied to the item and the bookmark and written out. check true starts editing from the
	 * current title.
	 */
	@Override
	public void onBookmarkMenuClick(View view, boolean check, EditableItem item) {
		if (!check) {
			String editableTitle = (String) item.getEditingTitle().get();
			if (editableTitle == null || editableTitle.trim().isEmpty() || editableTitle.equals(item.getTitle().get())) {
				String fallback = (String) item.getTitle().get();
				if (fallback != null) {
					item.getEditingTitle().set(fallback);
				}
			} else {
				item.getTitle().set(editableTitle);
				((BookmarkItem) item.getItem()).setTitle(editableTitle);
				refreshBookmarkView();
			}
		} else {
			item.getEditingTitle().set(item.getTitle().get());
		}
	}

	public final boolean isOrientationLockEnabled() {
		return this.isOrientationLocked;
	}

	/**
	 * Applies an orientation and optionally stores it. With force false, an unchanged id is
	 * skipped, except DEFAULT, which is applied again. When save is set, the id goes to the user
	 * object and to the users table.
	 */
	public void setOrientationAndSave(ScreenOrientation screenorientation, boolean save, boolean force) {
		if (this.orientationId == screenorientation.getId() && !force) {
			if (this.orientationId == ScreenOrientation.DEFAULT.getId()) {
				applyOrientation(screenorientation);
			}
			return;
		}
		this.orientationId = screenorientation.getId();
		applyOrientation(screenorientation);
		updateModeButton(screenorientation);
		if (save) {
			User user = this.userSession.getUser();
			if (user != null) {
				user.setOrientation(screenorientation.getId());
				try {
					SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
					if (database != null) {
						try {
							database.execSQL("UPDATE users SET orientation = ? WHERE user_name = ?;",
									new Object[] { screenorientation.getId(), user.getUserName() });
						} catch (Throwable th) {
							// closeDatabase runs on both paths: in the catch before the rethrow,
							// and after the block otherwise.
							DatabaseManager.getInstance().closeDatabase();
							throw th;
						}
					}
					DatabaseManager.getInstance().closeDatabase();
				} catch (SQLiteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads show_page_number_epub from the current user's row; no row gives false, and any value
	 * above 0 gives true.
	 */
	public boolean isPageNumberShown() {
		SQLiteDatabase db = AppHelper.dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM users WHERE user_name = ?;", new String[] { AppHelper.getCurrentUser().getUserName() });
		int pageNumberMode = 0;
		if (cursor.moveToFirst()) {
			int column = cursor.getColumnIndex("show_page_number_epub");
			pageNumberMode = cursor.getInt(column);
		}
		cursor.close();
		return pageNumberMode > 0;
	}

	/**
	 * Writes the four FBReader margins in scaled units; hasData is true when the last refresh saw
	 * landscape. Left and right are 25; top is 20 or 25 on large screens and 10 or 15 elsewhere;
	 * bottom grows when page numbers are shown. For example a phone in portrait with page numbers
	 * on and scale 2 gets top 30, bottom 50, left and right 50.
	 */
	public final void updateMargins() {
		Boolean loaded = this.cachedLoadResult;
		boolean hasData = loaded != null && loaded;
		int base = 25;
		int left = (int)((float) 25 * this.sizeScaleFactor);
		int sideBase;
		if (hasData) {
			sideBase = base;
		} else {
			sideBase = 25;
		}
		int right = (int)((float) sideBase * this.sizeScaleFactor);
		int top;
		int bottom;
		if (AppHelper.isLargeScreen(this)) {
			if (hasData) {
				base = 20;
			}
			top = (int)((float) base * this.sizeScaleFactor);
			bottom = (int)(this.sizeScaleFactor * 12.0F);
		} else {
			if (hasData) {
				base = 10;
			} else {
				base = 15;
			}
			top = (int)((float) base * this.sizeScaleFactor);
			bottom = (int)(this.sizeScaleFactor * 5.0F);
		}
		if (this.showPageNumber) {
			if (AppHelper.isLargeScreen(this)) {
				base = 15;
				if (!hasData) {
					base = 35;
				}
				bottom = (int)((float) base * this.sizeScaleFactor);
			} else {
				base = 25;
				if (hasData) {
					base = 15;
				}
				bottom = (int)((float) base * this.sizeScaleFactor);
			}
		}
		this.config.setValue(new StringPair("Options", "TopMargin"), String.valueOf(top));
		this.config.setValue(new StringPair("Options", "BottomMargin"), String.valueOf(bottom));
		this.config.setValue(new StringPair("Options", "LeftMargin"), String.valueOf(left));
		this.config.setValue(new StringPair("Options", "RightMargin"), String.valueOf(right));
	}

	/**
	 * Pads the root layout by the system insets on the left, right and bottom; the top inset
	 * becomes a top margin of the FBReader widget instead. The zoom fragment gets all four as
	 * padding. It runs when the window attaches and after a recreation.
	 */
	public final void applyWindowInsets() {
		this.anchorRect = PersonalizeSettings.getSystemInsets(this, true);
		if (this.rootLayout != null) {
			this.rootLayout.setPadding(this.anchorRect.left, 0, this.anchorRect.right, this.anchorRect.bottom);
			if (this.anchorRect.top != 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.androidWidget.getLayoutParams();
				params.setMargins(0, this.anchorRect.top, 0, 0);
			}
		}
		if (this.zoomImageFragment != null) {
			this.zoomImageFragment.setPadding(this.anchorRect.left, this.anchorRect.top, this.anchorRect.right, this.anchorRect.bottom);
		}
	}

	/**
	 * Size in px = base size (tablet or phone value) × style scale × 1 dp in px × dpScaleFactor,
	 * truncated. For example, base 20, scale 1.0, 3 px per dp and factor 1 give 60. FBReader
	 * receives that pixel value, while scroll mode gets the rescaled one below.
	 */
	public void applyFontSize(FontSize fontsize) {
		double scaleFactor = UIUtils.dpToPx(1.0F, this) * this.dpScaleFactor;
		this.fontSize = fontsize;
		double multiplier = 1.0;
		if (this.fontStyle != null) {
			multiplier = this.fontStyle.getScale();
		}
		double baseSize;
		if (UIUtils.isTablet()) {
			baseSize = fontsize.getSizeTablet();
		} else {
			baseSize = fontsize.getSize();
		}
		int size = (int)(baseSize * multiplier * scaleFactor);
		if (this.isScrollMode) {
			// While isScrollMode holds, the page adapter gets the size rescaled to a 160 dpi
			// baseline, e.g. 60 px at 480 dpi gives 60*160*100/480/100 = 20. The *100 then /100
			// keeps integer division from dropping precision early.
			int adjusted = size * 160 * 100 / UIUtils.getDensityDpi(this) / 100;
			this.pageAdapter.setFontSize(adjusted);
		} else {
			this.config.setValue(new StringPair("Style", "Base:fontSize"), "" + size);
		}
		this.updateFontSizeLabel(fontsize);
		// FBReader lays out the book again with the new size.
		this.fbReaderApp.onBookUpdated(this.fbReaderApp.getCurrentBook());
	}

	/**
	 * The labels match those in createFontSizeDialog's list.
	 */
	public final void updateFontSizeLabel(FontSize fontsize) {
		switch (fontsize) {
			case FONT_SIZE_SSS: this.fontSizeButton.setText("SS-Small"); break;
			case FONT_SIZE_SS: this.fontSizeButton.setText("S-Small"); break;
			case FONT_SIZE_S: this.fontSizeButton.setText("Small"); break;
			case FONT_SIZE_M: this.fontSizeButton.setText("Medium"); break;
			case FONT_SIZE_L: this.fontSizeButton.setText("Large"); break;
			case FONT_SIZE_XL: this.fontSizeButton.setText("X-Large"); break;
			case FONT_SIZE_XXL: this.fontSizeButton.setText("2X-Large"); break;
			case FONT_SIZE_3XL: this.fontSizeButton.setText("3X-Large"); break;
			case FONT_SIZE_4XL: this.fontSizeButton.setText("4X-Large"); break;
			default: break;
		}
	}

	/**
	 * Applies the theme to whichever renderer is active, recolours the labels and the list
	 * background, and on e-ink names the theme on the theme button. It does not store the theme;
	 * the two-argument applyTheme does that.
	 */
	public void applyTheme(ReaderTheme theme) {
		AppHelper.log("setThemeMode " + theme.getStrValue());
		this.readerTheme = theme;
		switch(theme) {
			case NORMAL: {
				if (this.isScrollMode) {
					this.pageAdapter.setTheme(theme);
				} else {
					// E-ink uses its own light colour profile.
					this.config.setValue(new StringPair("Options", "ColorProfile"), DeviceFlags.isEinkDevice ? "einkDefaultLight" : "defaultLight");
				}

				this.authorView.setTextColor(Color.parseColor("#88292929"));
				this.bottomLabel.setTextColor(Color.parseColor("#88292929"));
				this.bookTitleTextView.setTextColor(Color.parseColor("#88292929"));
				this.contentRecyclerView.setBackgroundColor(Color.WHITE);
				if (DeviceFlags.isEinkDevice) {
					this.themeButton.setText(LocaleUtil.getString(R.string.normal_theme_text));
				}
				break;
			}
			case SEPIA: {
				if (this.isScrollMode) {
					this.pageAdapter.setTheme(theme);
				} else {
					this.config.setValue(new StringPair("Options", "ColorProfile"), "defaultSepia");
				}

				this.authorView.setTextColor(Color.parseColor("#88292929"));
				this.bottomLabel.setTextColor(Color.parseColor("#88292929"));
				this.bookTitleTextView.setTextColor(Color.parseColor("#88292929"));
				this.contentRecyclerView.setBackgroundColor(Color.argb(255, 245, 239, 220));
				if (DeviceFlags.isEinkDevice) {
					this.themeButton.setText(LocaleUtil.getString(R.string.sepia_theme_text));
				}
				break;
			}
			case NIGHT: {
				if (this.isScrollMode) {
					this.pageAdapter.setTheme(theme);
				} else {
					this.config.setValue(new StringPair("Options", "ColorProfile"), "defaultDark");
				}

				this.authorView.setTextColor(Color.parseColor("#66FEFCF1"));
				this.bottomLabel.setTextColor(Color.parseColor("#66FEFCF1"));
				this.bookTitleTextView.setTextColor(Color.parseColor("#66FEFCF1"));
				this.contentRecyclerView.setBackgroundColor(Color.BLACK);
				if (DeviceFlags.isEinkDevice) {
					this.themeButton.setText(LocaleUtil.getString(R.string.night_theme_text));
				}
				break;
			}
			case DARK: {
				if (this.isScrollMode) {
					this.pageAdapter.setTheme(theme);
				} else {
					this.config.setValue(new StringPair("Options", "ColorProfile"), "defaultDarkMode");
				}

				this.authorView.setTextColor(Color.parseColor("#66FEFCF1"));
				this.bottomLabel.setTextColor(Color.parseColor("#66FEFCF1"));
				this.bookTitleTextView.setTextColor(Color.parseColor("#66FEFCF1"));
				this.contentRecyclerView.setBackgroundColor(Color.BLACK);
				if (DeviceFlags.isEinkDevice) {
					this.themeButton.setText(LocaleUtil.getString(R.string.dark_theme_text));
				}
				break;
			}
			default:
				break;
		}

		// While isScrollMode holds, the adapter handles the theme itself, so the FBReader book is
		// only refreshed otherwise.
		if (!this.isScrollMode) {
			this.fbReaderApp.onBookUpdated(this.fbReaderApp.getCurrentBook());
		}
	}

	/**
	 * Adds a bookmark at the current position unless one is already at the same position, then
	 * refreshes the dialog's list.
	 */
	@Override
	public void onBookmarkClick(View child, ReaderBookmarkViewModel model) {
		BookmarkPosition newBookmark = createBookmarkFromCurrentPosition();
		for (EditableItem existing : this.bookmarks) {
			if (((BookmarkItem) existing.getItem()).getMebBookmark().isSamePosition(newBookmark)) {
				AppHelper.logTag("Check", "addbookmark already add in mebBookmark " + newBookmark + " : " + existing);
				return;
			}
		}
		addBookmark(newBookmark);
		ArrayList<EditableItem> updated = this.bookmarks;
		model.getBookmarkAdapter().updateItems(updated, null);
	}

	/**
	 * Sets the toolbar title to "book : chapter" and rebuilds the footer from the current page
	 * texts.
	 */
	public void updateTitleAndPageInfo() {
		this.bookmarkAction.getTitle().set(this.bookTitle + " : " + this.getChapterTitle(this.currentChapter));
		this.chapterNameTextView.setText(this.getChapterTitle(this.currentChapter));
		String displayText = this.getChapterTitle(this.currentChapter) + " - " + this.currentPageText.getText() + "/" + this.footerText.getText();
		this.bottomLabel.setText(displayText);
	}



    public ReaderPopup endOfBookDialog = null;
    public View overlayView;

    public ObservableList<ParagraphAlignment> optionPicker;
    public boolean isHandModeActive = false;
    public boolean isJumpPending = false;
    public BookmarkPosition pendingPosition = null;
    public long lastTouchTime = -1L;
    public float lastTouchX = 0.0F;
    public float lastTouchY = 0.0F;

    /**
     * Pushes the loaded preferences (font, size, hand mode, theme, orientation) into the views and
     * renderer, then wires the seek bar and the button listeners. onCreate calls it after
     * loadUserConfig and only off e-ink.
     */
    public void refreshToolbarState() {
        applyFontStyle(fontStyle);
        fontButton.setText(fontStyle.getFontName());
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
        fbReaderApp.setLeftHandModeEnable(handedness == -1 ? true : false);

        applyTheme(readerTheme);
        // alignmentMode holds the orientation id read by loadUserConfig.
        ScreenOrientation screenOrientation = ScreenOrientation.fromId(alignmentMode);

        modeButton.setText(screenOrientation.getLabel());
        // On e-ink an id of 1 is replaced by DEFAULT and saved; otherwise the loaded orientation
        // is forced without saving.
        if (DeviceFlags.isEinkDevice
                && (screenOrientation.getId() == 1))
            setOrientationAndSave(ScreenOrientation.DEFAULT, true, true);
        else
            setOrientationAndSave(screenOrientation, false, true);

        this.fbReaderApp.onBookUpdated(this.fbReaderApp.getCurrentBook());
        // Touch listeners that return true stop taps on the bars from reaching the page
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
                // In scroll mode or on e-ink, dragging does not change pages; only the label
                // follows the thumb. Seekbar progress is 0-based while gotoPage takes a 1-based
                // page, hence the +1.
                if (!isScrollMode && !DeviceFlags.isEinkDevice) {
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

            // In scroll mode the bar is a percentage: 40 in a 250-row chapter scrolls to row 100.
            // isHandModeChanging keeps onScrolled from changing the bar during the jump, and the
            // label refreshes after 500 ms. On e-ink the page is changed on release instead of
            // while dragging.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (isScrollMode) {
                    setHandModeChanging(MebEpubFBReaderActivity.this, true);
                    int scrollPosition = (totalPages * progress) / 100;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getContentRecyclerView(MebEpubFBReaderActivity.this).getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);

                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updatePageNumber();
                        }
                    }, 500);
                }
                if (DeviceFlags.isEinkDevice)
                    gotoPage(progress + 1);
            }
        });
        // In scroll mode the hand-mode button is hidden and gets no click listener.
        if (isScrollMode) {
            handModeButton.setVisibility(View.GONE);
        } else {
            handModeButton.setOnClickListener(view -> onHandModeToggle(view));
        }

        menuButton.setOnClickListener(view -> onProgressGuardedTap(view));

        backButton.setOnClickListener(view -> onWriteCommentClick(view));

        shareButton.setOnClickListener(view -> onShareClick(view));

        // The captured screenOrientation is the value onOrientationClick works from on every
        // click.
        modeButton.setOnClickListener(view -> onOrientationClick(screenOrientation, view));

        fontButton.setOnClickListener(view -> onFontFamilyClick(view));

        fontSizeButton.setOnClickListener(view -> onFontSizeClick(view));

        themeButton.setOnClickListener(view -> onThemeToggle(view));
    }

    /**
     * Renders the user's display name, and the app version with the SDK level, into bitmaps in a
     * pixel font. They fill the two watermark images that refreshPageNumberText shows on some
     * first pages. The text is white on a dark theme and black otherwise.
     */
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

        // A scale factor of 1.5 gives 48; any result under 36 is raised to 36.
        size = (int) (size * sizeScaleFactor);

        if (size < 36)
            size = 36;

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/PressStart2P-Regular.ttf");
        String versionSDk = version + " " + Build.VERSION.SDK_INT;

        int textColor = Color.BLACK;
        if (ThemeMode.Dark == getEffectiveTheme()) {
            textColor = Color.WHITE;
        }

        Bitmap bookNameBitmap = TextBitmapFactory.createTextBitmap(bookName, tf, size, textColor);
        brightnessIcon.setImageDrawable(new BitmapDrawable(getResources(), bookNameBitmap));

        Bitmap versionImage = TextBitmapFactory.createTextBitmap(versionSDk, tf, size, textColor);
        bottomWatermarkImage.setImageDrawable(new BitmapDrawable(getResources(), versionImage));
    }

    /**
     * Clears the page listener and dialogDismissed, then shows the share popup when the network is
     * available; otherwise it shows an alert.
     */
    public void openShareDialog() {
        BaseActivity.setPageListener(null);
        dialogDismissed = false;
        if (isRestoring) {
            return;
        }
        if (DialogUtil.isNetworkAvailable(this)) {
            DialogSharePresenter sharePresenter = new DialogSharePresenter(this, false);
            ShareDialogModel shareContent = new ShareDialogModel(bookTitle, bookId2, false);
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

    /**
     * Shows the broken-download alert and finishes the activity.
     */
    public final void showDownloadErrorAndExit() {
        showAlertMessage("ไฟล์ดาวน์โหลดเสีย ให้เอานิ้วแตะที่ปกหนังสือที่มีปัญหาค้างไว้ จะมีเมนูขึ้นมา ให้เลือก re-download เพื่อดาวน์โหลดไฟล์หนังสือใหม่\n\nหาก re-download ไม่หาย ให้ติดต่อเราผ่านทางหน้า Contact Us", 3);
        finish();
    }

    /**
     * Shows the bars, animated off e-ink and at once on e-ink.
     */
    public void showMenu() {
        setEinkModeAsync(!DeviceFlags.isEinkDevice);
    }

    /**
     * The flag is showButtonGroup's animate argument, so either value shows the bars. The work is
     * posted to the UI thread.
     */
    public void setEinkModeAsync(boolean on) {
        runOnUiThread(() -> showButtonGroup(on));
    }

    /**
     * Appends the bookmark, sorts the list and writes the whole list to the mybooks row.
     */
    public void addBookmark(BookmarkPosition position) {
        if (bookmarks == null)
            bookmarks = new ArrayList<EditableItem>();
        bookmarks.add(createBookmarkItem(position));
        persistBookmarks();
        refreshBookmarkView();
        AppHelper.logDebug("addBookmark " + position.toString());
    }

    /**
     * Creates the dialog once, then shows it only when the activity is not paused and the dialog
     * is neither showing, visible nor already added.
     */
    public void showEndOfBookDialog() {
        if (endOfBookDialog == null) {
            endOfBookDialog = createEndOfBookDialog();
        }
        Dialog dialog = endOfBookDialog.getDialog();
        if (isPaused || (dialog != null && dialog.isShowing())
                || endOfBookDialog.isVisible() || endOfBookDialog.isAdded()) {
            return;
        }
        endOfBookDialog.setBrightnessLevel(brightnessLevel);
        endOfBookDialog.showNow(getSupportFragmentManager(), "end_of_book_dialog");
    }

    /**
     * Asks FBReader for the footnote text under this id; when there is one, the link is marked as
     * visited and the text is shown in the popup.
     */
    public void showFootnoteLink(String s) {
        AutoTextSnippet autoText = fbReaderApp.getFootnoteData(s);
        if (autoText != null) {
            fbReaderApp.Collection.markHyperlinkAsVisited(fbReaderApp.getCurrentBook(), s);

            showFootnote(autoText.getText());
        }
    }

    /**
     * bookId2 has to be numeric here, since Integer.valueOf would throw otherwise.
     */
    public void showWriteCommentDialog() {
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

    /**
     * Finds the first chapter whose href prefixes the URL. A different chapter is opened at its
     * start or at the "#" anchor; within the same chapter it jumps to page 0 or to the anchor. A
     * URL outside the reading order only logs a warning.
     */
    public void changeChapterFromUrl(final String navPointURL) {
        if (navPointURL == null)
            return;
        AppHelper.log("CheckTOC", "changeChapterFromURL navPointURL " + navPointURL);
        int chapter = -1;
        String anchor = null;

        //find toc spine
        for (int i = 0; i < tableOfContents.chapters.size(); i++) {
            String spineTocRef = tableOfContents.chapters.get(i).getHref();
            if (navPointURL.startsWith(spineTocRef)) {
                chapter = i;
                if (navPointURL.contains("#")) {
                    // The anchor is what follows "href#": href "ch03.xhtml" and URL
                    // "ch03.xhtml#note5" give "note5".
                    anchor = navPointURL.substring((spineTocRef + "#").length());
                    AppHelper.log("Check", "changeChapterFromURL NavURL: " + navPointURL + ", spineTocRef: " + spineTocRef + ", anchor: " + anchor);
                    anchorMode = 2;
                } else
                    anchorMode = 0;
                break;
            }
        }

        if (chapter < 0 || currentChapter != chapter) {
            if (chapter < 0) {
                AppHelper.logWarning("changeChapterFromURL url is not in toc: " + navPointURL);
            } else {//open chapter
                progressBar.setVisibility(View.VISIBLE);

                if (anchor == null)
                    gotoChapter(chapter, BookmarkPosition.start());
                else
                    gotoChapter(chapter, new AnchorPosition(chapter, anchor));
                // The labels show "?" until the new chapter reports its pages.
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

    /**
     * Hides the bars and shows the zoom container. With a matrix the image starts at that
     * transform, so it appears where it sat on the page; without one it is centred inside. A
     * drawable is shown directly; otherwise the fragment loads the URL.
     */
    public final void displayZoomImage(final Drawable drawable, final String url, Matrix viewMatrix) {
        setControlsVisible(false);
        if (viewMatrix != null) {
            zoomImageFragment.setInitialMatrix(viewMatrix);
            zoomImageFragment.setScaleType(ImageView.ScaleType.MATRIX);
        } else {
            zoomImageFragment.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        if (drawable != null)
            zoomImageFragment.setDrawable(drawable, url);
        else
            zoomImageFragment.setImageUrl(url);
        zoomImageFragment.setBackgroundColor(0, false);
        zoomImageFragment.setBackgroundColor(0xFF000000, true);
        zoomImageContainer.setVisibility(View.VISIBLE);

    }

    /**
     * The rate prompt appears at most once per user. A user who has not seen it but owns fewer
     * than four non-sample books leaves as on a normal back press. Otherwise rate_app_shown is
     * stored as 1 and the prompt opens; its buttons and cancel lead back to onBackPressed or to
     * the store.
     */
    public void checkRateUs() {
        if (AppHelper.getCurrentUser() == null)
            AppHelper.loadCurrentUser(this);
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

            if (cursor.getCount() < 4) { //Normal Book Only.
                isToShowAlertDialog = false;
            }
            cursor.close();
            db.close();
        }
        if (!isToShowAlertDialog) {
            saveCurrentPage();

            Intent intent = new Intent();
            intent.putExtra("currentPage", getReadingPosition());
            this.setResult(Activity.RESULT_CANCELED, intent);

            if (fromMyBooksCheck)
                intent.putExtra("message", "checkIsMyBooksValidAsync");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
            return;
        }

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
        // Three app codes get the English message; the other codes get the other one.
        if ("NIP".equals(str) || "CUB".equals(str) || "ABC".equals(str)) {
            alertDialogBuilder.setMessage("Please help us rate " + appName + ",. It takes less than a minute. Thank you for your support!");
        } else
            alertDialogBuilder.setMessage("ถ้าคุณลองใช้งาน " + appName + " แล้ว เกิดถูกจริตอย่างจัง อย่าลืมโหวตให้คะแนน 5 ดาวกันนะคะ เราจะแอบปลื้มคุณอย่างแรง");
        alertDialogBuilder.show();
    }

    @Override
    public void onShareLinkReady(String message, String tag, String action) {
        ShareNotifier.INSTANCE.notifyResult(this, message, tag, action);
    }

    /**
     * Builds the popup once and reuses it. Its width is 60% of the display in landscape and 90% in
     * portrait, for example 540 px on a 600 px wide portrait screen; the height wraps the text.
     */
    public void showFootnote(String footnoteText2) {
        if (footnotePopup == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            bottomPanelLayout = (RelativeLayout) layoutInflater.inflate(R.layout.footnotepopuplayout, null, false);
            footnoteText = (TextView) bottomPanelLayout.findViewById(R.id.popupTextview);
            footnoteText.setDrawingCacheEnabled(true);
            if (AppHelper.isTablet(this))
                footnoteText.setPadding(30, 30, 30, 30);

            footnoteText.setTextSize(24 * textSizeScaleFactor);
            if (DeviceFlags.isEinkDevice)
                footnoteText.setTextColor(PersonalizeSettings.getColor(R.color.black));

            footnotePopup = new PopupWindow(bottomPanelLayout, 400, 300, true);
            footnotePopup.setOutsideTouchable(true);
            footnotePopup.setTouchable(true);
            footnotePopup.setFocusable(true);
            footnotePopup.setTouchInterceptor((v, event) -> onPopupTouch(v, event));

            if (DeviceFlags.isEinkDevice)
                footnotePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.eink_popup));
            else
                footnotePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup));

            // An empty drawable is set when the resource gives none, so the popup always has a
            // background.
            if (footnotePopup.getBackground() == null) {
                footnotePopup.setBackgroundDrawable(new BitmapDrawable());
            }
        }

        if (customTypeface != null)
            footnoteText.setTypeface(customTypeface);

        footnoteText.setText(footnoteText2.trim());

        int textWidth;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 0.6 in landscape
            textWidth = (int) (0.6 * getWindowManager().getDefaultDisplay().getWidth());
        } else {
            //0.9 in portrait
            textWidth = (int)(0.9 * getWindowManager().getDefaultDisplay().getWidth());
        }

        footnotePopup.setWidth(textWidth);
        footnotePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup is centred over the FBReader widget.
        footnotePopup.showAtLocation(androidWidget, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the e-ink page picker bounded by totalPages and jumps to the chosen page.
     */
    public final void showEinkPageSelector() {
        EinkUtilKt.showGoToPageDialog(this, this.totalPages, new EinkPageListener() {
            @Override
            public void onPageSelected(int page) {
                gotoPage(page);
            }
        });
    }

    /**
     * Builds the alignment list, one item per ParagraphAlignment, themed like the other dialogs.
     */
    public final void buildOptionPicker() {
        ObservableList.Builder<ParagraphAlignment> builder = new ObservableList.Builder<>(this);
        for (ParagraphAlignment option : ParagraphAlignment.ALL) {
            builder.addItem(new ObservableList.Item<>(option, option.getLabel(), null, true, getEffectiveTheme().getDialogThemeResId()));
        }
        builder.setTheme(getEffectiveTheme());
        alignmentDialog = builder.build();
        alignmentDialog.setOnItemSelectedListener((index, option) -> onAlignmentSelected(index, option));
    }

    /**
     * Creates the selector on first use, then copies the theme and alignment into it before
     * showing it at the anchor.
     */
    public final void showThemeSelector(View anchor) {
        if (themeSelectorDialog == null) {
            showThemeDialog();
        }
        // In scroll mode the alignment options are shown disabled and hidden.
        themeSelectorDialog.setOptionsEnabled(!isScrollMode);
        themeSelectorDialog.setSelectedTheme(readerTheme);
        themeSelectorDialog.setSelectedOption(paragraphAlignment);
        themeSelectorDialog.setOptionsVisible(!isScrollMode);
        themeSelectorDialog.show(anchor, -anchorRect.left, -dialogYOffset);
    }
    public static final String API_URL = "https://" + DeviceFlags.apiHost + "/private/meb/api/released/index.php";
    public Button editButton;
    /**
     * The page or progress value stored in mybooks.current_page; loadBook passes it as the start
     * position.
     */
    public int savedPage = 0;
    public int totalPagesGlobal;

    public final SessionHolder userSession = Session.sessionHolder();
    public final BookManagerApi bookManager = Session.getBookManager();

    /**
     * Holds the most recent e-ink table-of-contents popup, so a chosen item can close it.
     */
    public ReaderPopup activeBookmark = null;

    /**
     * Builds bookmarkDialog around the shared bookmarks list; pageActionListener shows it later.
     * Off e-ink it is a bottom sheet 70% of the screen high; on e-ink it is a centred 80% × 70%
     * box with paged rows and no edit button.
     */
    public final void showBookmarkDialog() {
        ArrayList<EditableItem> bookmarks = this.bookmarks;
        BindableRecyclerViewAdapter viewAdapter = new BindableRecyclerViewAdapter(bookmarks, this);
        ReaderBookmarkViewModel bookmarkModel = new ReaderBookmarkViewModel();
        bookmarkModel.setBookmarkAdapter(viewAdapter);
        boolean isEink = DeviceFlags.isEinkDevice;

        if (!isEink) {
            ReaderPopup.Builder config = new ReaderPopup.Builder();
            config.setTitle(LocaleUtil.getString(R.string.bookmark_text));
            config.setContent(bookmarkModel, R.layout.reader_bookmark_layout, this);
            config.setSize(-1, (int) (AppHelper.getScreenHeight(this) * 0.7));
            config.setGravity(Gravity.BOTTOM);
            config.setTheme(getEffectiveTheme());
            bookmarkDialog = config.build();
        } else {
            // Items per page on e-ink: 70% of the window height minus the dialog chrome, 45px per row
            int containerHeight = (int) (AppHelper.getWindowHeight(this) * 0.7 - 200.0);
            // A 1500 px high window gives (1050 - 200) / 45 = 18 rows per page.
            int itemsPerPage = containerHeight / 45;
            ArrayList adapters = new ArrayList<>();
            bookmarkRecyclerView = new EinkPaginationRecyclerView(false, itemsPerPage, viewAdapter, null, true, 1);
            adapters.add(bookmarkRecyclerView);
            bookmarkModel.setPaginationAdapter(new BindableRecyclerViewAdapter(adapters, this));
            bookmarkRecyclerView.notifyPageChange();

            ReaderPopup.Builder config = new ReaderPopup.Builder();
            config.setTitle(LocaleUtil.getString(R.string.bookmark_text));
            config.setContent(bookmarkModel, R.layout.reader_bookmark_layout, this);
            config.setSize((int) (AppHelper.getScreenWidth(this) * 0.8), (int) (AppHelper.getScreenHeight(this) * 0.7));
            config.setGravity(Gravity.CENTER);
            bookmarkDialog = config.build();
        }

        bookmarkDialog.setEditButtonText(LocaleUtil.getString(R.string.enter_edit_mode_text));
        bookmarkDialog.setEditButtonVisible(!isEink);
        bookmarkDialog.setOnEditClickListener(this::onBookmarkEditToggle);
    }

    /**
     * Off e-ink the chapter list opens; on e-ink the paginated table of contents.
     */
    public void togglePanel() {
        if (!DeviceFlags.isEinkDevice) {
            showChapterDialog();
        } else {
            showTocDialog();
        }
    }

    /**
     * Titles a bookmark that has no title. In scroll mode the page field is in 1/10000 of the
     * chapter, so 4500 reads "45%"; in paged mode it reads like "p.12/30". A null position gives
     * null.
     */
    public final EditableItem createBookmarkItem(BookmarkPosition position) {
        if (position != null) {
            String title = position.getTitle();
            if (title == null) {
                if (isScrollMode) {
                    title = this.getChapterTitle(position.getChapter()) + " - " + position.getPage() / 100 + "%";
                } else {
                    title = this.getChapterTitle(position.getChapter()) + " - p." + position.getPage() + "/" + position.getTotalPages();
                }
            }
            return new EditableItem(title, new BookmarkItem(position));
        }
        return null;
    }

    /**
     * Builds a fresh paged table-of-contents popup on each call and shows it; rows per page follow
     * the same height rule as the e-ink bookmark list.
     */
    public final void showTocDialog() {
        ArrayList<PopupMenuItem> tocPopupItems = getTableOfContents();
        BindableRecyclerViewAdapter recyclerViewAdapter = new BindableRecyclerViewAdapter(tocPopupItems, this);
        BindableRecyclerviewRootModel model = new BindableRecyclerviewRootModel();

        int containerHeight = (int) (AppHelper.getWindowHeight(this) * 0.7 - 200.0);
        int itemHeight = 45;
        int itemsPerPage = containerHeight / itemHeight;

        ArrayList adapters = new ArrayList<>();
        rightPaginationView = new EinkPaginationRecyclerView(false, itemsPerPage, recyclerViewAdapter, null, true, 1);
        adapters.add(rightPaginationView);

        model.setRecyclerViewAdapter(new BindableRecyclerViewAdapter(adapters, this));

        ReaderPopup.Builder config = new ReaderPopup.Builder();
        config.setTitle(LocaleUtil.getString(R.string.table_of_content_text));
        config.setContent(model, R.layout.bindable_recyclerview_layout, this);
        config.setSize((int) (AppHelper.getScreenWidth(this) * 0.8), (int) (AppHelper.getScreenHeight(this) * 0.7));
        config.setGravity(Gravity.CENTER);
        activeBookmark = config.build();
        activeBookmark.showNow(this.getSupportFragmentManager(), "toc_dialog");
        rightPaginationView.notifyPageChange();
    }

    /**
     * The end-of-book dialog knows the book id, whether it is a sample, and the theme.
     */
    public final ReaderPopup createEndOfBookDialog() {
        ReaderDialogFactory factory = new ReaderDialogFactory();
        factory.setBookId(bookId);
        factory.setSample(isSample);
        factory.setTheme(getEffectiveTheme());
        return factory.create(this, FileType.EPUB);
    }

    /**
     * Called by the zoom fragment and by onBackPressed. It hides the bars and the zoom container.
     */
    @Override
    public void closeZoomImageFragment() {
        this.setControlsVisible(false);
        this.zoomImageContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public ZLApplication.SynchronousExecutor createExecutor(String executorText) {
        return UIUtil.createExecutor(this, executorText);
    }

    /**
     * Builds the chapter list once; later calls only move the selection to currentChapter.
     */
    public void showChapterDialog() {
        if (chapterDialog == null)
        {
            this.buildTocPopup();
        }
        else {
            chapterDialog.setCurrentChapter(currentChapter);
        }

        chapterDialog.setBrightnessLevel(brightnessLevel);

        if (chapterDialog.isAdded()) {
            return;
        }

        chapterDialog.showNow(getSupportFragmentManager(), "toc_dialog");
    }

    @Override
    public void close() {
        this.finish();
    }

    /**
     * Each row is drawn in its own font at 22 dp times that style's scale, so the list previews
     * each face.
     */
    public void createFontFamilyDialog() {
        ObservableList.Builder fontDlgBuilder = new ObservableList.Builder<>(this);

        for (FontStyle fontFamily : this.fontFamilies) {
            ObservableList.Item optionItem = new ObservableList.Item<>(fontFamily, "\u0e1f\u0e2d\u0e19\u0e15\u0e4c " + fontFamily.getFontName(), null, true, getEffectiveTheme().getDialogThemeResId());
            optionItem.setFontFamily(fontFamily.getFontName());
            optionItem.setTextSize(AppHelper.dpToPx(22.0f, this) * (float) fontFamily.getScale());
            fontDlgBuilder.addItem(optionItem);
        }
        fontDlgBuilder.setTheme(getEffectiveTheme());
        this.fontDialog = fontDlgBuilder.build();
        this.fontDialog.setOnItemSelectedListener((index, fontFamily) -> {
            this.onFontStyleSelected(index, fontFamily);
        });
    }


    /**
     * Sorts the list in place by chapter; within a chapter by paragraph and element when both have
     * a text position, otherwise by sort position. A null item sorts first. Writing the list is
     * left to refreshBookmarkView, which callers call next.
     */
    public void persistBookmarks() {
        Collections.sort(this.bookmarks, new Comparator<EditableItem>() {

            @Override
            public int compare(EditableItem o1, EditableItem o2) {
                BookmarkPosition m1;
                BookmarkPosition m2;
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                BookmarkItem mebBookMark1 = (BookmarkItem) o1.getData();
                BookmarkItem mebBookMark2 = (BookmarkItem) o2.getData();
                if ((m1 = mebBookMark1.getMebBookmark()).getChapter() == (m2 = mebBookMark2.getMebBookmark()).getChapter()) {
                    if (m1.hasTextPosition() && m2.hasTextPosition()) {
                        if (m1.getParagraphIndex() != m2.getParagraphIndex()) {
                            return m1.getParagraphIndex() - m2.getParagraphIndex();
                        }
                        return m1.getElementIndex() - m2.getElementIndex();
                    }
                    return m1.getSortPosition() - m2.getSortPosition();
                }
                return m1.getChapter() - m2.getChapter();
            }
        });
    }

    /**
     * Lists the nine sizes, each drawn at its own dp size times the system font scale and the
     * style scale. The list height is capped at 220 dp times the font scale.
     */
    public void createFontSizeDialog() {
        ObservableList.Builder fsDlgBuilder = new ObservableList.Builder<>(this);

        FontSize[] fontSizes = new FontSize[]{FontSize.FONT_SIZE_SSS, FontSize.FONT_SIZE_SS, FontSize.FONT_SIZE_S, FontSize.FONT_SIZE_M, FontSize.FONT_SIZE_L, FontSize.FONT_SIZE_XL, FontSize.FONT_SIZE_XXL, FontSize.FONT_SIZE_3XL, FontSize.FONT_SIZE_4XL};
        String[] labelSizes = new String[]{"SS-Small", "S-Small", "Small", "Medium", "Large", "X-Large", "2X-Large", "3X-Large", "4X-Large"};

        for (int i = 0; i < fontSizes.length; ++i) {
            FontSize fontSize = fontSizes[i];
            String fontSizeText = "ขนาด " + labelSizes[i];
            ObservableList.Item<FontSize> optionItem = new ObservableList.Item<>(fontSize, fontSizeText, null, true, getEffectiveTheme().getDialogThemeResId());
            optionItem.setFontFamily(this.fontStyle.getFontName());
            optionItem.setTextSize(AppHelper.dpToPx(PersonalizeSettings.isTablet() ? fontSizes[i].getSizeTablet() : fontSizes[i].getSize(), this)
                    * UIUtils.getFontScale(1.0f, this) * (float) this.fontStyle.getScale());
            fsDlgBuilder.addItem(optionItem);
        }

        int listHeight = (int) Math.ceil(AppHelper.dpToPx(220.0f, this)
                * UIUtils.getFontScale(1.0f, this));
        fsDlgBuilder.setTheme(getEffectiveTheme());
        this.fontSizeDialog = fsDlgBuilder.build();
        this.fontSizeDialog.setMaxHeight(listHeight);
        this.fontSizeDialog.setOnItemSelectedListener((index, fontSize) -> {
            this.onFontSizeOptionSelected(index, fontSize);
        });
    }

    public ReaderPopup bookmarkDialog;


    public ObservableList<FontStyle> fontDialog;

    public ObservableList<FontSize> fontSizeDialog;
    public ObservableList<ScreenOrientation> bottomMenu;

    /**
     * Unzips the book into directoryName. Parent folders are created, directory entries are
     * skipped, and files already present are kept, so opening the book again reuses the folder.
     * Entries whose canonical path is not under the target folder are skipped. An IOException is
     * printed and ends the extraction.
     */
    public void extractEpub(String epubPath, String directoryName) {
        ZipInputStream zis;
        try {
            String filename;
            FileInputStream fis = new FileInputStream(epubPath);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            String targetDir = new File(directoryName).getCanonicalPath();
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {

                AppHelper.log("Extracting: " + entry);
                String entryName = entry.getName();
                String[] listFolder = entryName.split("/");
                if ("".equals(listFolder[listFolder.length - 1])) {
                    continue;
                }

                AppHelper.logDebug("ZipCheck", "try to extract file" + entryName + "::" + listFolder[listFolder.length - 1]);

                if (directoryName.charAt(directoryName.length() - 1) != '/') {
                    filename = directoryName + "/" + entryName;
                } else {
                    filename = directoryName + entryName;
                }
                // Skip entries that would land outside the target directory
                if (!new File(filename).getCanonicalPath().startsWith(targetDir + File.separator)) {
                    continue;
                }
                if (filename.lastIndexOf('/') != -1) {
                    File dir = new File(filename.substring(0, filename.lastIndexOf('/')));
                    AppHelper.logDebug("ZipCheck", "make dir: " + filename.substring(0, filename.lastIndexOf('/')));
                    dir.mkdirs();
                }
                File file = new File(filename);
                if (file.isDirectory() || file.exists()) {
                    continue;
                }
                AppHelper.logInfo("ZipCheck", filename + " creating.");
                AppHelper.logDebug("ZipCheck", "before extract file" + filename);
                int bs = 2048;
                byte[] data = new byte[bs];
                FileOutputStream fos = new FileOutputStream(filename);
                BufferedOutputStream dest = new BufferedOutputStream(fos, bs);
                int count;
                // Copies the entry in 2048-byte chunks until it ends.
                while ((count = zis.read(data, 0, bs)) != -1) {
                    dest.write(data, 0, count);
                }
                dest.flush();
                dest.close();
            }
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Folder of the OPF file inside the book, with a trailing "/", or "" when the file is at the
     * root.
     */
    public String rootPath;
    public ArrayList<PopupMenuItem> tocItems;

    /**
     * Reads this user's saved state for the book from mybooks, checks the validity date, unzips
     * the archive, parses the container and the table of contents, restores bookmarks, builds the
     * option dialogs and opens the saved chapter. A missing database, an expired book or a broken
     * container ends the activity instead.
     */
    public void loadBook() {
        bookmarkAction.getTitle().set(this.bookTitle);

        this.bookTitleTextView.setText(this.bookTitle);
        String authorName = this.getIntent().getStringExtra("authorName");
        if (authorName == null || "null".equals(authorName)) {
            authorName = "";
        }

        this.authorView.setText(authorName);
        this.bookTitleTextView.setVisibility(View.INVISIBLE);
        this.authorView.setVisibility(View.INVISIBLE);

        this.topBar.setVisibility(View.INVISIBLE);
        this.bottomBar.setVisibility(View.INVISIBLE);
        // Without the database helper the reading state cannot be loaded
        if (AppHelper.dbHelper == null) {
            AppHelper.logDebug("CheckDB", "ERROR! loading GlobalVariables.dbHelperObj is NULL!");
            Intent returnIntent = new Intent();
            if (fromMyBooksCheck)
                returnIntent.putExtra("message", "checkIsMyBooksValidAsync");
            setResult(RESULT_OK, returnIntent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.finish();
            return;
        }

        int bookAlterValue = Book2.BOOK_ALTER_TYPE_MAIN;

        boolean isUsingAlter = false;

        // bookId2 has to be numeric here, or parseInt throws.
        int bookIdNum = Integer.parseInt(bookId2);
        Book2 book2 = bookManager.getBook(bookIdNum);
        if (book2 != null) {
            isUsingAlter = book2.isUsingAlter() != 0;
        }

        this.bookmarks = new ArrayList<>();

        PagePosition mebBookMarkPosition = null;
        String bookmarkStr = "";
        SQLiteDatabase db = null;
        try {
            db = AppHelper.dbHelper.getReadableDatabase();

            User user = userSession.getUser();
            String userName = user != null ? user.getUserName() : "";

            Cursor resultSet = db.rawQuery("SELECT * FROM " + "mybooks" + " WHERE " + "user_name" + " = ?"
                            + " AND " + "book_id" + " = ?;",
                    new String[]{userName, this.bookId2});

            if (resultSet.moveToFirst()) {
                this.savedPage = resultSet.getInt(resultSet.getColumnIndex("current_page"));
                this.currentChapter = resultSet.getInt(resultSet.getColumnIndex("current_chapter"));

                isUsingAlter = resultSet.getInt(resultSet.getColumnIndex("is_use_alter")) != 0;

                String ex_mebBookMarkPositionStr = resultSet.getString(resultSet.getColumnIndex("current_page_position"));
                mebBookMarkPosition = new PagePosition(ex_mebBookMarkPositionStr);
                bookmarkStr = resultSet.getString(resultSet.getColumnIndex("bookmark"));
                this.isSample = resultSet.getInt(resultSet.getColumnIndex("is_sample")) != 0;
                String oldValidTrough = resultSet.getString(resultSet.getColumnIndex("valid_through_validation"));

                // The stored validity date is trusted only if its key still matches this user and book
                String currentIdentity = ValidationUtils.buildValidationKey(user.getUserName(), bookIdNum, bookSource, isSample ? 1 : 0);
                String globalBookValidThrough = currentIdentity.equals(oldValidTrough) ? bookSource : "1970-01-01 00:00:00";
                if (bookManager.isExpiredDate(globalBookValidThrough)) {
                    resultSet.close();
                    db.close();
                    DialogUtil.showToast(
                            "\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e1a\u0e38\u0e41\u0e25\u0e49\u0e27",
                            this);
                    // After the expiry toast the reader closes without loading; the finally block
                    // closes the database a second time.
                    this.onBackPressed();
                    return;
                }
            }
            resultSet.close();
        } catch (SQLiteException e) {
            // A database error opens the book from the start, as a sample, with no bookmarks.
            this.isSample = true;
            this.savedPage = 0;
            this.currentChapter = 0;
            mebBookMarkPosition = null;
            bookmarkStr = "";
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // Start from the beginning when opened from a previous issue
        if (this.getIntent().getBooleanExtra("isOpenFromPreviousIssue", false)) {
            this.savedPage = 0;
            this.currentChapter = 0;
        }

        bookAlterValue = Book2.BOOK_ALTER_TYPE_ALTER;


        this.extractEpub(this.epubPath, this.baseDir);

        this.containerInfo = new ContainerInfo(baseDir + "/META-INF/container.xml");

        File ncxFile = new File(baseDir + "/" + this.containerInfo.getRootFilePath());
        if (this.containerInfo.isValid && ncxFile.exists()) {
            AppHelper.logDebug("Check", "******** 0" + ncxFile.exists());

            this.tableOfContents = new TableOfContents(baseDir + "/" + this.containerInfo.getRootFilePath());
            AppHelper.logDebug("Check", "******** 1 " + this.containerInfo.getRootFilePath());


            // "OEBPS/content.opf" gives rootPath "OEBPS/".
            if (this.containerInfo.getRootFilePath().contains("/")) {
                this.rootPath = this.containerInfo.getRootFilePath().substring(0, this.containerInfo.getRootFilePath().lastIndexOf('/')) + "/";
            } else {
                this.rootPath = "";
            }

            AppHelper.logDebug("Check", "******** 2 rootPath '" + this.rootPath + "'");
            AppHelper.logDebug("Check", "******** 2 spineTOC.ncxItem '" + this.tableOfContents.ncxItem + "'");
            if (this.tableOfContents.ncxItem != null)
                this.tocItems = PopupMenuItem.parseToc(this.baseDir + "/" + this.rootPath + this.tableOfContents.ncxItem.getHref());
            AppHelper.logDebug("Check", "******** 3");

            // Negative or out-of-range saved values restart at chapter 0, page 0.
            if (this.currentChapter < 0 || this.savedPage < 0 || this.currentChapter > this.tableOfContents.chapters.size()) {
                this.currentChapter = 0;
                this.savedPage = 0;
            }

            // load bookmarks

            if (bookmarkStr != null && !"".equals(bookmarkStr) && bookmarkStr.startsWith("epub#")) {
                // Stored bookmarks are "epub#" followed by comma-separated entries; an entry that
                // fails to parse stops the rest from loading.
                bookmarkStr = bookmarkStr.replace("epub#", "");
                try {
                    if (bookmarkStr.contains(",")) {
                        String[] bookMarkArr = bookmarkStr.split(",");
                        for (int i = 0; i < bookMarkArr.length; i++) {
                            BookmarkPosition mebBookMark = new BookmarkPosition(bookMarkArr[i]);
                            EditableItem bmItem = this.createBookmarkItem(mebBookMark);
                            this.bookmarks.add(bmItem);
                        }
                    } else {
                        BookmarkPosition mebBookMark = new BookmarkPosition(bookmarkStr);
                        EditableItem bmItem = this.createBookmarkItem(mebBookMark);
                        this.bookmarks.add(bmItem);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            // The dialogs are built here, once tableOfContents and the bookmarks exist.
            this.createFontFamilyDialog();

            this.createBottomMenu();

            this.showBookmarkDialog();

            this.showThemeDialog();

            this.createFontSizeDialog();

            this.buildOptionPicker();

            // updatePageNumber works from here on.
            fullScreen = true;


            // A precise text position is used only when not in scroll mode; otherwise
            // the chapter and page-or-progress value from the row decide where reading starts.
            if (mebBookMarkPosition != null && mebBookMarkPosition.hasTextPosition() && !isScrollMode) {
                this.gotoChapter(this.currentChapter, mebBookMarkPosition);
            } else {
                this.gotoChapter(currentChapter, new BookmarkPosition(currentChapter, savedPage));
            }
        } else {
            this.showDownloadErrorAndExit();
        }
    }

    @Override
    public void onBookmarkDeleted(int pos, ReaderBookmarkViewModel model) {
        this.removeBookmark(pos);
        ArrayList<EditableItem> childItem = this.bookmarks;
        model.getBookmarkAdapter().updateItems(childItem, null);
    }

    /**
     * Builds a bookmark for the page on screen. In scroll mode a chapter-progress bookmark
     * replaces the cursor-based one whenever totalPages is positive.
     */
    public final BookmarkPosition createBookmarkFromCurrentPosition() {
        Logger.log("createMebBookMarkFromCurrentPosition ");
        BookmarkPosition result = null;
        ZLTextView zLTextView = this.getReaderView();
        if (zLTextView != null) {
            ZLTextWordCursor cursor = zLTextView.getStartCursor();
            if (cursor != null) {
                result = new BookmarkPosition(this.currentPage, this.totalPages, this.currentChapter,
                        cursor.getParagraphIndex(), cursor.getElementIndex(), cursor.getCharIndex());
            }
            if (isScrollMode)
            {
                if (totalPages > 0) {
                    // Progress is stored in units of 1/10000 of the chapter
                    int startPage = ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() + pageAdapter.getPageOffset();
                    // Row 30 of 120, plus the adapter's page offset of 0, gives 30 * 10000 / 120 =
                    // 2500.
                    int startProgress = startPage * 10000 / this.totalPages;

                    result = new BookmarkPosition(currentChapter, startProgress);
                }
            }
        }

        if (result == null) {
            Logger.log("createMebBookMarkFromCurrentPosition from totalPage");
            // The fallback keeps chapter, page and total even when no text view is available.
            result = new BookmarkPosition(this.currentChapter, this.currentPage, this.totalPages);
        }
        return result;
    }

    /**
     * E-ink offers portrait and landscape only; other devices also get AUTO.
     */
    public void createBottomMenu() {
        ObservableList selector;
        if (DeviceFlags.isEinkDevice) {
            selector = ObservableList.create(this, this.getEffectiveTheme(),
                    new ScreenOrientation[]{ScreenOrientation.PORTRAIT, ScreenOrientation.LANDSCAPE});
        } else {
            selector = ObservableList.create(this, this.getEffectiveTheme(),
                    new ScreenOrientation[]{ScreenOrientation.AUTO, ScreenOrientation.PORTRAIT, ScreenOrientation.LANDSCAPE});
        }
        selector.setOnItemSelectedListener((ObservableList.OnItemSelectedListener<ScreenOrientation>) (index, screenOrientation) -> {
            this.onDisplayModeSelected(index, screenOrientation);
        });
        this.bottomMenu = selector;

    }

    /**
     * On API 26 and above, sepia uses its page colour with dark icons; other light themes use
     * white with dark icons, and dark ones black with light icons. Older versions always get
     * black.
     */
    @Override
    public Pair<Integer, Boolean> getNavigationColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.readerTheme == ReaderTheme.SEPIA) {
                return new Pair<>(0xFFF5EFDC, true);
            }
            boolean isDarkIcon = this.readerTheme.getBaseTheme() == ThemeMode.Light;
            int color = isDarkIcon ? Color.WHITE : Color.BLACK;
            return new Pair<>(color, isDarkIcon);
        } else {
            return new Pair<>(Color.BLACK, false);
        }
    }

    @Override
    public View getViewForNavigationBackgroundInFullScreen() {
        return this.rootLayout;
    }

    @Override
    public ZLViewWidget getViewWidget() {
        return this.androidWidget;
    }
    public ObservableList<ParagraphAlignment> alignmentDialog;
    public PopupListDialog chapterDialog;
    public FrameLayout container;
    public View rightTopPanel;
    public ArrayList<PopupMenuItem> chapterItems;
    public ParagraphAlignment paragraphAlignment = ParagraphAlignment.DEFAULT;
    public boolean isBookLoaded = false;

    /**
     * Flattens the table of contents and indents each title by four spaces per level, so a level-2
     * entry gets eight.
     */
    public final void buildTocPopup() {
        chapterItems = getTableOfContents();
        ArrayList<String> labels = new ArrayList<>();

        for (PopupMenuItem item : chapterItems) {
            int depth = item.level;
            String title = item.title;
            if (depth > 0) {
                char[] spaces = new char[depth * 4];
                Arrays.fill(spaces, ' ');
                title = new String(spaces) + title;
            }
            labels.add(title);
        }

        PopupListDialog.Builder builder = new PopupListDialog.Builder(this.getEffectiveTheme());
        builder.clear();
        builder.setTitle(LocaleUtil.getString(R.string.table_of_content_text));
        builder.setItems(labels, currentChapter);
        builder.setLayoutResId(R.layout.recycler_item_default_list_popup_layout);
        builder.setOnSelectListener(this::onChapterSelected);
        chapterDialog = builder.build();
    }

    /**
     * Writes the bookmarks as "epub#" plus their comma-joined positions into mybooks.bookmark; an
     * empty list stores just "epub#". loadBook reads the same format back.
     */
    public void refreshBookmarkView() {
        List<EditableItem> oldBookmarks = new ArrayList<>(bookmarks);
        StringBuilder formattedBookmarks = new StringBuilder("");
        if (!oldBookmarks.isEmpty()) {
            formattedBookmarks.append(String.valueOf(((BookmarkItem) oldBookmarks.get(0).getData()).getMebBookmark()));
            for (int i = 1; i < oldBookmarks.size(); i++) {
                formattedBookmarks.append(",").append(String.valueOf(((BookmarkItem) oldBookmarks.get(i).getData()).getMebBookmark()));
            }
        }
        String bookmarkString = "epub#" + formattedBookmarks.toString();
        AppHelper.logInfo("BookmarkString: " + bookmarkString);

        SQLiteDatabase db;
        try {
            db = AppHelper.dbHelper.getWritableDatabase();
            try {
                String sql = "UPDATE mybooks SET bookmark = ? WHERE user_name = ? AND book_id = ?;";
                db.execSQL(sql, new Object[]{bookmarkString, AppHelper.currentUser().getUserName(), bookId2});
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * FBReader's storage error handler. While handling is on, each error reopens the book through
     * openBookById and counts up; the third one switches handling off and resets the count. With
     * handling off, the next error switches it back on and finishes the activity.
     */
    @Override
    public void handleCachedCharStorageException() {
        if (FBReaderApp.isHandleCachedCharStorageException()) {
            FBReaderApp.plusCountCachedCharStorageException();
            openBookById(bookId2);
            if (FBReaderApp.isCountCachedCharStorageException() == 3) {
                FBReaderApp.setHandleCachedCharStorageException(false);
                FBReaderApp.setCountCachedCharStorageException(0);
            }
        } else {
            FBReaderApp.setHandleCachedCharStorageException(true);
            finish();
        }
    }

    /**
     * Posts hideProgressBar to the UI thread when the bar exists.
     */
    @Override
    public void hideLoadingSpinner() {
        AppHelper.logDebug("MebEpubFBReaderActivity hideLoadingSpinner");
        if (progressBar != null) {
            runOnUiThread(() -> {
                hideProgressBar();
            });
        }
    }

    /**
     * Creates the theme selector and its listener. loadBook calls it, and showThemeSelector does
     * too on first use.
     */
    public final void showThemeDialog() {
        themeSelectorDialog = new ReaderThemeSelectorDialog(this, getEffectiveTheme().getDialogThemeResId());
        themeSelectorDialog.attachTo(getWindow());

        themeSelectorDialog.setSelectedTheme(readerTheme);
        themeSelectorDialog.setSelectedOption(paragraphAlignment);
        themeSelectorDialog.setPagedMode(!isScrollMode);
        themeSelectorDialog.setListener(new ReaderThemeSelectorDialog.OnSettingChangeListener() {
            @Override
            public void onThemeSelected(ReaderTheme readerTheme) {
                if (getReaderTheme(MebEpubFBReaderActivity.this) != readerTheme) {
                    themeSelectorDialog.dismiss();
                    applyReaderTheme(MebEpubFBReaderActivity.this, readerTheme);
                }
            }

            @Override
            public void onLevelChanged(int level) {
                setBrightnessLevel(MebEpubFBReaderActivity.this, level);
            }

            @Override
            public void onAlignmentSelected(ParagraphAlignment alignment) {
                setParagraphAlignment(alignment);
                themeSelectorDialog.dismiss();
            }

            @Override
            public void onScrollModeChanged(boolean scrollMode) {
                // A scroll-mode change recreates the activity, so the dialog is dismissed first.
                if (scrollMode != ReaderSettings.getInstance().isScrollMode()) {
                    themeSelectorDialog.dismiss();
                    ReaderSettings.getInstance().setScrollMode(scrollMode);
                    recreate();
                }
            }
        });
    }

    /**
     * Text setting 0 picks the main label; any other value picks the alternate one.
     */
    public final void updateModeButton(ScreenOrientation screenOrientation) {
        if (AppHelper.getTextSetting() == 0) {
            modeButton.setText(screenOrientation.getLabel());
        } else {
            modeButton.setText(screenOrientation.getAlternateLabel());
        }
        modeButton.setCompoundDrawablesWithIntrinsicBounds(0, screenOrientation.getIconResId(), 0, 0);
        enableThemeFilter(modeButton.getCompoundDrawables()[1]);
    }

    /**
     * Sun, sepia, dark or moon icon; NORMAL and any unlisted theme get the sun.
     */
    public final void updateThemeIcon(ReaderTheme readerTheme) {
        switch (readerTheme) {
            case SEPIA:
                themeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconmodesepia, 0, 0);
                break;
            case DARK:
                themeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconmodedark, 0, 0);
                break;
            case NIGHT:
                themeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconmodemoon, 0, 0);
                break;
            default:
                themeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconmodesun, 0, 0);
        }
        enableThemeFilter(themeButton.getCompoundDrawables()[1]);
    }

    /**
     * Position in 1/10000 of the chapter: page 30 of 120 gives 2500; 0 when no page count is
     * known.
     */
    public int getReadingPosition() {
        if (this.totalPages > 0) {
            int currentPage = this.currentPage;
            int totalPages = this.totalPages;
            return currentPage == totalPages && currentChapter == 0 ? 0 : (currentPage * 10000) / totalPages;
        }
        return 0;
    }

    /**
     * Seeds FBReader's config: image taps open the viewer, the base alignment, the alignment
     * override, page animation (none on e-ink, shift elsewhere), a single column, a paragraph
     * indent of 17 scaled units and the margins.
     */
    public final void setToastSettings() {
        config.setValue(new StringPair("Options", "ImageTappingAction"), String.valueOf(ImageOptions.TapActionEnum.openImageView));
        config.setValue(new StringPair("Style", "Base:alignment"), String.valueOf(1));
        config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(paragraphAlignment.getValue()));
        if (DeviceFlags.isEinkDevice) {
            config.setValue(new StringPair("Scrolling", "Animation"), String.valueOf(ZLViewEnums.Animation.none));
        } else {
            config.setValue(new StringPair("Scrolling", "Animation"), String.valueOf(ZLViewEnums.Animation.shift));
        }
        config.setValue(new StringPair("Options", "TwoColumnView"), "false");

        int indentationInPixels = (int) (17 * sizeScaleFactor);
        config.setValue(new StringPair("Style", "p::text-indent"), indentationInPixels + "pt");

        updateMargins();
    }

    /**
     * applyThemeInPlace stores and applies the theme, then recreate rebuilds the screen with it.
     */
    public final void applyThemeAndRecreate(ReaderTheme readerTheme) {
        updateThemeIcon(readerTheme);
        applyThemeInPlace(readerTheme);
        recreate();
    }

    /**
     * Jumps to the bookmark and closes the dialog.
     */
    @Override
    public void onItemClick(View view, EditableItem bookmarkObject) {
        BookmarkItem bookmark = (BookmarkItem) bookmarkObject.getData();
        gotoBookmark(bookmark.getMebBookmark());
        bookmarkDialog.dismiss();
    }

    /**
     * Finds the table-of-contents entry whose id matches the chapter's spine id and returns the
     * title of its top-level ancestor, so a subsection shows its parent chapter. "-" is returned
     * when nothing matches, the title is empty or "null", or the contents are not loaded.
     */
    public String getChapterTitle(int chapter) {
        if (this.tocItems == null || this.tableOfContents == null) {
            return "-";
        }
        PopupMenuItem nav = null;
        for (PopupMenuItem item : this.tocItems) {
            if ((nav = item.findById(this.tableOfContents.chapters.get(chapter).getId())) != null) {
                // climb up to the top-level entry
                while ((nav.parent) != null) {
                    nav = nav.parent;
                }
                break;
            }
        }
        return (nav == null || nav.title == null || "".equals(nav.title) || "null".equals(nav.title)) ? "-" : nav.title;
    }

    /**
     * Reads the user's preferences from the users table, with a default for each. When several
     * rows match, the last one wins. useRightHand 1 maps to 1 and anything else to -1; the font
     * name maps to a FontStyle, with entry 5 as the fallback; orientation 2 and 3 map to portrait
     * and landscape. An SQLiteException leaves the defaults.
     */
    public void loadUserConfig() {
        int useRightHand = 1;
        int fontSize = 24;

        String fontFamily = fontFamilies[5].getFontName();
        String readerMode = ReaderTheme.NORMAL.getStrValue();
        int ebookOrientation = 0;
        int alignment = ParagraphAlignment.DEFAULT.getValue();

        if (AppHelper.currentUser() == null) {
            AppHelper.setAppContext(this);
        }

        this.isPositionSynced = ReaderSettings.getInstance().isPositionSynced();

        SQLiteDatabase db = null;
        try {
            db = AppHelper.dbHelper.getReadableDatabase();

            String sql = "SELECT * FROM users WHERE user_name = ?;";
            Cursor c = db.rawQuery(sql, new String[]{AppHelper.currentUser().getUserName()});
            c.moveToFirst();

            while (!c.isAfterLast()) {
                fontSize = c.getInt(c.getColumnIndex("fontSize"));
                fontSize = getAdjustedFontSize(fontSize);

                String fontFamily1 = c.getString(c.getColumnIndex("fontFamily"));
                fontFamily = fontFamily1;
                useRightHand = c.getInt(c.getColumnIndex("useRightHand")) == 1 ? 1 : -1;

                readerMode = c.getString(c.getColumnIndex("colorMode"));
                ebookOrientation = c.getInt(c.getColumnIndex("orientation"));

                // A table without the epubAlignment column keeps the default alignment.
                int alignCI = c.getColumnIndex("epubAlignment");
                if (alignCI >= 0) {
                    alignment = c.getInt(alignCI);
                }

                c.moveToNext();
            }

            c.close();
        }
        catch (SQLiteException e) {
            AppHelper.logError("loadUserConfigFromDB SQLiteException " + e.toString());
        }
        finally {
            if (db != null) {
                db.close();
            }
        }

        // If no alignment value matches, paragraphAlignment keeps its previous value.
        for (ParagraphAlignment fs : ParagraphAlignment.ALL) {
            if (fs.getValue() == alignment) {
                this.paragraphAlignment = fs;
                break;
            }
        }

        // FBReader's override is updated right away, even before the view is laid out.
        config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(paragraphAlignment.getValue()));

        FontStyle fontStyle = FontStyle.fromName(fontFamily);
        this.fontStyle = (fontStyle != null) ? fontStyle : fontFamilies[5];

        // values below 10 are stored as a level, not as a size
        if (fontSize < 10) {
            fontSize = 16 + (4 * fontSize);
            this.fontSize = FontSizes.fromLevel(fontSize);
        } else {
            this.fontSize = FontSizes.fromLevel(fontSize);
        }

        handedness = useRightHand;
        readerTheme = ReaderTheme.fromStringValue(readerMode);

        switch (ebookOrientation) {
            case 2:
                alignmentMode = ScreenOrientation.PORTRAIT.getId();
                break;
            case 3:
                alignmentMode = ScreenOrientation.LANDSCAPE.getId();
                break;
            default:
                alignmentMode = ScreenOrientation.DEFAULT.getId();
        }
    }

    /**
     * Each page in the 16-page cycle gets two bits of selectedIndex: the even bit shows the
     * top-left and bottom-right views, the odd bit the top-right and bottom-left ones. Page 3
     * reads bits 4 and 5; page 17 wraps back to bits 0 and 1.
     */
    public final void updatePanelVisibility(int currentPage) {
        // two bits per page layout, cycling every 16 pages
        int currentLayout = (currentPage - 1) % 16;

        int leftShift = currentLayout * 2;
        int rightShift = leftShift + 1;
        int rightBit = (selectedIndex >> rightShift) & 1;
        int leftBit = (selectedIndex >> leftShift) & 1;

        if (leftBit > 0) {
            if (leftTopPanel != null) {
                leftTopPanel.setVisibility(View.VISIBLE);
            }
            if (bottomRightWatermarkView != null) {
                bottomRightWatermarkView.setVisibility(View.VISIBLE);
            }
        } else {
            if (leftTopPanel != null) {
                leftTopPanel.setVisibility(View.INVISIBLE);
            }
            if (bottomRightWatermarkView != null) {
                bottomRightWatermarkView.setVisibility(View.INVISIBLE);
            }
        }

        if (rightBit > 0) {
            if (rightTopPanel != null) {
                rightTopPanel.setVisibility(View.VISIBLE);
            }
            if (bottomLeftWatermarkView != null) {
                bottomLeftWatermarkView.setVisibility(View.VISIBLE);
            }
        } else {
            if (rightTopPanel != null) {
                rightTopPanel.setVisibility(View.INVISIBLE);
            }
            if (bottomLeftWatermarkView != null) {
                bottomLeftWatermarkView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sums the dash-separated numbers before the first space: "3-5 pages" gives 8. A value without
     * both a space and a dash, or with a non-number, gives 0.
     */
    public int parsePageRange(String currentPage) {
        int page = 0;
        if (currentPage != null && currentPage.contains(" ") && currentPage.contains("-")) {
            try {
                String totalPage = currentPage.split(" ")[0];
                String[] strPages = totalPage.split("-");

                int sum = 0;
                for (int i = 0; i < strPages.length; i++) {
                    sum += Integer.parseInt(strPages[i]);
                }
                page = sum;
            } catch (NumberFormatException nfe) {
            }
        }
        return page;
    }

    /**
     * Inserts one reading_history row per user, book and reading_date, using server-adjusted time;
     * INSERT OR IGNORE leaves an existing row alone. A database that cannot be opened skips the
     * record.
     */
    public final void recordReadingHistory() {
        if (bookSource.isEmpty()) {
            return;
        }
        final Calendar c = GregorianCalendar.getInstance();
        c.setTimeInMillis(c.getTimeInMillis() + ServerTime.offset());

        SQLiteDatabase db = null;
        try {
            db = AppHelper.dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            return;
        }
        try {
            final String userName = AppHelper.currentUser().getUserName();
            final String readingDate = AppHelper.formatDate(c.getTime(), Locale.US);
            String debug = "Store reading history of " + userName + " book id:" + bookId2 + " reading date: " + readingDate;
            AppHelper.logDebug(debug);

            String sql = "INSERT OR IGNORE INTO reading_history (user_name,book_id,reading_date) values (?,?,?);";
            db.execSQL(sql, new Object[]{userName, bookId2, readingDate});
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Asks the server for the saved position. It returns while a request is outstanding or without
     * a connection; the callbacks clear isDialogShowing again.
     */
    public void openBook() {
        if (isDialogShowing || !checkInternetConnection()) {
            return;
        }
        isDialogShowing = true;
        AppHelper.logDebug("userOpenBook");

        bookManager.openBook(bookId,
            (statusCode, message) -> { onLoadError(statusCode, message); return Unit.INSTANCE; },
            (pdfPage, chapter, position) -> { onRestorePosition(pdfPage, chapter, position); return Unit.INSTANCE; });
    }

    /* Zoom Image */
    public final Bitmap getImageBitmap(ZLTextImageRegionSoul soul) {
        // Returns null when the soul has no image element or its data is not Android image data.
        ZLTextImageElement imageElement = soul.ImageElement;
        if (imageElement == null) {
            return null;
        }

        ZLImageData imageData = imageElement.ImageData;
        if (imageData instanceof ZLAndroidImageData) {
            ZLAndroidImageData androidImageData = (ZLAndroidImageData) imageData;
            ZLPaintContext.Size imageSize = new ZLPaintContext.Size(zoomImageContainer.getWidth(), zoomImageContainer.getHeight());
            return androidImageData.getBitmap(imageSize, ZLPaintContext.ScalingType.OriginalSize);
        }

        return null;
    }

    /**
     * Opens the book again from its mybooks row. It picks the epub or pdf viewer by file type,
     * passes the launch extras and finishes this activity. An expired date shows an alert instead
     * and sets bookId to 0.
     */
    public void openBookById(String bookId2) {
        int isUseAlter = -1;
        int bookId = -1;
        boolean isHasNextIssue = false;

        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        try {
            if (db != null) {
                final String userName = AppHelper.currentUser().getUserName();
                String sql = "SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?;";
                Cursor cursor = db.rawQuery(sql, new String[]{userName, bookId2});

                if (cursor != null && cursor.moveToFirst()) {
                    AppHelper.logDebug("next book book_id = "+ cursor.getInt(cursor.getColumnIndex("book_id")) + " bookName = " + cursor.getString(cursor.getColumnIndex("book_name")));

                    bookId = cursor.getInt(cursor.getColumnIndex("book_id"));
                    String validThroughDate = cursor.getString(cursor.getColumnIndex("valid_through_date"));
                    String validThroughValidation = cursor.getString(cursor.getColumnIndex("valid_through_validation"));
                    int isSample = cursor.getInt(cursor.getColumnIndex("is_sample"));

                    String correctValue = ValidationUtils.buildValidationKey(userName, bookId, validThroughDate, isSample);
                    // a tampered expiry date is treated as already expired
                    if (!correctValue.equals(validThroughValidation)) {
                        validThroughDate = "1970-01-01 00:00:00";
                    }

                    if (bookManager.isExpiredDate(validThroughDate)) {
                        showAlertMessage("ขออภัย ไม่สามารถอ่านหนังสือได้ เนื่องจากหนังสือหมดอายุแล้ว");
                        bookId = 0;
                    } else {
                        String fileType = cursor.getString(cursor.getColumnIndex("file_type"));
                        String alterFileType = cursor.getString(cursor.getColumnIndex("alter_file_type"));
                        isUseAlter = cursor.getInt(cursor.getColumnIndex("is_use_alter"));
                        int alterIsAvailable = cursor.getInt(cursor.getColumnIndex("alter_is_available"));
                        boolean isAlterFileAvailable = alterIsAvailable == 1;

                        // When an alternate file exists and no choice is stored (a negative
                        // value), an mpub alternate is picked, and the choice is saved after the
                        // cursor closes.
                        if (isAlterFileAvailable && isUseAlter < 0) {
                            isUseAlter = "mpub".equals(alterFileType) ? 1 : 0;
                            isHasNextIssue = true;
                        }

                        final String nextFileType = isAlterFileAvailable && isUseAlter > 0 ? alterFileType : fileType;
                        final boolean isCaptureAllow = cursor.getInt(cursor.getColumnIndex("allow_capture_code")) != 0;
                        final String captureCode = Book2.createAllowCaptureCode(AppHelper.currentUser().getUserCode(), Integer.toString(bookId), isCaptureAllow);

                        Intent intent;
                        if (nextFileType.contentEquals("mpub")) {
                            intent = new Intent(getApplicationContext(), ASKEpubViewerActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), ASKPdfViewerActivity.class);
                        }

                        intent.putExtra("bookId", bookId);
                        intent.putExtra("hasStruct", cursor.getInt(cursor.getColumnIndex("has_struct")) != 0);
                        intent.putExtra("hasToc", cursor.getInt(cursor.getColumnIndex("toc_ver")) != 0);
                        intent.putExtra("isOpenFromPreviousIssue", totalPages > 0);
                        intent.putExtra("allowCaptureCode", captureCode);
                        intent.putExtra("valid_through_date", correctValue);
                        startActivity(intent);
                        finish();
                        AppHelper.logDebug("the user isHasNextIssue return true");
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
        } finally {
            // The database is released even if reading the row throws.
            DatabaseManager.getInstance().release();
        }

        if (bookId > 0 && isHasNextIssue) {
            bookManager.updateBookUsingAlter(bookId, isUseAlter == AlterType.ALTER.getValue() ? AlterType.ALTER : AlterType.MAIN);
        }
    }

    public AnimationSet einkBottomAnimation;
    public boolean isNewInstance = false;

    /**
     * With no user even after a reload, the reader returns and finishes. Otherwise, with sync on
     * and the activity back from onPause (isLoading), it fetches the server position; else it
     * records the reading history.
     */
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

        if (isPositionSynced && isLoading) {
            openBook();
        } else {
            recordReadingHistory();
        }

        AppHelper.logDebug("Check", "onResume");
        super.onResume();
    }

    /**
     * Posts the chapter and the position in 1/10000 to the server. isBookOpen is true until the
     * response arrives, so onPause does not send another request meanwhile.
     */
    public void saveCurrentReadingPage() {
        if (currentPage == 0) return;
        if (AppHelper.currentUser() == null) {
            AppHelper.loadUserProfile(this);
        }
        JSONObject jsonObject = new JSONObject();
        String token = AppHelper.currentUser().getToken();
        try {
            jsonObject.put("token", token);
            jsonObject.put("book_id", bookId2);
            jsonObject.put("current_chapter_epub", currentChapter);
            jsonObject.put("current_position_epub", getReadingPosition());
            jsonObject.put("app_id", DeviceFlags.appCode);
            jsonObject.put("app_type_id", DeviceFlags.appType);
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
                if (credentialToSend.startsWith("userSetCurrentReadingPage")) {
                    isBookOpen = false;
                }
            }

            @Override
            public void onASKAsyncTaskFinishedResponseStream(String credentialToSend, InputStream inputStream) {
            }

        }, false).execute(apiUrl);
        isBookOpen = true;
    }

    /**
     * Starts an animated page turn unless a chapter change is under way. A turn at the start or
     * end of the text sets isChangingChapter for 800 ms, so further turns during the chapter
     * switch are ignored.
     */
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
            if (atBoundary) {
                // block further page turns until the chapter change has settled
                isChangingChapter = true;
                new Handler().postDelayed(() -> MebEpubFBReaderActivity.setChangingChapter(MebEpubFBReaderActivity.this, false), 800);
            }
        }
    }

    /**
     * Restarts the auto-hide timer: any earlier pending hide is removed first.
     */
    public void scheduleHideButtons(int timeMillis) {
        uiHandler.removeCallbacks(hideControlsRunnable);
        uiHandler.postDelayed(hideControlsRunnable, timeMillis);
    }

    /**
     * Request 631 is the store visit from openAppStoreRating; returning from it leaves the reader
     * through onBackPressed. 64207 sets dialogDismissed. Other results go to FacebookManager and
     * the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 631) {
            onBackPressed();
            return;
        }
        if (requestCode == 64207) {
            dialogDismissed = true;
        }
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The checks run in a fixed order: the zoomed image first, then the rate prompt, and only
        // then save and exit. Each earlier step consumes the back press.
        if (AppHelper.currentUser() == null) {
            AppHelper.loadUserProfile(this);
        }
        AppHelper.logDebug("Check", "GlobalVariables.getCurrentUserProfile().getHasRateAppShown() " + AppHelper.currentUser().getHasRateAppShown());
        if (zoomImageContainer.getVisibility() == View.VISIBLE) {
            closeZoomImageFragment();
            return;
        }
        if (!AppHelper.currentUser().getHasRateAppShown()) {
            checkRateUs();
            return;
        }
        AppHelper.logDebug("CheckDB", "Exit viewer, currentPage = " + currentPage);
        // The position is computed before saving, so the result intent and the server update get
        // the same value.
        int position = getReadingPosition();
        saveCurrentPage();
        bookManager.updateReadingPosition(bookId, position, currentChapter, null);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("currentPage", position);
        setResult(Activity.RESULT_CANCELED, resultIntent);
        if (fromMyBooksCheck) {
            resultIntent.putExtra("message", "checkIsMyBooksValidAsync");
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        finish();
    }

    /**
     * Sets up the full-screen window, then runs readIntentExtras, setupLayout, loadBook and
     * loadUserConfig in that order, since each needs fields the one before it sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                // Without a navigation bar, FLAG_FULLSCREEN keeps being toggled only on e-ink.
                isTouchEnabled = DeviceFlags.isEinkDevice;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 28 && !DeviceFlags.isEinkDevice) {
                window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            if (DeviceFlags.isEinkDevice) {
                dialogYOffset = PersonalizeSettings.getNavigationBarHeight(this);
                window.getDecorView().setSystemUiVisibility(sdkInt >= 23
                        ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        readIntentExtras();
        setupLayout(savedInstanceState);
        loadBook();
        Analytics.trackScreen(this, "EPUBReader_" + bookId + "_" + bookTitle);
        loadUserConfig();
        boolean isEink = DeviceFlags.isEinkDevice;
        if (!isEink) {
            refreshToolbarState();
            // The watermark images are only in the layout off e-ink.
            drawVersionImages();
        }
        // A fresh start shows the bars and hides them after 3 s; after a recreation, brightness
        // and insets are restored instead.
        if (savedInstanceState == null) {
            if (isEink) {
                setEinkModeAsync(false);
            } else {
                setEinkModeAsync(false);
            }
            scheduleHideButtons(3000);
        } else {
            brightnessLevel = savedInstanceState.getInt("BrightnessLevel", -1);
            applyWindowInsets();
        }
        applyTheme(readerTheme);
    }

    /**
     * Detaches from the shared FBReaderApp and locks the passcode again.
     */
    @Override
    public void onDestroy() {
        FBReaderApp fBReaderApp = this.fbReaderApp;
        if (fBReaderApp != null) {
            fBReaderApp.removeListener(this);
        }
        PasscodeManager.instance().settings().setLocked(true);
        System.gc();
        super.onDestroy();
    }

    /**
     * Deletes the file at str when it exists.
     */
    public void deleteFile(StringBuilder sb, String str) {
        File file = new File(str);
        if (file.exists()) {
            AppHelper.deleteFile(file);
        }
    }

    /**
     * Pagination callbacks move the e-ink lists one page forward or back.
     */
    @Override
    public void onClickNextPage(EinkPaginationRecyclerView recyclerView) {
        recyclerView.changePage(true);
    }

    @Override
    public void onClickPrevPage(EinkPaginationRecyclerView einkPaginationRecyclerView) {
        einkPaginationRecyclerView.changePage(false);
    }

    /**
     * Handling is posted to the UI thread.
     */
    @Override
    public void onHyperLinkPressed(ZLTextHyperlink hyperlink) {
        runOnUiThread(() -> onHyperlinkPressed(hyperlink));
    }

    /**
     * Shows the pressed image, with its file URL, in the zoom view.
     */
    @Override
    public void onImagePressed(ZLTextImageRegionSoul zLTextImageRegionSoul) {
        String imageUrl = getImageUrl(zLTextImageRegionSoul);
        Bitmap imageBitmap = getImageBitmap(zLTextImageRegionSoul);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), imageBitmap);
        showImage(bitmapDrawable, imageUrl);
    }

    /**
     * Only zoom-in factors are applied, centred on the focus saved when the pinch began.
     */
    @Override
    public void onImageScale(float scaleFactor, float focusX, float focusY) {
        if (scaleFactor > 1.0f) {
            zoomImageFragment.setScale(scaleFactor, pinchFocusX, pinchFocusY);
        }
    }

    /**
     * Opens the zoom view with the image where it sits on the page: the scale is the rect width
     * over the bitmap width, so a 300 px rect for a 600 px bitmap gives 0.5, then it is moved to
     * the rect's corner.
     */
    @Override
    public void onImageScaleBegin(ZLAndroidImageData zLAndroidImageData, Rect rect, float focusX, float focusY) {
        this.pinchFocusX = focusX;
        this.pinchFocusY = focusY;
        Bitmap bitmap = zLAndroidImageData.getBitmap(new ZLPaintContext.Size(zoomImageContainer.getWidth(), zoomImageContainer.getHeight()), ZLPaintContext.ScalingType.OriginalSize);
        float width = ((float) (rect.right - rect.left)) / ((float) bitmap.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(width, width);
        matrix.postTranslate((float) rect.left, (float) rect.top);
        Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        displayZoomImage(bitmapDrawable, "", matrix);
    }

    /**
     * Volume keys turn pages only when isOptionFlagSet allows: down goes back, up goes forward.
     * Page keys follow hand mode and swap direction for the left hand. E-ink counts a refresh
     * after each turn. Menu toggles the bars.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fbReaderApp != null) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (isOptionFlagSet()) {
                        scrollPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft);
                        if (DeviceFlags.isEinkDevice) {
                            refreshPage();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (isOptionFlagSet()) {
                        scrollPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft);
                        if (DeviceFlags.isEinkDevice) {
                            refreshPage();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (handedness == 1) {
                        scrollPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft);
                    } else {
                        scrollPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft);
                    }
                    if (DeviceFlags.isEinkDevice) {
                        refreshPage();
                    }
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                    if (handedness == 1) {
                        scrollPage(ZLViewEnums.PageIndex.previous, ZLViewEnums.Direction.rightToLeft);
                    } else {
                        scrollPage(ZLViewEnums.PageIndex.next, ZLViewEnums.Direction.rightToLeft);
                    }
                    if (DeviceFlags.isEinkDevice) {
                        refreshPage();
                    }
                    break;
            }

        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                toggleMenuButton();
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (DeviceFlags.isEinkDevice) {
                    androidWidget.requestFocus();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOpenBookCompleted(int i) {
        Logger.log("MebEpubFBReaderActivity", "onOpenBookCompleted " + i);
        updatePageNumber();
    }

    /**
     * Uploads the position when sync is on and no upload is pending, saves locally, and sets
     * isLoading so onResume fetches the server position.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isPositionSynced && !isBookOpen) {
            saveCurrentReadingPage();
        }
        saveCurrentPage();
        isLoading = true;
    }

    /**
     * lastSyncTime is set only once, from the first call. A bookmark arriving within 500 ms of it
     * is kept; later ones clear pendingBookmark.
     */
    @Override
    public void onPendingBookmark(BookmarkPosition bookmarkPosition) {
        if (lastSyncTime < 0) {
            lastSyncTime = ServerTime.now().getTime();
        }
        if (TimeUnit.MILLISECONDS.toMillis(ServerTime.now().getTime() - lastSyncTime) < 500) {
            pendingBookmark = bookmarkPosition;
        } else {
            pendingBookmark = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate when the activity is recreated.
        outState.putInt("BrightnessLevel", brightnessLevel);
    }

    /**
     * Unlocks the passcode and shows the lock screen only if a passcode is set and the share flow
     * was dismissed.
     */
    @Override
    public void onStop() {
        super.onStop();
        PasscodeManager.instance().settings().setLocked(false);
        AppHelper.logDebug("checkpasscode", "passcode type = " + (PasscodeManager.instance().settings().isPasscodeSet() ? 1 : 0) + " isPasscodeSet = " + PasscodeManager.instance().settings().isPasscodeSet());
        if (PasscodeManager.instance().settings().isPasscodeSet()) {
            if (dialogDismissed) {
                new PasscodeLockScreen(getApplication()).show();
                dialogDismissed = false;
            }
        }
    }

    /**
     * Maps the clicked size button to its FontSize, applies it and stores its id. Unknown buttons
     * return early without applying or storing anything.
     */
    public void onToggleTextSize(View view) {
        scheduleHideButtons(5000);
        FontSize fontSize;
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
        applyFontSize(fontSize);
        fbReaderApp.onBookUpdated(fbReaderApp.getCurrentBook());

        if (AppHelper.currentUser() == null) {
            AppHelper.loadUserProfile(this);
        }

        try {
            SQLiteDatabase db = AppHelper.dbHelper.getWritableDatabase();
            try {
                String query = "UPDATE users SET fontSize = ? WHERE user_name = ?;";
                // The size is stored by its id, the same form saveFontSize writes and the
                // loader reads back as the user's font size.
                db.execSQL(query, new Object[]{String.valueOf(fontSize.getId()), AppHelper.currentUser().getUserName()});
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same rule as onBookmarkMenuClick: a blank or unchanged title restores the old one, and a new
     * one is stored and written out.
     */
    @Override
    public boolean onItemLongClick(View v, int position, EditableItem editItem) {
        // 6 is the IME "done" action
        if (position == 6) {
            String recentNote = (String) editItem.getEditingTitle().get();
            if (recentNote != null && !recentNote.trim().isEmpty() && !recentNote.equals(editItem.getTitle().get())) {
                editItem.getTitle().set(recentNote);
                ((BookmarkItem) editItem.getItem()).setTitle(recentNote);
                refreshBookmarkView();
            } else {
                String note = (String) editItem.getTitle().get();
                if (note != null) {
                    editItem.getEditingTitle().set(note);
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
            if (index < 0) {
                index = str.length() - 1;
            }
            sb.append(str.substring(12, index));
            str = sb.toString();
        }
        return str;
    }

    /**
     * Stores and applies the theme without recreating the screen.
     */
    public void applyThemeInPlace(ReaderTheme theme) {
        applyTheme(theme, false);
    }

    /**
     * Called on page turns; hides the bars when they are showing.
     */
    @Override
    public void pageChangeHideButtonGroup() {
        if (bottomBar.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
    }

    /**
     * FBReader's request to leave the chapter at its first or last page. Going back moves to the
     * previous chapter or alerts at the first one; going forward moves on, or shows the
     * end-of-book dialog at the last chapter.
     */
    @Override
    public void prepareChangeChapter(ZLViewEnums.PageIndex pageIndex) {
        AppHelper.logInfo("MebEpubFBReaderActivity prepareChangeChapter " + pageIndex);
        if (pageIndex == ZLViewEnums.PageIndex.previous) {
            if (currentChapter > 0) {
                int index = currentChapter - 1;
                gotoChapter(index, BookmarkPosition.previous());
                if (!DeviceFlags.isEinkDevice){
                    endOfBookLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                showAlertMessage("Begining of book \n\n \u0E2B\u0E19\u0E49\u0E32\u0E41\u0E23\u0E01\u0E41\u0E25\u0E49\u0E27\u0E04\u0E23\u0E31\u0E1A");
                return;
            }
        }
        if (pageIndex == ZLViewEnums.PageIndex.next) {
            if (currentChapter < tableOfContents.chapters.size() - 1) {
                gotoChapter(currentChapter + 1, BookmarkPosition.next());
                return;
            } else {
                if (!DeviceFlags.isEinkDevice){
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

    /**
     * Insets are only known once the window is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyWindowInsets();
        if (brightnessLevel >= 0) {
            PersonalizeSettings.setWindowBrightness(getWindow(), brightnessLevel);
        }
    }

    /**
     * null until fbReaderApp exists.
     */
    public FBView getReaderView() {
        FBReaderApp fBReaderApp = this.fbReaderApp;
        if (fBReaderApp != null) {
            return fBReaderApp.getTextView();
        }
        return null;
    }

    /**
     * Stores the theme on the user and in the users table, then either recreates the screen or
     * applies the theme in place and restarts the 5 s auto-hide.
     */
    public void applyTheme(ReaderTheme theme, boolean recreate) {
        if (AppHelper.currentUser() == null) {
            AppHelper.loadUserProfile(this);
        }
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

        if (recreate) {
            this.recreate();
        } else {
            scheduleHideButtons(5000);
            applyTheme(theme);
        }
    }

    /**
     * Built once and cached, so the translation uses the bar's height at the first call.
     */
    public AnimationSet getMoveInAnimation() {
        if (einkBottomAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            // The values are ABSOLUTE, so the bar slides from its own height below the final
            // position up to 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, (float) bottomBar.getHeight(), Animation.ABSOLUTE, 0.0f);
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
                    bottomBar.setVisibility(View.VISIBLE);
                }
            });
        }
        AppHelper.logInfo("movingInAnimationSet ready " + (einkBottomAnimation != null));
        return einkBottomAnimation;
    }

    /**
     * file links marked with (ANDROID_ANCHOR_V19) carry a footnote id after ".dontloadthisfile#",
     * so "...dontloadthisfile#fn3" gives "fn3". Other file links jump by their last path segment;
     * anything else opens in an outside viewer.
     */
    public void processExternalLink(String str) {
        AppHelper.logTrace("Check", "\t\t\tprocessExternalHyperLink url " + str);
        if (str.startsWith("file")) {
            String chapterPath;
            if (str.contains("(ANDROID_ANCHOR_V19)")) {
                if (str.contains(".dontloadthisfile#")) {
                    chapterPath = str.substring(str.indexOf(".dontloadthisfile#") + 18);
                    if (!"".equals(chapterPath)) {
                        showFootnoteLink(chapterPath);
                    }
                }
            } else {
                chapterPath = Uri.parse(str).getLastPathSegment();
                changeChapterFromUrl(chapterPath);
            }
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        }
    }
    public AnimationSet bottomBarShowAnimation;
    public int fullRefreshInterval;
    public int totalChapters = 0;

    public View bottomOverlay;
    public final SessionHolder sessionHolder = Session.sessionHolder();

    public int currentBookmarkPage = 1;
    public int totalBookmarkPages = 1;
    public int bookmarksPerPage = 1;
    public int pageTurnCount = 0;
    /**
     * Passed to the font dialog as its checked option; its initialiser also reassigns
     * fontFamilies.
     */
    public FontStyle fontFamily = (fontFamilies = FontStyle.getAll())[5];
    public Date lastInteractionTime = DateTimeUtils.now();

    /**
     * Counts e-ink page turns and asks for a full refresh after every fullRefreshInterval turns,
     * so 5 refreshes after turns 5, 10 and 15. It does nothing when the interval is 0. Each
     * counted turn blocks the next one for 500 ms.
     */
    @Override
    public void refreshPage() {
        if (!DeviceFlags.isEinkDevice || !canRefresh) {
            return;
        }
        if (fullRefreshInterval == 0) {
            return;
        }
        ++pageTurnCount;

        // after a full cycle, refresh the entire screen to clear the ghosting effect
        if (pageTurnCount == fullRefreshInterval) {
            uiHandler.postDelayed(() -> EinkUtilKt.refreshFullScreen(), 1000);
            pageTurnCount = 0;
        }
        canRefresh = false;
        uiHandler.postDelayed(() -> MebEpubFBReaderActivity.this.enableTouch(), 500);
    }

    /**
     * Built once and cached; it slides the bar up by its height while fading out.
     */
    public AnimationSet getTopBarHideAnimation() {
        if (topBarHideAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0.0f);
            alphaAnimation.setDuration(300L);


            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -topBar.getHeight());
            translateAnimation.setDuration(300L);
            translateAnimation.setFillAfter(true);

            topBarHideAnimation = new AnimationSet(true);
            topBarHideAnimation.addAnimation(alphaAnimation);
            topBarHideAnimation.addAnimation(translateAnimation);

            topBarHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

        return topBarHideAnimation;
    }

    /**
     * Built once and cached; it slides the bar down by its height while fading out.
     */
    public AnimationSet getBottomBarHideAnimation() {
        if (bottomBarHideAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0.0f);
            alphaAnimation.setDuration(300L);


            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, bottomBar.getHeight());
            translateAnimation.setDuration(300L);
            translateAnimation.setFillAfter(true);

            bottomBarHideAnimation = new AnimationSet(true);
            bottomBarHideAnimation.addAnimation(alphaAnimation);
            bottomBarHideAnimation.addAnimation(translateAnimation);

            bottomBarHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    AppHelper.logDebug("movingOutAnimationSet onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AppHelper.logDebug("movingOutAnimationSet onAnimationEnd");
                    bottomBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        return bottomBarHideAnimation;
    }

    /**
     * Removes by list index, then sorts and writes the list.
     */
    public void removeBookmark(final int position) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<EditableItem>();
        }
        bookmarks.remove(position);
        persistBookmarks();
        refreshBookmarkView();
    }

    /**
     * The font list is created lazily when it is opened before loadBook has built it.
     */
    public void showFontFamilyDialog(final View location) {
        AppHelper.logDebug("showFontFamilyDialog");
        if (fontDialog == null) {
            createFontFamilyDialog();
        }
        fontDialog.setSelectedOption(fontFamily);
        fontDialog.showAt(location, -anchorRect.left, -dialogYOffset);

    }

    /**
     * The size list is created lazily the same way.
     */
    public void showFontSizeDialog(final View location) {
        AppHelper.logDebug("showFontSizeDialog");
        if (fontSizeDialog == null) {
            createFontSizeDialog();
        }
        fontSizeDialog.setSelectedOption(fontSize);

        fontSizeDialog.showAt(location, -anchorRect.left, -dialogYOffset);
    }

    /**
     * Posts showLoadingSpinnerNow to the UI thread when the bar exists.
     */
    @Override
    public void showLoadingSpinner() {
        AppHelper.logDebug("MebEpubFBReaderActivity showLoadingSpinner");
        if (progressBar != null) {
            runOnUiThread(() -> MebEpubFBReaderActivity.this.showLoadingSpinnerNow());
        }
    }

    // A dark reader theme wins; otherwise the theme from the app settings applies
    public final ThemeMode getEffectiveTheme() {
        if (readerTheme != null && readerTheme.getBaseTheme() == ThemeMode.Dark) {
            return ThemeMode.Dark;
        }
        return Session.themeManager().getCurrentTheme().getThemeMode();
    }

    /**
     * Removes by position within the current page: page 2 with 5 per page and position 1 removes
     * index 6. It then shrinks the page count when needed and rebuilds the visible page.
     */
    public void removeBookmarkOnEink(int position) {
        // Remove the bookmark from both lists
        if (bookmarks == null) {
            bookmarks = new ArrayList<EditableItem>();
        }

        bookmarks.remove((currentBookmarkPage - 1) * bookmarksPerPage + position);
        persistBookmarks();
        refreshBookmarkView();

        bookmarkList.clear();

        if (bookmarks.size() <= (totalBookmarkPages - 1) * bookmarksPerPage) {
            if (totalBookmarkPages != 1) {
                if (currentBookmarkPage == totalBookmarkPages) {
                    currentBookmarkPage--;
                }
                totalBookmarkPages--;
            }
            if (currentBookmarkPage == 1) {
                prevPageButton.setVisibility(View.INVISIBLE);
            }
            if (currentBookmarkPage == totalBookmarkPages) {
                nextPageButton.setVisibility(View.INVISIBLE);
            }

            AppHelper.logDebug("removeBookmarkEink currentBookmarkPageNumber = " + currentBookmarkPage + "totalBookmarkPageNumber = " + totalBookmarkPages);

        }


        // Fill the list with the bookmarks of the current page
        for (int i = (currentBookmarkPage * bookmarksPerPage) - bookmarksPerPage; i < currentBookmarkPage * bookmarksPerPage; i++) {
            // Check and eliminate the indexOutOfBoundsException
            if(i < bookmarks.size()) {
                bookmarkList.add(bookmarks.get(i));
            }

        }

        // The page count is a ceiling division: 11 bookmarks at 5 per page give 3.
        if (bookmarks.size() != 0) {
            if (bookmarks.size() % bookmarksPerPage == 0) {
                totalBookmarkPages = bookmarks.size() / bookmarksPerPage;
            } else {
                totalBookmarkPages = bookmarks.size() / bookmarksPerPage + 1;
            }
        } else {
            totalBookmarkPages = 1;
        }

        bookmarkAdapter = new BookmarkAdapter(this, bookmarkList);

        bookmarkListView.setAdapter(bookmarkAdapter);
    }

    @Override
    public void toggleMenuButton() {
        AppHelper.logDebug("MebEpubFBReaderActivity toggleMenuButton");
        if(bottomBar.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
        else {
            showMenu();
        }

    }

    /**
     * Removes the bookmark, sorts and writes the list, then refreshes whichever list shows it: the
     * e-ink paginated list when it exists, otherwise the dialog's adapter.
     */
    @Override
    public void onItemMenuClick(View view, EditableItem editableItem) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<EditableItem>();
        }
        bookmarks.remove(editableItem);
        persistBookmarks();
        refreshBookmarkView();
        if (bookmarkRecyclerView != null) {
            bookmarkRecyclerView.getBaseAdapter().updateItemWithDiffCallback(bookmarks, false);
        } else {
            ((ReaderBookmarkViewModel) bookmarkDialog.getContent()).getBookmarkAdapter().updateItems(bookmarks, null);
        }
    }

    @Override
    public boolean forceSetRootViewForNavigationBackground() {
        return true;
    }

    @Override
    public void processException(Exception e) {

    }

    /**
     * Flattens one level: each top-level entry followed by its direct children. The entries are
     * parsed lazily when loadBook could not.
     */
    public ArrayList<PopupMenuItem> getTableOfContents() {


        ArrayList<PopupMenuItem> tocPopupItems = new ArrayList<PopupMenuItem>();
        if (tocItems == null && tableOfContents.ncxItem != null) {
            tocItems = PopupMenuItem.parseToc(baseDir + "/" + rootPath + tableOfContents.ncxItem.getHref());
        }

        if (tocItems != null) {
            for (PopupMenuItem t : tocItems) {
                if (t != null) {
                    tocPopupItems.add(t);

                    ArrayList<PopupMenuItem> children = t.getChildren();
                    if (children != null) {
                        tocPopupItems.addAll(children);
                    }
                }
            }
        }

        return tocPopupItems;
    }

    @Override
    public int getBatteryLevel() {
        return 99;
    }

    @Override
    public void setWindowTitle(final String title) {
    }

    /**
     * With currentChapter 5, chapters 4, 5 and 6 stay cached, while 3 and 7 are removed.
     */
    public final boolean evictPageIfFar(final int pageIndex) {
        if (pageIndex < currentChapter - 1 || currentChapter + 1 < pageIndex) {
            bookCache.remove(pageIndex);
            return true;
        }
        return false;
    }

    // Removes cached books outside the chapters next to the current one
    public final void trimPageCache() {
        // The key set of a ConcurrentHashMap allows removal during this loop.
        for (Integer pageIndex : bookCache.keySet()) {
            evictPageIfFar(pageIndex);
        }
    }

    /**
     * Flags for DeviceProfiles.adaptChapter: API 17 exactly, and anything above 16.
     */
    public final DeviceProfile.Options getDeviceOptions() {
        DeviceProfile.Options options = new DeviceProfile.Options();
        int sdkInt = Build.VERSION.SDK_INT;
        options.jellyBeanMr1 = sdkInt == 17;
        options.aboveJellyBean = sdkInt > 16;
        return options;
    }

    /**
     * Does nothing until loadBook sets fullScreen; otherwise the refresh runs on the UI thread.
     */
    @Override
    public void updatePageNumber() {
        if (!fullScreen) return;
        runOnUiThread(() -> refreshPageNumberText());
    }

    @Override
    public void onImageScaleEnd() {

    }

    @Override
    public void showErrorMessage(String message) {
    }

    @Override
    public void showErrorMessage(String message, String param2) {
    }

    @Override
    public void onShareFailed(String error) {
        Toaster.INSTANCE.show(this, error);
    }

    /**
     * Level 3 gives 16 + 4 * 3 = 28; values of 10 and above are returned unchanged.
     */
    public final int getAdjustedFontSize(int size) {

        if (size < 10)
            size = 16 + (size*4);

        return size;
    }

    /**
     * Built once and cached; it slides the bar down from above by its height while fading in.
     */
    public AnimationSet getTopbarShowAnimation() {
        if (topBarShowAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300L);

            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -topBar.getHeight(), Animation.ABSOLUTE, 0f);

            translateAnimation.setDuration(300L);
            translateAnimation.setFillAfter(true);


            topBarShowAnimation = new AnimationSet(true);
            topBarShowAnimation.addAnimation(alphaAnimation);
            topBarShowAnimation.addAnimation(translateAnimation);

            topBarShowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    topBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

        return topBarShowAnimation;
    }

    /**
     * In scroll mode, a save is skipped while a save is pending and fewer than 30
     * units have passed since the last interaction.
     */
    public void saveCurrentPage() {
        boolean canUpdateToDB = true;

        if (isScrollMode) {
            long currentDate = DateTimeUtils.now().getTime();

            if (!DateTimeUtils.isElapsed(currentDate - lastInteractionTime.getTime(), 30) && hasPendingSave) {
                canUpdateToDB = false;
            }
        }

        // A position is only written when the chapter has pages.
        if (totalPages > 0 && canUpdateToDB) {

            // Without a user or a database the reader returns RESULT_OK and finishes.
            if (sessionHolder.getUser() == null || AppHelper.dbHelper == null) {
                if (AppHelper.dbHelper == null)
                    AppHelper.logTagged("EpubReaderActivity", "ERROR! loading GlobalVariables.dbHelperObj is NULL!");

                Intent data = new Intent();
                if (fromMyBooksCheck) {
                    data.putExtra("message", "checkIsMyBooksValidAsync");
                }

                setResult(Activity.RESULT_OK, data);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                finish();

                return;
            }

            ZLTextView readerView = getReaderView();
            String bookmarksJson = "";

            // In scroll mode no paragraph position is stored, so null is passed; otherwise the
            // start of the visible page is encoded with the chapter.
            if (isScrollMode) {
                bookmarksJson = null;
            } else {
                if (readerView != null && readerView.pagePosition() != null) {
                    ZLTextWordCursor startCursor = readerView.getStartCursor();

                    if (startCursor != null) {
                        ParagraphPosition bookmark = new ParagraphPosition(currentChapter, startCursor.getParagraphIndex(), startCursor.getElementIndex(), startCursor.getCharIndex());
                        bookmarksJson = bookmark.toString();
                    }
                }
            }
            final Calendar time = Calendar.getInstance();
            // The book manager gets the chapter, the position in 1/10000, the encoded text
            // position or "" and the current time.
            bookManager.updateBookPosition(bookId, getReadingPosition(), currentChapter, bookmarksJson == null ? "" : bookmarksJson, time.getTime());
        } else {
            AppHelper.logInfo("saveCurrentPageToDB totalPage <= 0 skip db!!");
        }
    }

    /**
     * Stores the active style's name for the user.
     */
    public final void saveFontFamily() {
        if (AppHelper.getCurrentUser() == null) {
            AppHelper.restoreSession(this);
        }

        try {
            SQLiteDatabase db = AppHelper.dbHelper.getWritableDatabase();
            try {
                db.execSQL("UPDATE users SET fontFamily = ? WHERE user_name = ?;", new Object[]{fontStyle.getFontName(), AppHelper.getCurrentUser().getUserName()});
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the size by its id, the form onToggleTextSize also writes.
     */
    public final void saveFontSize() {
        if (AppHelper.getCurrentUser() == null) {
            AppHelper.restoreSession(this);
        }

        try {
            SQLiteDatabase db = AppHelper.dbHelper.getWritableDatabase();
            try {
                db.execSQL("UPDATE users SET fontSize = ? WHERE user_name = ?;", new Object[]{String.valueOf(fontSize.getId()), AppHelper.getCurrentUser().getUserName()});
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before fbReaderApp exists.
     */
    public void gotoAnchor(final String anchor) {
        if (fbReaderApp == null) return;
        fbReaderApp.gotoAnchor(anchor);
    }

    /**
     * For another chapter it goes through gotoChapter and sets pageTurnEnabled, so the position is
     * applied after loading. Within the chapter, scroll mode scrolls to the row; paged mode uses
     * the text position when there is one, else the page number.
     */
    public void gotoBookmark(BookmarkPosition bookmark) {
        if (currentChapter != bookmark.getChapter()) {

            this.gotoChapter(bookmark.getChapter(), bookmark);
            this.pageTurnEnabled = true;
        } else {
            // In scroll mode the page is taken from the bookmark against the current page
            // total; a total of 0 is forced to 1 so the percentage division cannot divide by zero.
            if (this.isScrollMode) {

                this.isHandModeChanging = true;
                if (totalPages == 0) totalPages = 1;
                int page = bookmark.getPage(totalPages);
                // Page 30 of 120 sets the bar to 25.
                int percentage = page * 100 / totalPages;
                pageSeekBar.setProgress(percentage);

                LinearLayoutManager layoutManager = (LinearLayoutManager) contentRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(page, 0);

            } else if (bookmark.hasTextPosition()) {

                fbReaderApp.gotoBookMark(bookmark, true);
            } else {
                if (currentPage != bookmark.getPage(this.totalPages)) {
                    AppHelper.logTagged("Check", "jump to bookmark current chapter page: " + currentPage);
                    this.gotoPage(bookmark.getPage(this.totalPages));
                }
            }
        }

    }

    /**
     * Returns early when the alignment is unchanged. Paged mode re-renders with it; both modes
     * store it for the user.
     */
    public void setParagraphAlignment(ParagraphAlignment alignment) {
        if (paragraphAlignment == alignment) return;

        paragraphAlignment = alignment;

        if (!isScrollMode) {
            config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(alignment.getValue()));
            fbReaderApp.onBookUpdated(fbReaderApp.getCurrentBook());
        }

        if (AppHelper.getCurrentUser() == null) {
            AppHelper.restoreSession(this);
        }

        try {
            SQLiteDatabase db = AppHelper.dbHelper.getWritableDatabase();
            try {
                db.execSQL("UPDATE users SET epubAlignment = ? WHERE user_name = ?;", new Object[]{paragraphAlignment.getValue(), AppHelper.getCurrentUser().getUserName()});

                AppHelper.getCurrentUser().setEpubAlignment(paragraphAlignment.getValue());
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * ListView adapter for bookmarkListView rows. The superclass gets an empty array of the same
     * length, so the count matches while getView reads from the bookmarks list itself.
     */
    public class BookmarkAdapter extends ArrayAdapter<EditableItem> {
        public ArrayList<EditableItem> bookmarks;
        public Context context;

        public BookmarkAdapter(Context context, ArrayList<EditableItem> bookmarks) {
            super(context, R.layout.bookmarkdialogrowlayout, new EditableItem[bookmarks.size()]);

            this.bookmarks = bookmarks;
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled row view is reused when one is passed in.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.bookmarkdialogrowlayout, parent, false);

            TextView row = (TextView) convertView.findViewById(R.id.bookmarkRowTextView);
            ImageView deleteRow = (ImageView) convertView.findViewById(R.id.bookmarkRowImage);

            int bookmarkChapter = ((BookmarkItem) bookmarks.get(position).getData()).getMebBookmark().getChapter();

            // A chapter of -1 is shown as the current chapter.
            if (bookmarkChapter == -1) {
                bookmarkChapter = currentChapter;
            }

            if (isScrollMode) {
                // In scroll mode the stored page is shown divided by 100 and rounded, e.g. 4550
                // is shown as 46%.
                double dTotalPageLength = (double) ((BookmarkItem) bookmarks.get(position).getData()).getMebBookmark().getPage();
                int percent = (int) Math.round(dTotalPageLength / 100.0);
                row.setText(getChapterTitle(bookmarkChapter) + " - " + percent + "%");
            } else {
                row.setText(getChapterTitle(bookmarkChapter) + " - p." + ((BookmarkItem) bookmarks.get(position).getData()).getMebBookmark().getPage() + "/" + ((BookmarkItem) bookmarks.get(position).getData()).getMebBookmark().getTotalPages());
            }

            deleteRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The delete icon removes by page-relative position on e-ink and by list index
                    // elsewhere.
                    if (DeviceFlags.isEinkDevice) {
                        removeBookmarkOnEink(position);
                    } else {
                        removeBookmark(position);
                    }
                }
            });

            if (AppHelper.isLargeScreen(MebEpubFBReaderActivity.this)) {
                row.setTextSize(30);
                convertView.setPadding(25, 0, 25, 0);
                deleteRow.getLayoutParams().width = (int) AppHelper.dpToPx(48, MebEpubFBReaderActivity.this);
                deleteRow.getLayoutParams().height = (int) AppHelper.dpToPx(48, MebEpubFBReaderActivity.this);
            }

            if (DeviceFlags.isEinkDevice) {

                row.setTextColor(Color.BLACK);
            }


            return convertView;
        }
    }
}
