package com.belroto.meb;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import unnamed.AuthCallback;
import unnamed.BaseTheme;
import unnamed.BookManagerApi;
import unnamed.Book2;
import unnamed.BookmarkItem;
import unnamed.BookmarkPosition;
import unnamed.ChapterDialog;
import unnamed.ContainerInfo;
import unnamed.DebugLog;
import unnamed.DeviceFlags;
import unnamed.DialogUtil;
import unnamed.DisplayUtils;
import unnamed.EditableItem;
import unnamed.FileType;
import unnamed.FontSize;
import unnamed.FontStyle;
import unnamed.NcxDocument;
import unnamed.PagePosition;
import unnamed.Pair;
import unnamed.PersonalizeSettings;
import unnamed.PopupMenuItem;
import unnamed.ReaderActivityCallback;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderDialogFactory;
import unnamed.ReaderPopup;
import unnamed.ReaderStyleController;
import unnamed.ScreenOrientation;
import unnamed.Session;
import unnamed.SessionHolder;
import unnamed.ToolbarButtonItem;
import unnamed.User;
import unnamed.ValidationUtils;
import unnamed.AppHelper;
import unnamed.LocaleUtil;
import unnamed.ObservableList;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener,
        ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, AuthCallback, IEinkChangePage, ReaderActivityCallback {
    public static final String API_URL = "https://" + DeviceFlags.apiHost + "/private/meb/api/released/index.php";

    public String epubPath = null;
    public FrameLayout zoomImageContainer;
    public FrameLayout topBar;
    public LinearLayout bottomBar;
    public Button editButton;
    public EinkPaginationRecyclerView rightPaginationView;
    public EinkPaginationRecyclerView bookmarkRecyclerView;
    public TextView bookTitleTextView;
    public TextView authorView;
    public RelativeLayout rootLayout;
    public ZLAndroidWidget androidWidget;
    public RecyclerView contentRecyclerView;
    public ReaderStyleController pageAdapter;


    public int currentChapter2 = 0;
    public int totalPages = 1;
    public int currentPage = 0;
    public int marginLeft = 0;
    public int bookId;
    public String bookSource;
    public String bookId2;
    public String bookTitle = "";
    public String bookAuthor;
    public int totalPagesGlobal;
    public int pageOffset;

    public final SessionHolder userSession = Session.getUserSession();
    public final BookManagerApi bookManager = Session.getBookManager();

    public ReaderTheme readerTheme = ReaderTheme.NORMAL;

    public boolean isSample = false;
    public int brightnessLevel2 = -1;

    public ToolbarButtonItem bookmarkAction = new ToolbarButtonItem(R.drawable.iconbookmark, "");

    public int alignmentMode = 0;

    public FontStyle[] fontFamilies;
    public FontStyle colorTheme = (fontFamilies = FontStyle.all())[5];

    public boolean fullScreen = false;
    public boolean isFirstLaunch = true;

    public ReaderPopup activeBookmark = null;

    public final void showBookmarkDialog() {
        ArrayList<EditableItem> bookmarks = this.bookmarks;
        BindableRecyclerViewAdapter viewAdapter = new BindableRecyclerViewAdapter(bookmarks, this);
        ReaderBookmarkViewModel bookmarkModel = new ReaderBookmarkViewModel();
        bookmarkModel.setBookmarkAdapter(viewAdapter);
        boolean isEink = DeviceFlags.isEink;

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
            // With a 1600px window: 1600 * 0.7 - 200 = 920, and 920 / 45 gives 20 rows per page.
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
        // Edit mode is offered only on non-e-ink devices.
        bookmarkDialog.setEditButtonVisible(!isEink);
        bookmarkDialog.setOnEditClickListener(this::onBookmarkEditToggle);
    }

    public ChapterDialog chapterDialog;

    public void togglePanel() {
        if (!DeviceFlags.isEink) {
            showChapterDialog();
        } else {
            showTocDialog();
        }
    }

    /**
     * Returns null for a null position, and that null goes into the bookmarks list unchecked.
     */
    public final EditableItem createBookmarkItem(BookmarkPosition position) {
        if (position != null) {
            String title = position.getTitle();
            if (title == null) {
                if (isFirstLaunch) {
                    // Here the page field holds progress in 1/10000 units, so dividing by 100
                    // gives whole percent, e.g. 2500 shows as 25%.
                    title = this.getChapterTitle(position.getChapter()) + " - " + position.getPage() / 100 + "%";
                } else {
                    title = this.getChapterTitle(position.getChapter()) + " - p." + position.getPage() + "/" + position.getTotalPages();
                }
            }
            return new EditableItem(title, new BookmarkItem(position));
        }
        return null;
    }

    public final void showTocDialog() {
        ArrayList<PopupMenuItem> tocPopupItems = getTableOfContents();
        BindableRecyclerViewAdapter recyclerViewAdapter = new BindableRecyclerViewAdapter(tocPopupItems, this);
        BindableRecyclerviewRootModel model = new BindableRecyclerviewRootModel();

        // Same paging formula as the e-ink bookmark list: 70% of the window, minus 200px of
        // chrome, at 45px per row.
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
        // Called after showNow so the page indicator is refreshed once the dialog is attached.
        rightPaginationView.notifyPageChange();
    }

    public final ReaderPopup createSettingsDialog() {
        ReaderDialogFactory factory = new ReaderDialogFactory();
        factory.setBookId(bookId);
        factory.setSample(isSample);
        factory.setTheme(getEffectiveTheme());
        return factory.create(this, FileType.EPUB);
    }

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
     * Builds the dialog on first use, otherwise only updates the current chapter; brightness is
     * applied either way.
     */
    public void showChapterDialog() {
        if (chapterDialog == null)
        {
            this.buildTocPopup();
        }
        else {
            chapterDialog.setCurrentChapter(currentChapter2);
        }

        chapterDialog.setBrightnessLevel(brightnessLevel2);

        // Guards against showing a fragment that is already added, which FragmentManager rejects.
        if (chapterDialog.isAdded()) {
            return;
        }

        chapterDialog.showNow(getSupportFragmentManager(), "toc_dialog");
    }

    @Override
    public void close() {
        this.finish();
    }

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
            this.onTextColorSelected(index, fontFamily);
        });
    }


    public void persistBookmarks() {
        // Orders bookmarks by chapter, then by paragraph and element when both have a text
        // position, otherwise by sort position; null items sort first.
        Collections.sort(this.bookmarks, new Comparator<EditableItem>() {

            @Override
            public int compare(EditableItem o1, EditableItem o2) {
                BookmarkPosition m1;
                BookmarkPosition m2;
                // Two null items compare as -1 both ways, which breaks the comparator contract;
                // the list should not hold more than one null.
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                BookmarkItem mebBookMark1 = (BookmarkItem) o1.getData();
                BookmarkItem mebBookMark2 = (BookmarkItem) o2.getData();
                if ((m1 = mebBookMark1.getBookmark()).getChapter() == (m2 = mebBookMark2.getBookmark()).getChapter()) {
                    if (m1.hasTextPosition() && m2.hasTextPosition()) {
                        if (m1.getParagraphIndex() != m2.getParagraphIndex()) {
                            // Subtraction is fine for these non-negative indices but would
                            // overflow for values spread across more than the int range.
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

    public void createFontSizeDialog2() {
        ObservableList.Builder fsDlgBuilder = new ObservableList.Builder<>(this);

        FontSize[] fontSizes = new FontSize[]{FontSize.FONT_SIZE_SSS, FontSize.FONT_SIZE_SS, FontSize.FONT_SIZE_S, FontSize.FONT_SIZE_M, FontSize.FONT_SIZE_L, FontSize.FONT_SIZE_XL, FontSize.FONT_SIZE_XXL, FontSize.FONT_SIZE_3XL, FontSize.FONT_SIZE_4XL};
        String[] labelSizes = new String[]{"SS-Small", "S-Small", "Small", "Medium", "Large", "X-Large", "2X-Large", "3X-Large", "4X-Large"};

        for (int i = 0; i < fontSizes.length; ++i) {
            FontSize fontSize = fontSizes[i];
            String fontSizeText = "ขนาด " + labelSizes[i];
            ObservableList.Item<FontSize> optionItem = new ObservableList.Item<>(fontSize, fontSizeText, null, true, getEffectiveTheme().getDialogThemeResId());
            optionItem.setFontFamily(this.colorTheme.getFontName());
            // Tablets use the larger size table; the preview size follows the system font scale
            // and the selected font's own scale.
            optionItem.setTextSize(AppHelper.dpToPx(PersonalizeSettings.isTablet() ? fontSizes[i].getSizeTablet() : fontSizes[i].getSize(), this)
                    * DisplayUtils.getFontScale(1.0f, this) * (float) this.colorTheme.getScale());
            fsDlgBuilder.addItem(optionItem);
        }

        // Caps the list at 220dp, scaled by the user's font scale, rounded up to whole pixels.
        int listHeight = (int) Math.ceil(AppHelper.dpToPx(220.0f, this)
                * DisplayUtils.getFontScale(1.0f, this));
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

    public String baseDir;

    public ArrayList<EditableItem> bookmarks;
    public ObservableList<ScreenOrientation> bottomMenu;

    /**
     * Unpacks an EPUB archive into directoryName, entry by entry. IO failures are printed and
     * swallowed, so callers must check the extracted files themselves.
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
                // Entries ending in "/" split to a trailing empty string and are directory
                // records; they are skipped because parent folders are created from file paths
                // below.
                if ("".equals(listFolder[listFolder.length - 1])) {
                    continue;
                }

                AppHelper.logDebug("ZipCheck", "try to extract file" + entryName + "::" + listFolder[listFolder.length - 1]);

                // Joins the folder and entry name with exactly one slash whether or not
                // directoryName ends with one; an empty directoryName would throw here.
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
                // Files already on disk are kept as they are, so extracting into a populated
                // baseDir only adds missing entries and never overwrites.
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
                // read on a ZipInputStream returns -1 at the end of the current entry, not the
                // archive, so this loop copies exactly one entry.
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

    public boolean fromMyBooksCheck = false;

    public ContainerInfo containerInfo;
    public String rootPath;

    public NcxDocument tableOfContents;
    public ArrayList<PopupMenuItem> tocItems;

    public void loadBook() {
        bookmarkAction.getTitle().set(this.bookTitle);

        this.bookTitleTextView.setText(this.bookTitle);
        String authorName = this.getIntent().getStringExtra("authorName");
        // Intent extras may carry the literal text "null", which is treated the same as a missing
        // author.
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

        // bookId2 must hold a decimal integer; anything else throws NumberFormatException before
        // any state is read.
        int bookIdNum = Integer.parseInt(bookId2);
        Book2 book2 = bookManager.getBook(bookIdNum);
        if (book2 != null) {
            isUsingAlter = book2.isUsingAlter();
        }

        this.bookmarks = new ArrayList<>();

        PagePosition mebBookMarkPosition = null;
        String bookmarkStr = "";
        SQLiteDatabase db = null;
        try {
            db = AppHelper.dbHelper.getReadableDatabase();

            User user = userSession.getCurrentUser();
            String userName = user != null ? user.getUserName() : "";

            Cursor resultSet = db.rawQuery("SELECT * FROM " + "mybooks" + " WHERE " + "user_name" + " = ?"
                            + " AND " + "book_id" + " = ?;",
                    new String[]{userName, this.bookId2});

            if (resultSet.moveToFirst()) {
                this.marginLeft = resultSet.getInt(resultSet.getColumnIndex("current_page"));
                this.currentChapter2 = resultSet.getInt(resultSet.getColumnIndex("current_chapter"));

                isUsingAlter = resultSet.getInt(resultSet.getColumnIndex("is_use_alter")) != 0;

                String ex_mebBookMarkPositionStr = resultSet.getString(resultSet.getColumnIndex("current_page_position"));
                mebBookMarkPosition = new PagePosition(ex_mebBookMarkPositionStr);
                bookmarkStr = resultSet.getString(resultSet.getColumnIndex("bookmark"));
                this.isSample = resultSet.getInt(resultSet.getColumnIndex("is_sample")) != 0;
                String oldValidTrough = resultSet.getString(resultSet.getColumnIndex("valid_through_validation"));

                // The stored validity date is trusted only if its key still matches this user and book
                String currentIdentity = ValidationUtils.buildValidationKey(user.getUserName(), bookIdNum, bookSource, isSample ? 1 : 0);
                // A stored key that no longer matches user, book and sample flag makes the expiry
                // check use the epoch, which always counts as expired.
                String globalBookValidThrough = currentIdentity.equals(oldValidTrough) ? bookSource : "1970-01-01 00:00:00";
                if (bookManager.isExpired(globalBookValidThrough)) {
                    resultSet.close();
                    db.close();
                    DialogUtil.showToast(
                            "\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e1a\u0e38\u0e41\u0e25\u0e49\u0e27",
                            this);
                    // After the expiry toast the method still returns into the finally block and
                    // goes on loading; the database is closed a second time there.
                    this.onBackPressed();
                }
            }
            resultSet.close();
        } catch (SQLiteException e) {
            // Any database error falls back to sample mode from the very start with no stored
            // position or bookmarks.
            this.isSample = true;
            this.marginLeft = 0;
            this.currentChapter2 = 0;
            mebBookMarkPosition = null;
            bookmarkStr = "";
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // Start from the beginning when opened from a previous issue
        if (this.getIntent().getBooleanExtra("isOpenFromPreviousIssue", false)) {
            this.marginLeft = 0;
            this.currentChapter2 = 0;
        }

        // Set regardless of the alter flag read above.
        bookAlterValue = Book2.BOOK_ALTER_TYPE_ALTER;


        this.extractEpub(this.epubPath, this.baseDir);

        this.containerInfo = new ContainerInfo(baseDir + "/META-INF/container.xml");

        File ncxFile = new File(baseDir + "/" + this.containerInfo.getRootFilePath());
        // Only continues when container.xml parsed and its root file exists; a missing or broken
        // package shows the download error and exits instead.
        if (this.containerInfo.isValid && ncxFile.exists()) {
            AppHelper.logDebug("Check", "******** 0" + ncxFile.exists());

            this.tableOfContents = new NcxDocument(baseDir + "/" + this.containerInfo.getRootFilePath());
            AppHelper.logDebug("Check", "******** 1 " + this.containerInfo.getRootFilePath());


            // rootPath keeps the trailing slash, so "OEBPS/content.opf" gives "OEBPS/" and a root
            // file at top level gives "", letting hrefs be appended directly.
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

            // A stored chapter equal to spineItems.size() still passes this check, since only
            // values above the size are reset.
            if (this.currentChapter2 < 0 || this.marginLeft < 0 || this.currentChapter2 > this.tableOfContents.spineItems.size()) {
                this.currentChapter2 = 0;
                this.marginLeft = 0;
            }

            // load bookmarks

            if (bookmarkStr != null && !"".equals(bookmarkStr) && bookmarkStr.startsWith("epub#")) {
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

            this.createFontFamilyDialog();

            this.createBottomMenu();

            this.showBookmarkDialog();

            this.showThemeDialog();

            this.createFontSizeDialog();

            fullScreen = true;


            // A precise text position is used only when not in the first-launch mode; otherwise
            // the chapter and page-or-progress value from the row decide where reading starts.
            if (mebBookMarkPosition != null && mebBookMarkPosition.hasTextPosition() && !isFirstLaunch) {
                this.gotoChapter(this.currentChapter2, mebBookMarkPosition);
            } else {
                this.gotoChapter(currentChapter2, new BookmarkPosition(currentChapter2, marginLeft));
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

    public Runnable hideControlsRunnable = new Runnable() {

        @Override
        public void run() {
            // Auto-hide only applies off e-ink and only while the bottom bar is showing.
            if (!DeviceFlags.isEink && MebEpubFBReaderActivity.this.bottomBar.getVisibility() == View.VISIBLE) {
                MebEpubFBReaderActivity.this.hideMenu();
            }
        }
    };

    public Handler uiHandler = new Handler();

    /**
     * Builds a bookmark for the page on screen. In first-launch mode a chapter-progress bookmark
     * replaces the cursor-based one whenever totalPages is positive.
     */
    public final BookmarkPosition createBookmarkFromCurrentPosition() {
        DebugLog.log("createMebBookMarkFromCurrentPosition ");
        BookmarkPosition result = null;
        ZLTextView zLTextView = this.getReaderView();
        if (zLTextView != null) {
            ZLTextWordCursor cursor = zLTextView.getStartCursor();
            if (cursor != null) {
                result = new BookmarkPosition(this.currentPage, this.totalPages, this.currentChapter2,
                        cursor.getParagraphIndex(), cursor.getElementIndex(), cursor.getCharIndex());
            }
            if (isFirstLaunch)
            {
                // Guards the division below against a zero page count.
                if (totalPages > 0) {
                    // Progress is stored in units of 1/10000 of the chapter
                    int startPage = ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() + pageAdapter.getPageOffset();
                    // With 40 pages and the first visible page at 10 this gives 2500, that is 25
                    // percent; createBookmarkItem shows it as page / 100 + "%".
                    int startProgress = startPage * 10000 / this.totalPages;

                    result = new BookmarkPosition(currentChapter2, startProgress);
                }
            }
        }

        // Fallback when there is no reader view or cursor: only chapter, page and total pages are
        // recorded.
        if (result == null) {
            DebugLog.log("createMebBookMarkFromCurrentPosition from totalPage");
            result = new BookmarkPosition(this.currentChapter2, this.currentPage, this.totalPages);
        }
        return result;
    }

    public void createBottomMenu() {
        ObservableList selector;
        if (DeviceFlags.isEink) {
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

    @Override
    public Pair<Integer, Boolean> getNavigationColor() {
        // Before API 26 the navigation bar can't use dark icons, so it stays black with light
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.readerTheme == ReaderTheme.SEPIA) {
                // Sepia uses its own paper color with dark icons; other themes use white or black
                // by base theme.
                return new Pair<>(0xFFF5EFDC, true);
            }
            boolean isDarkIcon = this.readerTheme.getBaseTheme() == BaseTheme.Light;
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
}
