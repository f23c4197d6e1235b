package com.belroto.meb;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.dialog.popupdialog.ReaderThemeSelectorDialog;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.geometerplus.android.fbreader.AppNotifier;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.fbreader.fbreader.options.ImageOptions;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.image.ZLImageData;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextImageElement;
import org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;

import unnamed.AppHelper;
import unnamed.AuthCallback;
import unnamed.Book2;
import unnamed.BookManagerApi;
import unnamed.BookmarkItem;
import unnamed.DatabaseManager;
import unnamed.DeviceFlags;
import unnamed.EditableItem;
import unnamed.FontSize;
import unnamed.FontSizes;
import unnamed.FontStyle;
import unnamed.LocaleUtil;
import unnamed.ObservableList;
import unnamed.ParagraphAlignment;
import unnamed.PopupListDialog;
import unnamed.PopupMenuItem;
import unnamed.ReaderActivityCallback;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderPopup;
import unnamed.ReaderSettings;
import unnamed.ReadingState;
import unnamed.ScreenOrientation;
import unnamed.Session;
import unnamed.TableOfContents;
import unnamed.TimeUtil;
import unnamed.ValidityUtil;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, AuthCallback, IEinkChangePage, ReaderActivityCallback {
    public FrameLayout zoomImageContainer;
    public ObservableList<FontStyle> fontDialog;
    public ZoomImageFragment zoomImageFragment;
    public ObservableList<ParagraphAlignment> choiceDialog;
    public PopupListDialog chapterDialog;
    public ReaderThemeSelectorDialog themeSelectorDialog;
    public Button menuButton2;
    public FrameLayout container;
    public View leftTopPanel;
    public View rightTopPanel;
    public View bottomLeftWatermarkView;
    public View bottomRightWatermarkView;
    public ImageView coverImage;
    public EpubJni epubJni;
    public String bookPath;
    public ArrayList<EditableItem> bookmarks;
    public int bookIndex;
    public String bookId2;
    public String bookSource;
    public ReaderPopup bookmarkDialog;
    public TableOfContents tableOfContents;
    public ArrayList<PopupMenuItem> tocItems;
    public String bookLanguage;
    public ProgressBar progressBar;
    public String bookAuthor;
    public ArrayList<PopupMenuItem> chapterItems;
    public int bookId;
    public boolean hasOpenedBook;
    public int currentPageLimit;
    public Config config;
    public RecyclerView contentRecyclerView;
    public Button modeButton;
    public Button themeButton;
    public Button fontButton;
    public Boolean fullScreen = null;
    public int currentChapter2 = 0;
    public int totalPages = 1;
    public int currentPage = 0;
    public int selectedIndex = 0;
    public final BookManagerApi bookManager = Session.get();
    public ParagraphAlignment currentFontSize = ParagraphAlignment.DEFAULT;
    public ReaderTheme readerTheme = ReaderTheme.NORMAL;
    public int handedness = 1;
    public int alignmentMode = 0;

    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // The menu is never auto-hidden on e-ink devices.
            if (!DeviceFlags.isEinkDevice) {
                if (bottomBar.getVisibility() == View.VISIBLE) hideMenu();
            }
        }
    };

    public Handler uiHandler = new Handler();

    public final FBReaderApp.Notifier appNotifier = new AppNotifier(this);
    public FontStyle[] fontFamilies;
    public FontStyle colorTheme = (fontFamilies = FontStyle.getAll())[5];
    public FontSize fontSize = FontSize.FONT_SIZE_XL;
    public boolean isBookLoaded = false;
    public boolean isFirstLaunch = true;
    public boolean isDialogShowing = false;

    public final void buildTocPopup() {
        chapterItems = getTableOfContents();
        ArrayList<String> labels = new ArrayList<>();

        for (PopupMenuItem item : chapterItems) {
            int depth = item.level;
            String title = item.title;
            // Nested entries are indented four spaces per level, e.g. level 2 gets eight spaces,
            // so the flat list shows the hierarchy.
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
        // The current chapter index is passed in as the preselected row.
        builder.setItems(labels, currentChapter2);
        builder.setLayoutResId(R.layout.recycler_item_default_list_popup_layout);
        builder.setOnSelectListener(this::onChapterSelected);
        chapterDialog = builder.build();
    }

    public void refreshBookmarkView() {
        // Works on a copy of the list, so later changes to bookmarks do not affect the string
        // being built.
        List<EditableItem> oldBookmarks = new ArrayList<>(bookmarks);
        StringBuilder formattedBookmarks = new StringBuilder("");
        if (!oldBookmarks.isEmpty()) {
            formattedBookmarks.append(String.valueOf(oldBookmarks.get(0).getData().getPosition()));
            for (int i = 1; i < oldBookmarks.size(); i++) {
                formattedBookmarks.append(",").append(String.valueOf(oldBookmarks.get(i).getData().getPosition()));
            }
        }
        // Stored as "epub#" plus comma-separated positions, e.g. "epub#12,40". With no bookmarks
        // the value is just "epub#".
        String bookmarkString = "epub#" + formattedBookmarks.toString();
        AppHelper.logInfo("BookmarkString: " + bookmarkString);

        SQLiteDatabase db;
        try {
            db = AppHelper.dbHelper.getWritableDatabase();
            try {
                String sql = "UPDATE mybooks SET bookmark = ? WHERE user_name = ? AND book_id = ?;";
                db.execSQL(sql, new Object[]{bookmarkString, AppHelper.currentUser().getUserName(), bookId2});
            } finally {
                // The database is closed even when the update throws. An SQLiteException from
                // opening or updating is only printed.
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCachedCharStorageException() {
        // Each retry reopens the book and bumps the counter. Once the counter reads 3 the flag is
        // cleared and the counter reset, so the next failure takes the else branch and closes the
        // activity. The else branch re-arms the flag for a later session.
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

    @Override
    public void hideLoadingSpinner() {
        AppHelper.logDebug("MebEpubFBReaderActivity hideLoadingSpinner");
        if (progressBar != null) {
            runOnUiThread(() -> {
                hideProgressBar();
            });
        }
    }

    public final void showThemeDialog() {
        themeSelectorDialog = new ReaderThemeSelectorDialog(this, getEffectiveTheme().getDialogThemeResId());
        themeSelectorDialog.attachTo(getWindow());

        themeSelectorDialog.setSelectedTheme(readerTheme);
        themeSelectorDialog.setBookTheme(currentFontSize);
        themeSelectorDialog.setShowFirstLaunch(!isFirstLaunch);
        themeSelectorDialog.setListener(new ReaderThemeSelectorDialog.OnSettingChangeListener() {
            @Override
            public void onThemeSelected(ReaderTheme readerTheme) {
                // Selecting the theme already in use does nothing, and the dialog stays open.
                if (getReaderTheme(MebEpubFBReaderActivity.this) != readerTheme) {
                    themeSelectorDialog.dismiss();
                    applyReaderTheme(MebEpubFBReaderActivity.this, readerTheme);
                }
            }

            @Override
            public void onLevelChanged(int page) {
                setSavedPage(MebEpubFBReaderActivity.this, page);
            }

            @Override
            public void onAlignmentSelected(ParagraphAlignment alignment) {
                setParagraphAlignment(alignment);
                themeSelectorDialog.dismiss();
            }

            @Override
            public void onDarkModeChanged(boolean changeToDarkMode) {
                // A dark-mode change recreates the activity, so the dialog is dismissed first.
                if (changeToDarkMode != ReaderSettings.getInstance().isDarkMode()) {
                    themeSelectorDialog.dismiss();
                    ReaderSettings.getInstance().setDarkMode(changeToDarkMode);
                    recreate();
                }
            }
        });
    }

    public final void updateModeButton(ScreenOrientation screenOrientation) {
        if (AppHelper.getTextSetting() == 0) {
            modeButton.setText(screenOrientation.getLabel());
        } else {
            modeButton.setText(screenOrientation.getAlternateLabel());
        }
        modeButton.setCompoundDrawablesWithIntrinsicBounds(0, screenOrientation.getIconResId(), 0, 0);
        enableThemeFilter(modeButton.getCompoundDrawables()[1]);
    }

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

    public int getChapterIndex() {
        // With totalPages at zero or below the division is skipped and 0 is returned.
        if (this.totalPages > 0) {
            int currentPage = this.currentPage;
            int totalPages = this.totalPages;
            // Returns the reading position on a 0..10000 scale, e.g. page 3 of 12 gives 30000 / 12
            // = 2500. The first page of chapter 0 with one page in total maps to 0 rather than
            // 10000.
            int i = currentPage == totalPages && currentChapter2 == 0 ? 0 : (currentPage * 10000) / totalPages;
            return i;
        }
        return 0;
    }

    public final void setToastSettings() {
        config.setValue(new StringPair("Options", "ImageTappingAction"), String.valueOf(ImageOptions.TapActionEnum.openImageView));
        config.setValue(new StringPair("Style", "Base:alignment"), String.valueOf(1));
        config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(currentFontSize.getValue()));
        // E-ink devices turn page animation off, while other devices use the shift animation.
        if (DeviceFlags.isEinkDevice) {
            config.setValue(new StringPair("Scrolling", "Animation"), String.valueOf(ZLViewEnums.Animation.none));
        } else {
            config.setValue(new StringPair("Scrolling", "Animation"), String.valueOf(ZLViewEnums.Animation.shift));
        }
        config.setValue(new StringPair("Options", "TwoColumnView"), "false");

        // The paragraph indent scales with the size factor, e.g. 17 * 1.5 gives 25pt.
        int indentationInPixels = (int) (17 * sizeScaleFactor);
        config.setValue(new StringPair("Style", "p::text-indent"), indentationInPixels + "pt");

        updateMargins();
    }

    public final void applyTheme2(ReaderTheme readerTheme) {
        updateThemeIcon(readerTheme);
        setTheme2(readerTheme);
        recreate();
    }

    @Override
    public void onItemClick(View view, EditableItem bookmarkObject) {
        BookmarkItem bookmark = (BookmarkItem) bookmarkObject.getData();
        gotoBookmark(bookmark.getLocation());
        bookmarkDialog.dismiss();
    }

    public String getChapterTitle(int chapter) {
        if (this.tocItems == null || this.tableOfContents == null) {
            return "-";
        }
        PopupMenuItem nav = null;
        for (PopupMenuItem item : this.tocItems) {
            // Looks up the entry for the given chapter inside each top-level item's subtree, then
            // climbs to its root so that the top-level title is returned. An out-of-range chapter
            // makes the get call throw.
            if ((nav = item.findById(this.tableOfContents.entries.get(chapter).getId())) != null) {
                // climb up to the top-level entry
                while ((nav.parent) != null) {
                    nav = nav.parent;
                }
                break;
            }
        }
        // Null, empty or literal "null" titles are shown as "-".
        return (nav == null || nav.title == null || "".equals(nav.title) || "null".equals(nav.title)) ? "-" : nav.title;
    }

    public void loadUserConfig() {
        int useRightHand = 1;
        int fontSize = 24;

        String fontFamily = fontFamilies[5].getName();
        String readerMode = ReaderTheme.NORMAL.getStrValue();
        int ebookOrientation = 0;
        int alignment = ParagraphAlignment.DEFAULT.getValue();

        if (AppHelper.currentUser() == null) {
            AppHelper.setAppContext(this);
        }

        this.hasOpenedBook = ReaderSettings.getInstance().isTocVisible();

        SQLiteDatabase db = null;
        try {
            db = AppHelper.dbHelper.getReadableDatabase();

            String sql = "SELECT * FROM users WHERE user_name = ?;";
            Cursor c = db.rawQuery(sql, new String[]{AppHelper.currentUser().getUserName()});
            c.moveToFirst();

            // Only one user row is expected, but if several match, the last row's values win. With
            // no rows, the defaults set above stay in place.
            while (!c.isAfterLast()) {
                fontSize = c.getInt(c.getColumnIndex("fontSize"));
                fontSize = getAdjustedFontSize(fontSize);

                String fontFamily1 = c.getString(c.getColumnIndex("fontFamily"));
                fontFamily = fontFamily1;
                useRightHand = c.getInt(c.getColumnIndex("useRightHand")) == 1 ? 1 : -1;

                readerMode = c.getString(c.getColumnIndex("colorMode"));
                ebookOrientation = c.getInt(c.getColumnIndex("orientation"));

                // The epubAlignment column is looked up defensively, since a missing column
                // returns -1 and keeps the default alignment.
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

        // If no alignment value matches, currentFontSize keeps its previous value.
        for (ParagraphAlignment fs : ParagraphAlignment.ALL) {
            if (fs.getValue() == alignment) {
                this.currentFontSize = fs;
                break;
            }
        }

        config.setValue(new StringPair("Style", "css:overideParagraphAlignment"), String.valueOf(currentFontSize.getValue()));

        FontStyle fontStyle = FontStyle.fromName(fontFamily);
        colorTheme = (fontStyle != null) ? fontStyle : fontFamilies[5];

        // values below 10 are stored as a level, not as a size
        if (fontSize < 10) {
            fontSize = 16 + (4 * fontSize);
            this.fontSize = FontSizes.fromLevel(fontSize);
        } else {
            this.fontSize = FontSizes.fromLevel(fontSize);
        }

        handedness = useRightHand;
        readerTheme = ReaderTheme.fromStringValue(readerMode);

        // Stored orientation 2 means portrait and 3 means landscape. Any other value falls back to
        // the default orientation.
        switch (ebookOrientation) {
            case 2:
                alignmentMode = ScreenOrientation.PORTRAIT.getValue();
                break;
            case 3:
                alignmentMode = ScreenOrientation.LANDSCAPE.getValue();
                break;
            default:
                alignmentMode = ScreenOrientation.DEFAULT.getValue();
        }
    }

    public final void updatePanelVisibility(int currentPage) {
        // two bits per page layout, cycling every 16 pages
        int currentLayout = (currentPage - 1) % 16;

        int leftShift = currentLayout * 2;
        int rightShift = leftShift + 1;
        // For page 3, layout 2 reads bit 4 for the left side and bit 5 for the right side.
        int rightBit = (selectedIndex >> rightShift) & 1;
        int leftBit = (selectedIndex >> leftShift) & 1;

        // The left bit shows the left top panel together with the bottom right watermark, so the
        // two always change together.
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

        // The right bit pairs the right top panel with the bottom left watermark, the mirror of
        // the left side.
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
     * Sums every dash-separated number in the first space-separated token. For example, "3-5 of
     * 20" gives 8. Input without both a space and a dash gives 0, and so does any non-numeric
     * part, since the parse error is swallowed.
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

    public final void recordReadingHistory() {
        if (bookSource.isEmpty()) {
            return;
        }
        // The timestamp is shifted by the time offset before formatting, so the stored date
        // follows that offset rather than the device clock.
        final Calendar c = GregorianCalendar.getInstance();
        c.setTimeInMillis(c.getTimeInMillis() + TimeUtil.getOffsetMillis());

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

            // INSERT OR IGNORE keeps at most one entry per duplicate key, so reopening a book on
            // the same date adds nothing.
            String sql = "INSERT OR IGNORE INTO reading_history (user_name,book_id,reading_date) values (?,?,?);";
            db.execSQL(sql, new Object[]{userName, bookId2, readingDate});
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
    }

    public void openBook() {
        // isDialogShowing guards against starting a second load while one is in flight. It is set
        // before the asynchronous call.
        if (isDialogShowing || !checkInternetConnection()) {
            return;
        }
        isDialogShowing = true;
        AppHelper.logDebug("userOpenBook");

        bookManager.loadBook(bookIndex,
            (statusCode, message) -> onLoadError(statusCode, message),
            (pageCount, bookIndex, pageIndex) -> onRestorePosition(pageCount, bookIndex, pageIndex));
    }

    /* Zoom Image */
    public final Bitmap getImageBitmap(ZLTextImageRegionSoul soul) {
        ZLTextImageElement imageElement = soul.ImageElement;
        if (imageElement == null) {
            return null;
        }

        ZLImageData imageData = imageElement.ImageData;
        if (imageData instanceof ZLAndroidImageData) {
            ZLAndroidImageData androidImageData = (ZLAndroidImageData) imageData;
            // The bitmap is requested at original size, with the zoom container's current
            // dimensions passed as the size bound.
            ZLPaintContext.Size imageSize = new ZLPaintContext.Size(zoomImageContainer.getWidth(), zoomImageContainer.getHeight());
            return androidImageData.getBitmap(imageSize, ZLPaintContext.ScalingType.OriginalSize);
        }

        return null;
    }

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

                    // The stored validation must match a value recomputed from user, book id,
                    // expiry date and sample flag. Any mismatch forces the 1970 date, which
                    // isExpired then treats as past.
                    String correctValue = ValidityUtil.createValidThrough(userName, bookId, validThroughDate, isSample);
                    // a tampered expiry date is treated as already expired
                    if (!correctValue.equals(validThroughValidation)) {
                        validThroughDate = "1970-01-01 00:00:00";
                    }

                    if (bookManager.isExpired(validThroughDate)) {
                        showAlertMessage("ขออภัย ไม่สามารถอ่านหนังสือได้ เนื่องจากหนังสือหมดอายุแล้ว");
                        // A bookId of 0 keeps the reading-state update at the end from running for
                        // an expired book.
                        bookId = 0;
                    } else {
                        String fileType = cursor.getString(cursor.getColumnIndex("file_type"));
                        String alterFileType = cursor.getString(cursor.getColumnIndex("alter_file_type"));
                        isUseAlter = cursor.getInt(cursor.getColumnIndex("is_use_alter"));
                        int alterIsAvailable = cursor.getInt(cursor.getColumnIndex("alter_is_available"));
                        boolean isAlterFileAvailable = alterIsAvailable == 1;

                        // A negative is_use_alter means no choice has been stored yet. The
                        // alternate file is then used only when it is mpub, and the choice is
                        // persisted after the cursor is released.
                        if (isAlterFileAvailable && isUseAlter < 0) {
                            isUseAlter = "mpub".equals(alterFileType) ? 1 : 0;
                            isHasNextIssue = true;
                        }

                        final String nextFileType = isAlterFileAvailable && isUseAlter > 0 ? alterFileType : fileType;
                        final boolean isCaptureAllow = cursor.getInt(cursor.getColumnIndex("allow_capture_code")) != 0;
                        final String captureCode = Book2.createAllowCaptureCode(AppHelper.currentUser().getUserCode(), Integer.toString(bookId), isCaptureAllow);

                        Intent intent;
                        // The viewer is chosen from the effective file type. Anything other than
                        // "mpub" opens the PDF viewer.
                        if (nextFileType.contentEquals("mpub")) {
                            intent = new Intent(getApplicationContext(), ASKEpubViewerActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), ASKPdfViewerActivity.class);
                        }

                        intent.putExtra("bookId", bookId);
                        intent.putExtra("hasStruct", cursor.getInt(cursor.getColumnIndex("has_struct")) != 0);
                        intent.putExtra("hasToc", cursor.getInt(cursor.getColumnIndex("toc_ver")) != 0);
                        // This flag is true whenever this reader already had pages, which is the
                        // case when it is switching from the current issue.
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
            // The shared database is released even if the query throws. The activity finish above
            // does not skip this.
            DatabaseManager.getInstance().release();
        }

        // The reading state is written only when a default alternate choice was just made for a
        // valid, unexpired book.
        if (bookId > 0 && isHasNextIssue) {
            bookManager.updateReadingState(bookId, ReadingState.fromValue(isUseAlter));
        }
    }
}
