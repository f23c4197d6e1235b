package com.belroto.meb;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.geometerplus.android.fbreader.AppNotifier;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import unnamed.AuthCallback;
import unnamed.BookDecryptor;
import unnamed.BookParser;
import unnamed.BookmarkItem2;
import unnamed.BookmarkPosition;
import unnamed.ContainerInfo;
import unnamed.DeviceFlags;
import unnamed.DeviceProfiles;
import unnamed.DismissResult;
import unnamed.ErrorLogger;
import unnamed.FontSize;
import unnamed.FontStyle;
import unnamed.ImagePathResolver;
import unnamed.PageItem;
import unnamed.ParsedBook;
import unnamed.ReaderActivityCallback;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderPopup;
import unnamed.ReaderSettings;
import unnamed.ReaderStyleController;
import unnamed.SettingsDialog;
import unnamed.TableOfContents;
import unnamed.TocEntry;
import unnamed.AppHelper;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, AuthCallback, IEinkChangePage, ReaderActivityCallback {

    // ── UI Components ──────────────────────────────────────────────────────
    public ImageView brightnessIcon;
    public TextView  bottomLabel;
    public TextView  bookTitleTextView;
    public TextView  authorView;
    public RecyclerView  contentRecyclerView;
    public ImageView     bottomWatermarkImage;
    public RelativeLayout endOfBookLayout;
    public FrameLayout   zoomImageContainer;
    public SeekBar       pageSeekBar;
    public TextView      currentPageText;
    public TextView      hintLabel;
    public TextView      footerText;

    // ── State Fields ───────────────────────────────────────────────────────
    public ReaderStyleController pageAdapter;

    public Boolean cachedLoadResult = null;
    public boolean isLoading       = false;
    public int     currentChapter2 = 0;
    public int     totalPages      = 1;
    public int     currentPage     = 0;
    public int     marginBottom    = 0;

    public String        bookPath;
    public String        bookTitle       = "";
    public String        baseDir;
    public int           bookId;
    public int           bookIndex;
    public String        bookAuthor;
    public String        bookLanguage;
    public int           downloadDate;
    public BookmarkItem2 currentFontSize = BookmarkItem2.c;

    public boolean       hasDownloads = ReaderSettings.d().i() > 0;
    public boolean       canRefresh   = true;
    public  boolean       isNightMode  = false;
    public int           brightnessLevel2 = -1;
    public  int           alignmentMode    = 0;
    public  int           currentPageLimit;

    public Runnable hideControlsRunnable = new Runnable() {
        public void run() {
            if (!DeviceFlags.O && bottomBar.getVisibility() == 0)
                hideMenu();
        }
    };
    public Handler uiHandler = new Handler();

    public final ConcurrentHashMap<Integer, Book> bookCache = new ConcurrentHashMap<>();
    public ArrayList<PageItem> highlightList = new ArrayList<>();
    public final FBReaderApp.Notifier appNotifier = new AppNotifier(this);

    public FBReaderApp fbReaderApp;
    public int              lastPageIndex;
    public ContainerInfo    containerInfo;
    public EpubJni          epubJni;
    public TableOfContents  tableOfContents;

    public FontStyle[] fontFamilies = FontStyle.h();
    public  FontStyle colorTheme  = fontFamilies[5];
    public FontSize  fontSize    = FontSize.FONT_SIZE_XL;
    public boolean   fullScreen  = false;
    public boolean   isFirstLaunch  = true;
    public boolean   goingBackward  = false;
    public boolean   goingForward   = false;
    public boolean   chapterEdge    = false;
    public int       dialogYOffset  = 0;
    public Rect      anchorRect     = new Rect(0, 0, 0, 0);
    public ReaderPopup<BookmarkItem2> choiceDialog;
    public SettingsDialog currentChapter = null;
    public boolean   gestureLocked  = false;
    public BookmarkPosition pendingBookmark = null;
    public float imageScaleX = 0.0f;

    public boolean isDialogShowing = false;

    /**
     * Refreshes the page counter, seek bar and header/footer labels in one of two modes. When
     * isFirstLaunch is set, pages come from highlightList shown in the RecyclerView and progress
     * is a percentage. Otherwise they come from the FBReader view's PagePosition, which is
     * 1-based.
     */
    private void refreshPageNumberText() {
        int sizeFB = 0;
        boolean fbLockPage = false;
        boolean endOfText = false;

        if (isFirstLaunch) {
            totalPages = highlightList.size();
            footerText.setVisibility(View.GONE);
            hintLabel.setVisibility(View.GONE);
            currentPageText.setGravity(Gravity.CENTER);
            pageSeekBar.setMax(100);

            // If the value compared with the adapter's item count equals that count, the position
            // is taken to be totalPages. Otherwise the other layout-manager value is used as the
            // current page.
            int current = ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).d2()
                    == contentRecyclerView.getAdapter().getItemCount()
                    ? totalPages
                    : ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).a2();

            if (current != currentPage) {
                currentPage = current;
                // A change to a page that is a multiple of 5 marks the position for saving, so
                // list mode saves at most every fifth page rather than on every scroll step.
                fbLockPage = currentPage % 5 == 0;
            }
            if (pageSeekBar.getProgress() == 0) {
                // For example, page 30 of 120 gives 30 * 100 / 120 = 25%. A zero page count shows
                // 0% instead of dividing by zero.
                int percentPage = totalPages > 0 ? currentPage * 100 / totalPages : 0;
                currentPageText.setText(percentPage + "%");
            } else {
                currentPageText.setText(pageSeekBar.getProgress() + "%");
            }
            hideLoadingSpinner();
            // sizeFB acts as a flag: 1 when there is content to save a position for, else 0.
            sizeFB = totalPages > 0 ? 1 : 0;
            endOfText = currentPage == 100;

        } else {
            FBView view      = getReaderView();
            ZLTextView.PagePosition pagePos = view == null ? null : view.pagePosition();
            if (pagePos != null) {
                AppHelper.b("updatePageNumber " + pagePos.Current + "/" + pagePos.Total);
                updatePanelVisibility(pagePos.Current);
                // A total of zero or less means FBReader has not finished paginating. The else
                // branch shows "?", disables seeking and keeps the spinner up.
                if (pagePos.Total > 0) {
                    if (totalPages != pagePos.Total) {
                        totalPages = pagePos.Total;
                        footerText.setText("" + totalPages);
                        // The seek bar is 0-based while PagePosition is 1-based, so the maximum is
                        // total - 1 and progress is current - 1.
                        pageSeekBar.setMax(totalPages - 1);
                        AppHelper.b("updatePageNumber Total page change");
                        fbLockPage = true;
                    }
                    if (currentPage != pagePos.Current) {
                        currentPage = pagePos.Current;
                        currentPageText.setText("" + currentPage);
                        pageSeekBar.setProgress(currentPage - 1);
                        AppHelper.b("updatePageNumber Current page change");
                        fbLockPage = true;
                    }
                    // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
                    boolean isLandscape = getResources().getConfiguration().orientation == 2;
                    // cachedLoadResult holds the last seen "is landscape" state; null means
                    // nothing has been seen yet, which counts as a change. The label visibility
                    // and margin work below runs only when this changes, not on every page turn.
                    boolean orientationChanged = (cachedLoadResult == null)
                            || cachedLoadResult != isLandscape;
                    if (orientationChanged)
                        cachedLoadResult = getResources().getConfiguration().orientation == 2;

                    // In landscape the title, author and bottom label are hidden.
                    if (cachedLoadResult) {
                        if (orientationChanged) {
                            bookTitleTextView.setVisibility(View.INVISIBLE);
                            bottomLabel.setVisibility(View.INVISIBLE);
                            authorView.setVisibility(View.INVISIBLE);
                        }
                    } else if (AppHelper.m0(this) || isNightMode) {
                        if (orientationChanged) {
                            if (isNightMode) {
                                if (AppHelper.m0(this))
                                    authorView.setVisibility(View.VISIBLE);
                                bottomLabel.setVisibility(View.VISIBLE);
                            } else {
                                authorView.setVisibility(View.INVISIBLE);
                                bottomLabel.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // view cannot be null here, because pagePos is only non-null when view is
                    // non-null.
                    endOfText = view.getEndCursor().isEndOfText();
                    if (orientationChanged) updateMargins();
                    pageSeekBar.setEnabled(true);
                    hideLoadingSpinner();
                } else {
                    currentPageText.setText("?");
                    footerText.setText("?");
                    pageSeekBar.setEnabled(false);
                    showLoadingSpinner();
                }
                // Builds a label such as "<chapter title> - 12/240". In the loading state it shows
                // "?/?".
                bottomLabel.setText(getChapterTitle(currentChapter2) + " - "
                        + currentPageText.getText() + "/" + footerText.getText());

                if (!DeviceFlags.O) {
                    // The brightness icon and watermark appear only on page 1 of chapters 1 and 5,
                    // and are hidden on every other page.
                    if (currentPage == 1) {
                        int idx = currentChapter2;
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
            sizeFB = view != null && view.getContextHeight() != 1 ? 1 : 0;
        }

        // Shown once, on the last page of the last chapter
        if (!DeviceFlags.O) {
            // The end-of-book panel needs all of these: the last TOC chapter, the last page, and
            // the end of the text. Clearing hasDownloads and persisting it through ReaderSettings
            // keeps the panel from appearing again, including in later sessions.
            if (hasDownloads && currentChapter2 == tableOfContents.b.size() - 1
                    && currentPage == totalPages
                    && endOfText) {
                if (currentChapter == null)
                    currentChapter = createSettingsDialog();
                endOfBookLayout.setVisibility(View.VISIBLE);
                hasDownloads = false;
                ReaderSettings.d().S(hasDownloads);
            } else {
                endOfBookLayout.setVisibility(View.INVISIBLE);
            }
        }
        // A pending bookmark is held until more than three pages are known, so the jump is not
        // made against an incomplete layout. It is cleared before gotoBookmark runs, so it is
        // applied only once. While one is pending, the current page is not saved, so it cannot
        // overwrite the target.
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

    private DismissResult onLoadError(Integer status, String message) {
        isLoading      = false;
        isDialogShowing = false;
        dismissLoadingDialog();
        return null;
    }

    private void onHyperlinkPressed(ZLTextHyperlink hyperlink) {
        AppHelper.b("onHyperLinkPressed type " + hyperlink.Type + " id " + hyperlink.Id);
        if (hyperlink.Type == 1) {
            gotoAnchor(hyperlink.Id);
        } else if (hyperlink.Type == 2) {
            showFootnoteLink(hyperlink.Id);
        } else if (hyperlink.Type == 3) {
            processExternalLink(hyperlink.Id);
        }
    }

    /**
     * x is a chapter index and y is a position within the chapter in hundredths of a percent. For
     * example, page 50 of 200 gives 50 * 10000 / 200 = 2500. The reader jumps only when the
     * restored position differs from the current one.
     */
    private DismissResult onRestorePosition(Integer status, Integer x, Integer y) {
        isLoading = false;
        if (x != null && y != null) {
            int cur = currentChapter2;
            int pct = totalPages != 0 ? currentPage * 10000 / totalPages : 0;
            if (cur != x || pct != y)
                gotoBookmark(new BookmarkPosition(x, y));
        }
        isDialogShowing = false;
        dismissLoadingDialog();
        return null;
    }

    private void enableTouch() { canRefresh = true; }

    private void onMenuClick(View view) {
        if (zoomImageContainer.getVisibility() != View.VISIBLE)
            toggleMenuButton();
    }

    /**
     * The scale detector is fed every event first, even while gestures are locked, so pinch
     * tracking stays consistent. Returning false leaves the event free for other handlers.
     */
    private boolean onTouchGesture(ScaleGestureDetector scaleDetector, View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (gestureLocked) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On lift, a pending forward or backward flag moves to the next or previous chapter.
            // At either end of the book it shows the end dialog or a start-of-book message
            // instead. Both flags are then reset, so each gesture triggers at most one chapter
            // change.
            if (goingForward) {
                if (currentChapter2 < tableOfContents.b.size() - 1) {
                    gotoChapter(currentChapter2 + 1, BookmarkPosition.a());
                } else {
                    chapterEdge = false;
                    if (!DeviceFlags.O)
                        endOfBookLayout.setVisibility(View.INVISIBLE);
                    showEndOfBookDialog();
                }
            }
            if (goingBackward) {
                if (currentChapter2 > 0) {
                    gotoChapter(currentChapter2 - 1, BookmarkPosition.b());
                    if (!DeviceFlags.O)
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

    private void centerView(View anchorView) {
        choiceDialog.s(currentFontSize);
        choiceDialog.l(anchorView, -anchorRect.left, -dialogYOffset);
    }

    private void onTopButtonClick(View v) { showEinkPageSelector(); }
    private void onBottomButtonClick(View v) { showEinkPageSelector(); }

    /**
     * Loads a chapter, reusing the Book cached under its chapter index when there is one. Any
     * pending bookmark is dropped because it belonged to the previous chapter.
     */
    public final void gotoChapter(int chapterIndex, BookmarkPosition bookmarkPosition) {
        pendingBookmark  = null;
        currentChapter2  = chapterIndex;
        trimPageCache();

        Book nextBook = bookCache.get(currentChapter2);
        // An empty TOC cannot be read, so an error is logged and the activity exits.
        if (tableOfContents.b.size() <= 0) {
            ErrorLogger.b("Epub Reader TOC Error BookId " + bookId, new Throwable("TOC Size < 0"));
            showDownloadErrorAndExit();
            return;
        }

        String refResource;
        try {
            refResource = tableOfContents.b.get(currentChapter2).b();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            currentChapter2 = 0;
            refResource     = tableOfContents.b.get(0).b();
        }
        String bookUrl = baseDir + "/" + bookPath + refResource;
        // Percent-encoded spaces in TOC hrefs are turned into literal spaces so the path matches
        // the file on disk.
        if (bookUrl.contains("%20"))
            bookUrl = bookUrl.replaceAll("%20", " ");

        if (nextBook == null) {
            AppHelper.c("Check", "gotoChapter create new book nextBook");
            AppHelper.c("CheckDB", "previousPage = " + marginBottom + ", currentRefIndex = " + currentChapter2);
            // Characters 47 and 46 are '/' and '.', so the slug is the file name without its
            // extension. For example, "Text/ch03.xhtml" gives "ch03". The resource name needs a
            // '.' after its last '/'; otherwise substring throws.
            String slug = refResource.substring(refResource.lastIndexOf(47) + 1, refResource.lastIndexOf(46));
            String bookJson = epubJni.b(bookUrl, slug, bookTitle, bookAuthor,
                    bookLanguage, bookIndex, lastPageIndex, downloadDate, currentPageLimit);

            if (!isFirstLaunch)
                bookJson = DeviceProfiles.l(bookJson, buildDeviceProfile());

            writeToFile(new StringBuilder(bookJson), DeviceFlags.b + "/meb/log.txt");
            AppHelper.c("CheckMebEpubFBReaderActivity", "onCreate SerializerUtil deserializeBook");
            String bookData = isFirstLaunch
                    ? BookDecryptor.c(bookJson, bookUrl)
                    : bookJson;

            nextBook = new Book(bookUrl, bookTitle, "utf-8", bookData);
            // The cache is keyed by the index after the fallback, so a later call reuses this Book
            // without running the JNI conversion again.
            bookCache.put(currentChapter2, nextBook);
        }

        nextBook.setChapterIndex(chapterIndex);

        AppHelper.c("CheckMebEpubFBReaderActivity", "onCreate myFBReaderApp.openBook");

        // In list mode the chapter is parsed into PageItems for the RecyclerView and starts at
        // page 1. When going backward, it scrolls to the last item so the reader arrives at the
        // chapter's end.
        if (isFirstLaunch) {
            AppHelper.b("Start Convert");
            ArrayList<String> hrefs = new ArrayList<>();
            if (tableOfContents != null && tableOfContents.a != null)
                for (TocEntry entry : tableOfContents.a)
                    hrefs.add(ImagePathResolver.b(entry.b(), baseDir + "/" + containerInfo.a()));

            ParsedBook tempEpub = BookParser.a(nextBook.getRawData(), hrefs);
            highlightList.clear();
            highlightList.addAll(tempEpub.b());
            AppHelper.b("End Convert");
            pageAdapter.g(highlightList, tempEpub.a());

            currentPage = 1;
            totalPages  = highlightList.size();

            if (goingBackward)
                contentRecyclerView.getLayoutManager().x1(pageAdapter.getItemCount() - 1);
            else
                ((LinearLayoutManager) contentRecyclerView.getLayoutManager()).D2(pageAdapter.d(), 0);

            // The delay gives the RecyclerView time to lay out the new items before onPageLoaded
            // applies the bookmark.
            uiHandler.postDelayed(() -> onPageLoaded(bookmarkPosition), 300L);

        } else {
            currentPage = 0;
            // totalPages is set to -1 so the next refresh always sees a change in the total and
            // updates the labels once FBReader reports real pagination.
            totalPages  = -1;
            fbReaderApp.openBook(nextBook, bookmarkPosition, null, appNotifier);
        }
        updateTitleAndPageInfo();
    }

    public void gotoPage(int page) {
        AppHelper.b("MebEpubFBReaderActivity gotoPage " + page);
        fbReaderApp.gotoPage(page);
    }

    /**
     * The static accessors below read and write private state on behalf of code outside this
     * class. Each setter returns the value it stored.
     */
    public static int setSavedPage(MebEpubFBReaderActivity mebEpubFBReaderActivity, int i) {
        mebEpubFBReaderActivity.brightnessLevel2 = i;
        return i;
    }

    public static float getPinchScale(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.imageScaleX;
    }

    public static boolean setGoingBackward(MebEpubFBReaderActivity mebEpubFBReaderActivity, boolean z) {
        mebEpubFBReaderActivity.goingBackward = z;
        return z;
    }

    public static float setPinchScale(MebEpubFBReaderActivity mebEpubFBReaderActivity, float f) {
        mebEpubFBReaderActivity.imageScaleX = f;
        return f;
    }

    public static void applyDrawable(MebEpubFBReaderActivity mebEpubFBReaderActivity, Drawable drawable, String str) {
        mebEpubFBReaderActivity.showImage(drawable, str);
    }

    public static int getSavedPage(MebEpubFBReaderActivity mebEpubFBReaderActivity) {
        return mebEpubFBReaderActivity.brightnessLevel2;
    }
}
