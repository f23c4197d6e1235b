package com.belroto.meb;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import unnamed.FontSize;
import unnamed.EditableItem;
import unnamed.SessionHolder;
import unnamed.ReaderActivityCallback;
import unnamed.AuthCallback;
import unnamed.PopupMenuItem;
import unnamed.TableOfContents;
import unnamed.Toaster;
import unnamed.DeviceFlags;
import unnamed.Session;
import unnamed.AppHelper;
import unnamed.DateUtils;
import unnamed.OptionPopup;
import unnamed.BookmarkPosition;
import unnamed.ParagraphPosition;
import unnamed.ParagraphAlignment;
import unnamed.DeviceProfile;
import unnamed.BookManagerApi;
import unnamed.ThemeStyle;
import unnamed.FontStyle;
import unnamed.ReaderBookmarkListener;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, AuthCallback, IEinkChangePage, ReaderActivityCallback {
    public boolean fromMyBooksCheck = true;
    public Config config;
    public String baseDir;
    public AnimationSet topBarShowAnimation;
    public AnimationSet topBarHideAnimation;
    public AnimationSet bottomBarShowAnimation;
    public AnimationSet bottomBarHideAnimation;
    public EpubJni epubJni;
    public Button menuButton;
    public final ConcurrentHashMap<Integer, Book> bookCache = new ConcurrentHashMap<>();
    public FBReaderApp fbReaderApp;
    public String bookSource;
    public int bookIndex;
    public int bookId;
    public FrameLayout topBar;

    public ImageButton nextPageButton;
    public ImageView brightnessIcon;
    public ImageButton prevPageButton;
    // eink
    public int totalPages = 1;
    public int currentPage = 0;
    public int fullRefreshInterval;
    public String bookPath;
    public SeekBar pageSeekBar;

    public int currentChapter = 0;
    public int totalChapters = 0;

    public View bottomOverlay;
    public View bottomRightWatermarkView;
    public LinearLayout bottomBar;
    public final SessionHolder sessionHolder = Session.getSessionHolder();
    public final BookManagerApi bookManager = Session.getBookManager();
    public ParagraphAlignment paragraphAlignment = ParagraphAlignment.DEFAULT;
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public ProgressBar progressBar;
    public ArrayList<PopupMenuItem> tocItems;

    public boolean isFirstLaunch = false;
    public boolean pageTurnEnabled = true;
    public TableOfContents tableOfContents;

    public int currentBookmarkPage = 1;
    public ListView bookmarkListView;
    public int totalBookmarkPages = 1;
    public int bookmarksPerPage = 1;
    public int pageTurnCount = 0;
    public boolean canRefresh = true;
    public ArrayList<EditableItem> bookmarks;
    public ArrayList<EditableItem> bookmarkList;
    public BookmarkAdapter bookmarkAdapter;
    public EinkPaginationRecyclerView bookmarkRecyclerView;
    public RecyclerView contentRecyclerView;
    public int alignmentMode = 0;
    public OptionPopup<FontStyle> fontDialog;
    public OptionPopup<FontSize> fontSizeDialog;
    public FontStyle fontFamily = (fontFamilies = FontStyle.getAll())[5];
    public FontSize fontSize = FontSize.FONT_SIZE_XL;
    public boolean fullScreen = false;
    public boolean isHandModeChanging = false;
    public boolean checkMyBooksOnExit = false;
    public int dialogYOffset = 0;
    public Rect anchorRect = new Rect(0, 0, 0, 0);
    public Date lastInteractionTime = DateUtils.now();
    public boolean hasPendingSave = false;
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // Auto-hide only applies to non e-ink screens and only when the bottom bar is showing.
            if (!DeviceFlags.isEink && bottomBar.getVisibility() == View.VISIBLE) {
                hideMenu();
            }
        }
    };
    public Handler uiHandler = new Handler();

    @Override
    public void refreshPage() {
        if (!DeviceFlags.isEink || !canRefresh) {
            return;
        }
        if (fullRefreshInterval == 0) {
            return;
        }
        // Counts page turns on e-ink so a full-screen refresh runs once every fullRefreshInterval
        // turns; an interval of 0 disables refreshing and counting.
        ++pageTurnCount;

        // after a full cycle, refresh the entire screen to clear the ghosting effect
        if (pageTurnCount == fullRefreshInterval) {
            uiHandler.postDelayed(() -> EinkUtilKt.refreshFullScreen(), 1000);
            pageTurnCount = 0;
        }
        // Blocks further refreshes until enableTouch runs 500 ms later, so rapid turns within that
        // window are not counted.
        canRefresh = false;
        uiHandler.postDelayed(() -> MebEpubFBReaderActivity.this.enableTouch(), 500);
    }

    public AnimationSet getTopbarHideAnimation2() {
        if (topBarHideAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0.0f);
            alphaAnimation.setDuration(300L);


            // The bar slides up by its own height, so the height is read when the animation is
            // first built and cached; a later size change is not picked up.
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
                    // The bar is hidden only after the fade and slide end, so it stays visible
                    // during the animation.
                    topBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

        return topBarHideAnimation;
    }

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

    public void removeBookmark(final int position) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<EditableItem>();
        }
        bookmarks.remove(position);
        persistBookmarks();
        refreshBookmarkView();
    }

    public void showFontFamilyDialog(final View location) {
        AppHelper.logDebug("showFontFamilyDialog");
        if (fontDialog == null) {
            createFontFamilyDialog();
        }
        fontDialog.setSelected(fontFamily);
        fontDialog.show(location, -anchorRect.left, -dialogYOffset);

    }

    public void showFontSizeDialog(final View location) {
        AppHelper.logDebug("showFontSizeDialog");
        if (fontSizeDialog == null) {
            createFontSizeDialog2();
        }
        fontSizeDialog.setSelected(fontSize);

        fontSizeDialog.show(location, -anchorRect.left, -dialogYOffset);
    }

    @Override
    public void showLoadingSpinner() {
        AppHelper.logDebug("MebEpubFBReaderActivity showLoadingSpinner");
        if (progressBar != null) {
            runOnUiThread(() -> MebEpubFBReaderActivity.this.showLoadingSpinnerNow());
        }
    }

    // A dark reader theme wins; otherwise the theme from the app settings applies
    public final ThemeStyle getEffectiveTheme() {
        if (readerTheme != null && readerTheme.getBaseTheme() == ThemeStyle.Dark) {
            return ThemeStyle.Dark;
        }
        return Session.getAppSettings().getReaderSettings().getThemeStyle();
    }

    public void removeBookmarkOnEink(int position) {
        // Remove the bookmark from both lists
        if (bookmarks == null) {
            bookmarks = new ArrayList<EditableItem>();
        }

        // On e-ink the list shows one page of bookmarks, so the row position is offset by the
        // pages before it: page 3 with 5 per page and row 2 removes index 12.
        bookmarks.remove((currentBookmarkPage - 1) * bookmarksPerPage + position);
        persistBookmarks();
        refreshBookmarkView();

        bookmarkList.clear();

        // When the removal empties the last page, step back a page and shrink the total; the count
        // never drops below 1, so an empty list still shows page 1.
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

        // Page count rounds up: 11 bookmarks at 5 per page give 3 pages, 10 give 2, and none still
        // give 1.
        if (bookmarks.size() != 0) {
            if (bookmarks.size() % bookmarksPerPage == 0) {
                totalBookmarkPages = bookmarks.size() / bookmarksPerPage;
            } else {
                totalBookmarkPages = bookmarks.size() / bookmarksPerPage + 1;
            }
        } else {
            totalBookmarkPages = 1;
        }

        // The adapter is rebuilt on each removal so the list view shows only the refreshed current
        // page.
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

    @Override
    public void onItemMenuClick(View view, EditableItem editableItem) {
        if (bookmarks == null) {
            bookmarks = new ArrayList<EditableItem>();
        }
        bookmarks.remove(editableItem);
        persistBookmarks();
        refreshBookmarkView();
        bookmarkRecyclerView.getBaseAdapter().updateItemWithDiffCallback(bookmarks, false);
    }

    @Override
    public boolean forceSetRootViewForNavigationBackground() {
        return true;
    }

    @Override
    public void processException(Exception e) {

    }

    public ArrayList<PopupMenuItem> getTableOfContents() {


        ArrayList<PopupMenuItem> tocPopupItems = new ArrayList<PopupMenuItem>();
        // The table of contents is parsed once and cached in tocItems; a missing toc file leaves
        // it null and an empty list is returned.
        if (tocItems == null && tableOfContents.tocFile != null) {
            tocItems = PopupMenuItem.parseList(baseDir + "/" + bookPath + tableOfContents.tocFile.getPath());
        }

        if (tocItems != null) {
            // Flattens one level: each entry is followed by its direct children, and null entries
            // are skipped.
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
     * Keeps only the entries for the current chapter and its two neighbours; with currentChapter
     * 5, keys 4, 5 and 6 stay and any other key is removed.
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
        for (Integer pageIndex : bookCache.keySet()) {
            evictPageIfFar(pageIndex);
        }
    }

    /**
     * Level 17 sets both flags, level 16 and below sets neither, and anything above 17 sets only
     * aboveJellyBean.
     */
    public final DeviceProfile.Options getDeviceOptions() {
        DeviceProfile.Options options = new DeviceProfile.Options();
        int sdkInt = Build.VERSION.SDK_INT;
        options.jellyBeanMr1 = sdkInt == 17;
        options.aboveJellyBean = sdkInt > 16;
        return options;
    }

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
    public void onFailure2(String error) {
        Toaster.INSTANCE.show(this, error);
    }

    /**
     * Values below 10 are treated as a step number and mapped to points: step 2 gives 16 + 2*4 =
     * 24; values of 10 or more pass through unchanged.
     */
    public final int getAdjustedFontSize(int size) {

        if (size < 10)
            size = 16 + (size*4);

        return size;
    }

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
                    // The bar is made visible at the start so the slide-in can be seen.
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
     * When opened from the book list, a save is skipped while a save is pending and fewer than 30
     * units have passed since the last interaction.
     */
    public void saveCurrentPage() {
        boolean canUpdateToDB = true;

        if (fromMyBooksCheck) {
            long currentDate = DateUtils.now().getTime();

            if (!DateUtils.isElapsed(currentDate - lastInteractionTime.getTime(), 30) && hasPendingSave) {
                canUpdateToDB = false;
            }
        }

        if (totalPages > 0 && canUpdateToDB) {

            // Without a session or database helper the position cannot be stored, so the activity
            // returns its result and closes instead.
            if (sessionHolder.getCurrentSession() == null || AppHelper.dbHelper == null) {
                if (AppHelper.dbHelper == null)
                    AppHelper.logTagged("EpubReaderActivity", "ERROR! loading GlobalVariables.dbHelperObj is NULL!");

                Intent data = new Intent();
                if (checkMyBooksOnExit) {
                    data.putExtra("message", "checkIsMyBooksValidAsync");
                }

                setResult(Activity.RESULT_OK, data);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                finish();

                return;
            }

            ZLTextView readerView = getReaderView();
            String bookmarksJson = "";

            // In book-list mode no paragraph position is stored, so null is passed; otherwise the
            // start of the visible page is encoded with the chapter.
            if (fromMyBooksCheck) {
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
            bookManager.storePosition(bookId, getChapterIndex(), currentChapter, bookmarksJson, time.getTime());
        } else {
            AppHelper.logInfo("saveCurrentPageToDB totalPage <= 0 skip db!!");
        }
    }

    public final void saveFontFamily() {
        // Restores the session first so the user name for the update is available.
        if (AppHelper.getCurrentUser() == null) {
            AppHelper.restoreSession(this);
        }

        // The database is closed in finally so it is released even when the update throws; SQLite
        // errors are only logged.
        try {
            SQLiteDatabase db = AppHelper.dbHelper.getWritableDatabase();
            try {
                db.execSQL("UPDATE users SET fontFamily = ? WHERE user_name = ?;", new Object[]{fontFamily.getFamilyName(), AppHelper.getCurrentUser().getUserName()});
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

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

    public void gotoAnchor(final String anchor) {
        if (fbReaderApp == null) return;
        fbReaderApp.gotoAnchor(anchor);
    }

    public void gotoBookmark(BookmarkPosition bookmark) {
        // A bookmark in another chapter loads that chapter first and passes the bookmark along for
        // positioning there.
        if (currentChapter != bookmark.getChapter()) {

            this.gotoChapter(bookmark.getChapter(), bookmark);
            this.pageTurnEnabled = true;
        } else {
            // In book-list mode the page is taken from the bookmark against the current page
            // total; a total of 0 is forced to 1 so the percentage division cannot divide by zero.
            if (this.fromMyBooksCheck) {

                this.isHandModeChanging = true;
                if (totalPages == 0) totalPages = 1;
                int page = bookmark.getPage(totalPages);
                // Progress is the page as a percentage of the total: page 3 of 12 gives 25.
                int percentage = page * 100 / totalPages;
                pageSeekBar.setProgress(percentage);

                LinearLayoutManager layoutManager = (LinearLayoutManager) contentRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(page, 0);

            } else if (bookmark.isTextPosition()) {

                fbReaderApp.gotoBookMark(bookmark, true);
            } else {
                // Only jumps when the target page differs from the current one, avoiding a
                // redundant page turn.
                if (currentPage != bookmark.getPage(this.totalPages)) {
                    AppHelper.logTagged("Check", "jump to bookmark current chapter page: " + currentPage);
                    this.gotoPage(bookmark.getPage(this.totalPages));
                }
            }
        }

    }

    public void setParagraphAlignment(ParagraphAlignment alignment) {
        // Selecting the current alignment again does nothing, so no config write or reflow
        // happens.
        if (paragraphAlignment == alignment) return;

        paragraphAlignment = alignment;

        // Only the text reader uses the paragraph alignment style; the book is re-laid out so the
        // change shows at once.
        if (!fromMyBooksCheck) {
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

                // The in-memory user is updated after the database write so both agree; if the
                // write throws, the user object keeps the old value.
                AppHelper.getCurrentUser().setEpubAlignment(paragraphAlignment.getValue());
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public class BookmarkAdapter extends ArrayAdapter<EditableItem> {
        public ArrayList<EditableItem> bookmarks;
        public Context context;

        public BookmarkAdapter(Context context, ArrayList<EditableItem> bookmarks) {
            // The base adapter only gets an array sized to the list, giving the right row count;
            // the row contents are read from the bookmarks field in getView.
            super(context, R.layout.bookmarkdialogrowlayout, new EditableItem[bookmarks.size()]);

            this.bookmarks = bookmarks;
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null)
                convertView = inflater.inflate(R.layout.bookmarkdialogrowlayout, parent, false);

            TextView row = (TextView) convertView.findViewById(R.id.bookmarkRowTextView);
            ImageView deleteRow = (ImageView) convertView.findViewById(R.id.bookmarkRowImage);

            int bookmarkChapter = bookmarks.get(position).getChapter();

            // A chapter of -1 stands for the chapter currently open.
            if (bookmarkChapter == -1) {
                bookmarkChapter = currentChapter;
            }

            if (fromMyBooksCheck) {
                // In book-list mode the stored page is shown divided by 100 and rounded, e.g. 4550
                // is shown as 46%.
                double dTotalPageLength = (double) bookmarks.get(position).getPagePosition().getPage();
                int percent = (int) Math.round(dTotalPageLength / 100.0);
                row.setText(getChapterTitle(bookmarkChapter) + " - " + percent + "%");
            } else {
                row.setText(getChapterTitle(bookmarkChapter) + " - p." + bookmarks.get(position).getPagePosition().getPage() + "/" + bookmarks.get(position).getPagePosition().getPageCount());
            }

            deleteRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row position is relative to the shown page on e-ink, which
                    // removeBookmarkOnEink offsets; elsewhere it is the index into the full list.
                    if (DeviceFlags.isEink) {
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

            if (DeviceFlags.isEink) {

                row.setTextColor(Color.BLACK);
            }


            return convertView;
        }
    }
}
