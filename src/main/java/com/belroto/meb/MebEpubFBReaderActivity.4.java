package com.belroto.meb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.reader.model.ReaderTheme;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import unnamed.ActionItem;
import unnamed.AppHelper;
import unnamed.Book2;
import unnamed.BookmarkItem;
import unnamed.BookmarkPosition;
import unnamed.DatabaseManager;
import unnamed.DeviceConfig;
import unnamed.DisplayUtils;
import unnamed.EditableItem;
import unnamed.FontSize;
import unnamed.FontStyle;
import unnamed.ItemSource;
import unnamed.LocaleUtil;
import unnamed.PopupMenuItem;
import unnamed.ReaderActionListener;
import unnamed.ReaderEventListener;
import unnamed.ReaderMenuListener;
import unnamed.ReaderPageAdapter;
import unnamed.ReaderPopup;
import unnamed.ReaderPopupMenu;
import unnamed.ReaderSettings;
import unnamed.ScreenOrientation;
import unnamed.ScreenUtils;
import unnamed.SessionManager;
import unnamed.SourceItem;
import unnamed.User;
import unnamed.UserSession;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderEventListener,
        ZoomImageFragment.ZoomImageFragmentListener, ReaderMenuListener, IEinkChangePage, ReaderActionListener {

	public ZoomImageFragment zoomImageFragment;
	public ItemSource<SourceItem> itemSource;
	public Button fontButton;
	public int chapterIndex;
	public TextView bookTitleTextView;
	public TextView authorView;
	public TextView bottomLabel;
	public Button fontSizeButton;
	public EpubJni epubJni;
	public Typeface customTypeface;
	public ArrayList<EditableItem> bookmarks;
	public int bookId;
	public String bookId2;
	public String bookSource;
	public String baseDir;
	public RelativeLayout rootLayout;
	public String bookLanguage;
	public String bookAuthor;
	public int bookIndex;
	public int lastPageIndex;
	public int downloadDate;
	public int currentPageLimit;
	public TextView currentPageText;
	public TextView footerText;
	public FBReaderApp fbReaderApp;
	public TextView chapterNameTextView;
	public Config config;
	public ZLAndroidWidget androidWidget;
	public RecyclerView contentRecyclerView;
	public ReaderPageAdapter pageAdapter;
	public Button themeButton;
	public ReaderSettings readerSettings;
	public Boolean cachedLoadResult = null;
	public String epubPath = null;
	public int currentChapter2 = 0;
	public String bookTitle = "";
	public int userId = 0;
	public final UserSession userSession = SessionManager.getSession();
	public ReaderTheme readerTheme = ReaderTheme.NORMAL;
	public boolean isSample = false;
	public int pageMode = 1;
	public boolean isNightMode = false;
	public ActionItem bookmarkAction = new ActionItem(com.belroto.meb.R.drawable.iconbookmark, "");
	public int orientationId = 0;
	public Runnable hideControlsRunnable = new Runnable() {
		@Override
		public void run() {
			// 0 is View.VISIBLE; the auto-hide never runs on e-ink devices.
			if (!DeviceConfig.isEink && MebEpubFBReaderActivity.this.menuLayout.getVisibility() == 0) {
				MebEpubFBReaderActivity.this.hideMenu();
			}
		}
	};
	public Handler handler = new Handler();
	public FontStyle colorTheme = (fontStyles = FontStyle.getAll())[5];
	public FontSize fontSize = FontSize.FONT_SIZE_XL;
	public boolean isFirstLaunch = true;
	public boolean isOrientationLocked = false;
	public boolean keepScreenOn = true;
	public Rect anchorRect = new Rect(0, 0, 0, 0);
	public ReaderPopupMenu activeBookmark = null;
	public boolean actionPending = false;
	public long lastTimestamp = -1L;

	public void hideMenu() {
		setControlsVisible(!DeviceConfig.isEink);
	}

	public final void applyOrientation(ScreenOrientation screenorientation) {
		setRequestedOrientation(screenorientation.getActivityOrientation());
		LocaleUtil.update();
	}

	public void setControlsVisible(boolean visible) {
		runOnUiThread(() -> applyControlsVisibility(visible));
	}

	public final void enableThemeFilter(Drawable drawable) {
		MyBindingAdapterKt.setEnableThemeFilter(drawable, Boolean.TRUE);
	}

	@Override
	public void onPopupItemClick(View view, PopupMenuItem menuitem) {
		ReaderPopup popup = this.activeBookmark;
		if (popup != null) {
			popup.dismiss();
		}
		changeChapterFromUrl(menuitem.url);
	}

	public void readIntentExtras() {
		this.bookTitle = getIntent().getStringExtra("bookName");
		this.bookAuthor = getIntent().getStringExtra("categoryName");
		this.bookLanguage = getIntent().getStringExtra("publisherName");
		this.bookId2 = getIntent().getExtras().getString("bookIdStr");
		this.bookSource = getIntent().getStringExtra("valid_through_date");
		this.isSample = getIntent().getBooleanExtra("isSample", false);
		// isNightMode holds the "show_page_number_epub" setting, and updateMargins uses it to
		// enlarge the bottom margin.
		this.isNightMode = isPageNumberShown();
		if (this.bookSource == null) {
			this.bookSource = "";
		}
		try {
			this.bookId = Integer.parseInt(this.bookId2);
		} catch (NumberFormatException numberFormatException) {
			numberFormatException.printStackTrace();
			this.bookId = -1;
		}
		String stringExtra = getIntent().getStringExtra("buyDate");
		// "0", "null" and "" all mean no date and map to 0. For buyDate a null value is not caught
		// here and goes on to parseDate.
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
		// These two reads discard their results.
		getIntent().getIntExtra("series_id", 0);
		getIntent().getIntExtra("series_issue_id", 0);
		this.epubPath = getIntent().getExtras().getString("source");
		AppHelper.logTag("Check", "mpub source: " + this.epubPath);
		String string = getIntent().getExtras().getString("preOptKey");
		String string2 = getIntent().getExtras().getString("optKey");
		AppHelper.logTag("Check", "******* preOptKey= " + string + " optKey= " + string2);
		// The id passed to EpubJni is bookIdStr minus the bookIdOffset extra, e.g. "1050" with
		// offset 50 gives "1000". Unlike the parse above, this parseInt is not guarded, so a
		// non-numeric bookIdStr throws here even though bookId already fell back to -1.
		this.epubJni = new EpubJni(string, string2, "" + (Integer.parseInt(this.bookId2) - getIntent().getExtras().getInt("bookIdOffset")), getIntent().getStringExtra("categoryIdStr"), getIntent().getStringExtra("publisherIdStr"));
		String str = this.epubPath;
		// 46 is the character '.', so baseDir is the source path without its last extension, e.g.
		// "/x/book.epub" becomes "/x/book". A null source or one without a dot throws here.
		this.baseDir = str.substring(0, str.lastIndexOf(46));
		String stringExtra5 = getIntent().getStringExtra("allowCaptureCode");
		AppHelper.log("book " + this.bookId2 + " allowCaptureCode '" + stringExtra5);
		AppHelper.log("MebEpubFBReaderActivity onCreate TempDirectoryOption " + MyApplication.storagePath + " '" + Paths.TempDirectoryOption.getValue() + "'");
		String s2 = AppHelper.getCurrentUser().getUserId();
		// If the user id is not numeric, userId keeps its previous value, 0 by default.
		try {
			this.userId = Integer.parseInt(s2);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// block screenshots unless capturing is allowed for this book
		if (!Book2.evaluateCaptureCode(s2, this.bookId2, stringExtra5)) {
			// FLAG_SECURE (8192) is set when Book2.evaluateCaptureCode returns false, so
			// screenshots and screen recording show this window blank; it must be set before
			// content is drawn to cover the first frame.
			getWindow().setFlags(8192, 8192);
		}
		ReaderSettings settings = ReaderSettings.getInstance();
		this.readerSettings = settings;
		if (DeviceConfig.isEink) {
			this.chapterIndex = settings.getChapterIndex();
			int half = this.readerSettings.getChapterIndex() / 2;
		}
		this.isFirstLaunch = !this.readerSettings.hasLaunchedBefore();
		this.isOrientationLocked = this.readerSettings.isOrientationLocked();
		this.config = Config.Instance();
		saveReaderSettings();
		// An existing FBReaderApp singleton is reused; one is only created when none exists yet.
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
			// 128 is FLAG_KEEP_SCREEN_ON; clearing it in the else branch matters because the
			// window may still carry the flag from an earlier setting.
			getWindow().addFlags(128);
		} else {
			getWindow().clearFlags(128);
		}
		// The window must be set before initWindow, and the listener is added last, once the app
		// is wired to this activity.
		this.fbReaderApp.setWindow(this);
		this.fbReaderApp.initWindow();
		this.fbReaderApp.addListener(this);
	}

	public void applyFontStyle(FontStyle t) {
		this.colorTheme = t;
		customTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + colorTheme.getFileName());
		// While isFirstLaunch holds, style changes go to the page adapter; otherwise they are
		// written into the FBReader config, and a non-positive line spacing removes the key so the
		// default applies.
		if (this.isFirstLaunch) {
			this.pageAdapter.setFontStyle(colorTheme);
		} else {
			this.config.setValue(new StringPair("Style", "Base:fontFamily"), colorTheme.getName());
			if (colorTheme.getLineSpacing() > 0) {
				this.config.setValue(new StringPair("Style", "Base:lineSpacing"), "" + colorTheme.getLineSpacing());
			} else {
				this.config.unsetValue(new StringPair("Style", "Base:lineSpacing"));
			}
		}
		// Font size is reapplied because its result depends on the new style's size factor.
		this.applyFontSize(this.fontSize);
		this.fbReaderApp.onBookUpdated(this.fbReaderApp.getCurrentBook());
		this.fontButton.setText(t.getName());
	}

	@Override
	public void onBookmarkMenuClick(View view, boolean check, EditableItem item) {
		if (!check) {
			String editableTitle = (String) item.getEditingTitle().get();
			// Leaving edit mode with a blank or unchanged title restores the saved title; only a
			// real change is saved and the list refreshed.
			if (editableTitle == null || editableTitle.trim().isEmpty() || editableTitle.equals(item.getTitle().get())) {
				String fallback = (String) item.getTitle().get();
				if (fallback != null) {
					item.getEditingTitle().set(fallback);
				}
			} else {
				item.getTitle().set(editableTitle);
				item.getItem().setTitle(editableTitle);
				refreshBookmarkList();
			}
		} else {
			item.getEditingTitle().set(item.getTitle().get());
		}
	}

	public final boolean isOrientationLockEnabled() {
		return this.isOrientationLocked;
	}

	public void setOrientationAndSave(ScreenOrientation screenorientation, boolean save, boolean force) {
		// Same orientation without force is a no-op apart from reapplying the default orientation,
		// so the button and database are not touched again.
		if (this.orientationId == screenorientation.getId() && !force) {
			if (this.orientationId == ScreenOrientation.getDefault().getId()) {
				applyOrientation(screenorientation);
			}
			return;
		}
		this.orientationId = screenorientation.getId();
		applyOrientation(screenorientation);
		updateModeButton(screenorientation);
		if (save) {
			User user = this.userSession.getCurrentUser();
			if (user != null) {
				user.setOrientation(screenorientation.getId());
				try {
					SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
					if (database != null) {
						// On any failure the database is closed before rethrowing; on success it
						// is closed once below, so each openDatabase is matched by one
						// closeDatabase.
						try {
							database.execSQL("UPDATE users SET orientation = ? WHERE user_name = ?;",
									new Object[] { screenorientation.getId(), user.getUserName() });
						} catch (Throwable th) {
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

	public boolean isPageNumberShown() {
		SQLiteDatabase db = AppHelper.dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM users WHERE user_name = ?;", new String[] { AppHelper.getCurrentUser().getUserName() });
		int pageNumberMode = 0;
		// With no matching user row the mode stays 0 and page numbers count as hidden.
		if (cursor.moveToFirst()) {
			int column = cursor.getColumnIndex("show_page_number_epub");
			pageNumberMode = cursor.getInt(column);
		}
		cursor.close();
		return pageNumberMode > 0;
	}

	public final void updateMargins() {
		// A null cachedLoadResult is treated as false. Margins are the base dp values scaled by
		// sizeScaleFactor, e.g. top 10 on a small screen with data times 3.0 gives 30.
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
		// When page numbers are shown, the bottom margin grows to 15 or 35 on large screens and 15
		// or 25 otherwise, depending on hasData, leaving room for the footer.
		if (this.isNightMode) {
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

	public final void applyWindowInsets() {
		this.anchorRect = ScreenUtils.getSafeInsets(this, true);
		if (this.rootLayout != null) {
			this.rootLayout.setPadding(this.anchorRect.left, 0, this.anchorRect.right, this.anchorRect.bottom);
			// A nonzero top inset moves the reader widget down by a margin instead of padding the
			// root layout, whose top padding stays 0.
			if (this.anchorRect.top != 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.androidWidget.getLayoutParams();
				params.setMargins(0, this.anchorRect.top, 0, 0);
			}
		}
		if (this.zoomImageFragment != null) {
			this.zoomImageFragment.setPadding(this.anchorRect.left, this.anchorRect.top, this.anchorRect.right, this.anchorRect.bottom);
		}
	}

	public void applyFontSize(FontSize fontsize) {
		double scaleFactor = DisplayUtils.dpToPx(1.0F, this) * this.dpScaleFactor;
		this.fontSize = fontsize;
		double multiplier = 1.0;
		if (this.colorTheme != null) {
			multiplier = this.colorTheme.getSizeFactor();
		}
		double baseSize;
		if (ScreenUtils.isTablet()) {
			baseSize = fontsize.getSizeTablet();
		} else {
			baseSize = fontsize.getSize();
		}
		// Pixel size is the size for the device class times the style's size factor times
		// px-per-dp and dpScaleFactor; the cast truncates, so 23.9 becomes 23.
		int size = (int)(baseSize * multiplier * scaleFactor);
		if (this.isFirstLaunch) {
			// While isFirstLaunch holds, the page adapter gets the size rescaled to a 160 dpi
			// baseline, e.g. 60 px at 480 dpi gives 60*160*100/480/100 = 20. The *100 then /100
			// keeps integer division from dropping precision early.
			int adjusted = size * 160 * 100 / ScreenUtils.getDensityDpi(this) / 100;
			this.pageAdapter.setFontSize(adjusted);
		} else {
			this.config.setValue(new StringPair("Style", "Base:fontSize"), "" + size);
		}
		this.updateFontSizeLabel(fontsize);
		this.fbReaderApp.onBookUpdated(this.fbReaderApp.getCurrentBook());
	}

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

	public void applyTheme(ReaderTheme theme) {
		AppHelper.log("setThemeMode " + theme.getStrValue());
		this.readerTheme = theme;
		switch(theme) {
			case NORMAL: {
				if (this.isFirstLaunch) {
					this.pageAdapter.setTheme(theme);
				} else {
					this.config.setValue(new StringPair("Options", "ColorProfile"), DeviceConfig.isEink ? "einkDefaultLight" : "defaultLight");
				}

				this.authorView.setTextColor(Color.parseColor("#88292929"));
				this.bottomLabel.setTextColor(Color.parseColor("#88292929"));
				this.bookTitleTextView.setTextColor(Color.parseColor("#88292929"));
				this.contentRecyclerView.setBackgroundColor(Color.WHITE);
				if (DeviceConfig.isEink) {
					this.themeButton.setText(LocaleUtil.getString(R.string.normal_theme_text));
				}
				break;
			}
			case SEPIA: {
				if (this.isFirstLaunch) {
					this.pageAdapter.setTheme(theme);
				} else {
					this.config.setValue(new StringPair("Options", "ColorProfile"), "defaultSepia");
				}

				this.authorView.setTextColor(Color.parseColor("#88292929"));
				this.bottomLabel.setTextColor(Color.parseColor("#88292929"));
				this.bookTitleTextView.setTextColor(Color.parseColor("#88292929"));
				this.contentRecyclerView.setBackgroundColor(Color.argb(255, 245, 239, 220));
				if (DeviceConfig.isEink) {
					this.themeButton.setText(LocaleUtil.getString(R.string.sepia_theme_text));
				}
				break;
			}
			case NIGHT: {
				if (this.isFirstLaunch) {
					this.pageAdapter.setTheme(theme);
				} else {
					this.config.setValue(new StringPair("Options", "ColorProfile"), "defaultDark");
				}

				this.authorView.setTextColor(Color.parseColor("#66FEFCF1"));
				this.bottomLabel.setTextColor(Color.parseColor("#66FEFCF1"));
				this.bookTitleTextView.setTextColor(Color.parseColor("#66FEFCF1"));
				this.contentRecyclerView.setBackgroundColor(Color.BLACK);
				if (DeviceConfig.isEink) {
					this.themeButton.setText(LocaleUtil.getString(R.string.night_theme_text));
				}
				break;
			}
			case DARK: {
				if (this.isFirstLaunch) {
					this.pageAdapter.setTheme(theme);
				} else {
					this.config.setValue(new StringPair("Options", "ColorProfile"), "defaultDarkMode");
				}

				this.authorView.setTextColor(Color.parseColor("#66FEFCF1"));
				this.bottomLabel.setTextColor(Color.parseColor("#66FEFCF1"));
				this.bookTitleTextView.setTextColor(Color.parseColor("#66FEFCF1"));
				this.contentRecyclerView.setBackgroundColor(Color.BLACK);
				if (DeviceConfig.isEink) {
					this.themeButton.setText(LocaleUtil.getString(R.string.dark_theme_text));
				}
				break;
			}
			default:
				break;
		}

		// While isFirstLaunch holds, the adapter handles the theme itself, so the FBReader book is
		// only refreshed otherwise.
		if (!this.isFirstLaunch) {
			this.fbReaderApp.onBookUpdated(this.fbReaderApp.getCurrentBook());
		}
	}

	@Override
	public void onBookmarkClick(View child, ReaderBookmarkViewModel model) {
		BookmarkPosition newBookmark = createBookmarkFromCurrentPosition();
		// A bookmark at a position already in the list is dropped, so each position is stored only
		// once.
		for (EditableItem existing : this.bookmarks) {
			if (((BookmarkItem) existing.getItem()).getBookmark().isSamePosition(newBookmark)) {
				AppHelper.logTag("Check", "addbookmark already add in mebBookmark " + newBookmark + " : " + existing);
				return;
			}
		}
		addBookmark(newBookmark);
		ArrayList<EditableItem> updated = this.bookmarks;
		model.getAdapter().updateItems(updated, null);
	}

	public void updateTitleAndPageInfo() {
		this.bookmarkAction.getTitle().set(this.bookTitle + " : " + this.getChapterTitle(this.currentChapter2));
		this.chapterNameTextView.setText(this.getChapterTitle(this.currentChapter2));
		String displayText = this.getChapterTitle(this.currentChapter2) + " - " + this.currentPageText.getText() + "/" + this.footerText.getText();
		this.bottomLabel.setText(displayText);
	}
}
