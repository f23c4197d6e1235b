package com.belroto.meb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.epub.EpubHandleCallback;
import com.belroto.meb.epub.EpubLayoutManager;
import com.belroto.meb.util.EinkUtilKt;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.xml.sax.Attributes;
import unnamed.AppHelper;
import unnamed.AuthCallback;
import unnamed.BookElement;
import unnamed.BookPage;
import unnamed.BookmarkItem2;
import unnamed.DateUtil;
import unnamed.DeviceFlags;
import unnamed.FontSize;
import unnamed.FontStyle;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import unnamed.L2;
import unnamed.LocaleUtil;
import unnamed.PageCallback;
import unnamed.ReaderActivityCallback;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderLayoutBinding;
import unnamed.ReaderPopup;
import unnamed.ReaderSession;
import unnamed.ReaderStyleController;
import unnamed.ReaderTabletLayoutBinding;
import unnamed.ToolbarButtonItem;
import unnamed.UIUtils;
import unnamed.m3;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener, ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, AuthCallback, IEinkChangePage, ReaderActivityCallback {
    public String epubPath = null;

    public EpubJni epubJni;

    public String bookPath;
    public String bookSource;
    public String baseDir;
    public int bookIndex;
    public TextView infoTextView;
    public TextView hintLabel;

    public int anchorMode = 0;

    public int currentPage = 0;
    public BookmarkItem2 currentFontSize = BookmarkItem2.DEFAULT;

    public int dialogYOffset = 0;

    public SeekBar pageSeekBar;
    public TextView bottomLabel;
    public TextView authorView;
    public TextView currentPageText;
    public TextView chapterTitleText;
    public TextView bookTitleText;
    public TextView footerText;
    public Button fontSizeButton;
    public TextView chapterNameTextView;
    public Button modeButton;
    public Button themeButton;
    public TextView bookTitleTextView;
    public Button einkAlignButton;
    public View leftTopPanel, topRightWatermarkView, bottomLeftWatermarkView, bottomRightWatermarkView, leftPaginationDivider;

    public Button menuButton2;
    public Button backButton;
    public Button shareButton;
    public Button handModeButton;
    public ImageButton menuButton;
    public Button fontButton;
    public ProgressBar progressBar;

    public RelativeLayout rootLayout;
    public ZLAndroidWidget androidWidget;
    public RecyclerView contentRecyclerView;
    public ImageView currentPageImage;
    public ImageView nextPageImage;

    public ReaderStyleController pageAdapter;
    public ReaderSession readerSession;

    public FrameLayout topBar;
    public Toolbar toolbar;
    public LinearLayout bottomBar;

    public AnimationSet hideAnimation;
    public AnimationSet bottomBarHideAnimation;

    public ZoomImageFragment zoomImageFragment;

    public View contentView;


    public boolean fromMyBooksCheck = false;

    public FontSize fontSize = FontSize.FONT_SIZE_XL;
    public boolean fullScreen = false;
    public boolean isFirstLaunch = true;
    public boolean isOrientationLocked = false;
    public boolean pageTurnEnabled = true;


    public boolean goingBackward = false;

    public boolean goingForward = false;


    public boolean chapterEdge = false;

    public boolean keepScreenOn = true;

    public RelativeLayout gotoDrawerHintLayout;
    public ImageView arrowNaviImage;
    public TextView gotoDrawerHintTextView;
    public ImageView coverImage;
    public FontStyle[] fontFamilies;
    public FontStyle colorTheme = (fontFamilies = FontStyle.getAll())[5];
    public ImageView brightnessIcon;
    public ImageView bottomWatermarkImage;

    public boolean isTouchEnabled = true;
    public ReaderPopup currentChapter = null;
    public FrameLayout leftPanelFrame;
    public FrameLayout zoomImageContainer;

    public ToolbarButtonItem bookmarkAction = new ToolbarButtonItem(com.belroto.meb.R.drawable.iconbookmark, "");
    public Date lastInteractionTime = DateUtil.now();
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (!DeviceFlags.isEink && bottomBar.getVisibility() == View.VISIBLE) {
                hideMenu();
            }
        }
    };

    /**
     * Builds the reader screen. If no user profile can be loaded, it finishes with a result and
     * returns before any view lookup, so none of the fields below are set in that case.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupLayout(Bundle bundle) {
        // The theme has to be set before any view is inflated, so that the inflated views pick up
        // its attributes.
        setTheme(getEffectiveTheme().getActivityThemeResId());

        bookmarkAction.getShowBackButton().m(true);

        bookmarkAction.getShowOptionMenuButton().m(true);

        // Tablets and phones inflate different layouts, but both bind the same toolbar item and
        // page action listener. contentView is taken from either binding, so the view ids looked
        // up below must exist in both layouts.
        if (AppHelper.isTablet(this)) {
            ReaderTabletLayoutBinding binding = (ReaderTabletLayoutBinding) L2.d(getLayoutInflater(), com.belroto.meb.R.layout.mebfbreaderlayouttablet, null, false);
            binding.setToolbarItem(bookmarkAction);
            binding.setPageActionListener(pageActionListener);
            contentView = binding.K();
        } else {
            ReaderLayoutBinding binding2 = (ReaderLayoutBinding) L2.d(getLayoutInflater(), com.belroto.meb.R.layout.mebfbreaderlayout, null, false);
            binding2.setToolbarItem(bookmarkAction);
            binding2.setPageActionListener(pageActionListener);
            contentView = binding2.K();
        }
        // The base layout is the activity's own content. The inflated reader layout is attached
        // later, inside view_container.
        setContentView(com.belroto.meb.R.layout.base_reader_layout);
        // Tries to load the profile once more before giving up. The second null check decides
        // whether the screen closes.
        if (AppHelper.getUserProfile() == null) {
            AppHelper.log("Check", "GlobalVariables.loadUserProfile");
            AppHelper.loadUserProfile(this);
            if (AppHelper.getUserProfile() == null) {
                // 128 is FLAG_KEEP_SCREEN_ON, so the screen is no longer held on once the reader
                // closes.
                getWindow().clearFlags(128);
                Intent intent = new Intent();
                // The extra is only added when the reader was opened from the my-books check, so
                // the caller can tell that it should rerun that check.
                if (this.fromMyBooksCheck) {
                    intent.putExtra("message", "checkIsMyBooksValidAsync");
                }
                // -1 is RESULT_OK. The caller gets a normal result, and may get the message extra
                // with it.
                setResult(-1, intent);
                finish();
                return;
            }
        }

        this.androidWidget = (ZLAndroidWidget) contentView.findViewById(com.belroto.meb.R.id.main_view);
        contentRecyclerView = (RecyclerView) contentView.findViewById(com.belroto.meb.R.id.fbReaderRecyclerView);

        // The recycler-based paging, the pinch handling and the scroll tracking are only wired up
        // when page turning is enabled. Otherwise the FBReader widget is left visible.
        if (pageTurnEnabled) {
            View.OnClickListener menuClickListener = view -> onMenuClick(view);
            ScaleGestureDetector detector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
                // Reads the image width from its width attribute, or from an inline style when that is absent.
                public final String getWidthValue(Attributes attributes) {
                    String value2 = attributes.getValue("width");
                    if (value2 == null) {
                        String value3 = attributes.getValue("style");
                        if (value3 != null) {
                            Matcher matcher = Pattern.compile("(?:\\s+|\\A)width\\s*:\\s*(.*?)(?:;|\\s|$)").matcher(value3);
                            if (matcher.find()) {
                                value2 = matcher.group(1);
                            }
                        }
                    }
                    return value2;
                }

                // Each scale step is passed on with its focus point. Returning false makes the
                // detector keep measuring the scale from the start of the gesture rather than from
                // the last step.
                public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                    AppHelper.log("EpubFBReader", "onScale = " + scaleGestureDetector.getScaleFactor());
                    onImageScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                    return false;
                }

                // Records the focus point and looks for an img element in the page under it. It
                // returns true, which starts the gesture, only when an image source is found.
                // Otherwise the pinch is ignored.
                public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                    setPinchScale(MebEpubFBReaderActivity.this, scaleGestureDetector.getFocusX());
                    setScrollOffsetX(MebEpubFBReaderActivity.this, scaleGestureDetector.getFocusY());
                    View findChildViewUnder = getBookmarkRecycler(MebEpubFBReaderActivity.this).findChildViewUnder(getPinchScale(MebEpubFBReaderActivity.this), getScrollOffsetX(MebEpubFBReaderActivity.this));
                    if (findChildViewUnder != null) {
                        // The adapter position is one higher than the page index, which is why 1
                        // is subtracted.
                        int position = getBookmarkRecycler(MebEpubFBReaderActivity.this).getLayoutManager().h0(findChildViewUnder) - 1;
                        // The right content padding is taken off both sides of the child view, so
                        // the image box is inset equally on the left and the right.
                        float dimension = MebEpubFBReaderActivity.this.getResources().getDimension(com.belroto.meb.R.dimen.epub_span_content_padding_right);
                        float left = ((float) findChildViewUnder.getLeft()) + dimension;
                        float right = ((float) findChildViewUnder.getRight()) - dimension;
                        float top = (float) findChildViewUnder.getTop();
                        float bottom = (float) findChildViewUnder.getBottom();
                        AppHelper.log("EpubFBReader", "onScaleBegin pos = " + position + " focus " + getPinchScale(MebEpubFBReaderActivity.this) + "," + getScrollOffsetX(MebEpubFBReaderActivity.this));
                        BookPage page = getChapterRecyclerAdapter(MebEpubFBReaderActivity.this).getPage(position);
                        if (page != null) {
                            // Only the first img element in the page is used. Any later images on
                            // the same page are never zoomed.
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
                                // This flag is set before the image loads and cleared again in
                                // onScaleEnd. If the load fails, it stays set until the gesture
                                // ends.
                                setFontChanging(MebEpubFBReaderActivity.this, true);
                                // This copy is needed because the callback below needs an
                                // effectively final value.
                                final String widthText = widthValue;
                                ImageLoader.with(AppHelper.getContext()).load(imageSrc).into(
                                        new ImageLoadCallback<Drawable>() {
                                            @Override
                                            public void onSuccess(Drawable drawable, String imageTag) {
                                                Matrix matrix = new Matrix();
                                                // Fits the image inside the child view's box, or
                                                // inside the width the EPUB declares. For example,
                                                // with a 400x600 image in an 800x600 box, the width
                                                // ratio is 2, which would make it 1200 tall. That is
                                                // too tall, so the height ratio of 1 is used
                                                // instead.
                                                int imageWidth = drawable.getIntrinsicWidth();
                                                int imageHeight = drawable.getIntrinsicHeight();
                                                float maxWidth = right - left;
                                                float maxHeight = bottom - top;
                                                if (widthText != null) {
                                                    // "300px" becomes 300 converted through toPixels. If
                                                    // the number does not parse, the box width is kept.
                                                    if (widthText.contains("px")) {
                                                        String widthNumber = widthText.replace("px", "");
                                                        try {
                                                            maxWidth = AppHelper.toPixels(Integer.parseInt(widthNumber), MebEpubFBReaderActivity.this);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    // A percentage is applied to the box width. For
                                                    // example, "50%" in an 800 wide box gives 400. A
                                                    // value such as "50.5%" does not parse, so the box
                                                    // width is kept.
                                                    if (widthText.contains("%")) {
                                                        String widthNumber = widthText.replace("%", "");
                                                        try {
                                                            maxWidth = maxWidth * (((float) Integer.parseInt(widthNumber)) / 100.0f);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                // The scale is uniform, so the aspect ratio is kept.
                                                // The height check makes sure the scaled image never
                                                // goes beyond the box height.
                                                float ratio = maxWidth / imageWidth;
                                                if (ratio * imageHeight > maxHeight) {
                                                    ratio = maxHeight / imageHeight;
                                                }
                                                matrix.postScale(ratio, ratio);
                                                // Centres the scaled image in the box. For example,
                                                // 800 - 400*1 leaves 400, so the image is shifted
                                                // 200 right of left. The vertical position is moved
                                                // up by the top padding so it lines up with the
                                                // content area.
                                                float translateXAxis = ((right - left) - (imageWidth * ratio)) / 2.0f;
                                                float translateY = (((bottom - top) - (imageHeight * ratio)) / 2.0f + top) - ((float) getPaddingRect(MebEpubFBReaderActivity.this).top);
                                                matrix.postTranslate(translateXAxis + left, translateY);
                                                applyDrawableMatrix(MebEpubFBReaderActivity.this, null, imageTag, matrix);
                                            }

                                            @Override
                                            public boolean isSafeToAssignImage() {
                                                return true;
                                            }

                                            @Override
                                            public void onFailure(Exception exception, String imageUrl) {}
                                        }
                                );
                                return true;
                            }
                        }
                    }
                    return false;
                }

                public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                    AppHelper.log("EpubFBReader", "onScaleEnd");
                    setFontChanging(MebEpubFBReaderActivity.this, false);
                }
            });
            // Every touch on the recycler goes to onTouchGesture together with the detector, so
            // pinches can be told apart from scrolls.
            contentRecyclerView.setOnTouchListener((view, motionEvent) -> onTouchGesture(detector, view, motionEvent));
            contentRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    // Returning true uses up the fling. While pages are locked, flings therefore
                    // do not scroll the list.
                    return isPageLocked(MebEpubFBReaderActivity.this);
                }
            });
            // Chapter boundaries set three flags together. Reaching the start unlocks paging.
            // Reaching the end locks paging and marks backward movement. A chapter change locks
            // paging and asks for a page refresh.
            LinearLayoutManager linearLayoutManager = new EpubLayoutManager(this, new PageCallback() {
                @Override
                public void onReachStart() {
                    setShouldRefreshPage(MebEpubFBReaderActivity.this, false);
                    setGoingBackward(MebEpubFBReaderActivity.this, false);
                    setPageLocked(MebEpubFBReaderActivity.this, false);
                }

                @Override
                public void onReachEnd() {
                    setShouldRefreshPage(MebEpubFBReaderActivity.this, false);
                    setGoingBackward(MebEpubFBReaderActivity.this, true);
                    setPageLocked(MebEpubFBReaderActivity.this, true);
                }

                @Override
                public void onChapterChanged() {
                    setShouldRefreshPage(MebEpubFBReaderActivity.this, true);
                    setGoingBackward(MebEpubFBReaderActivity.this, false);
                    setPageLocked(MebEpubFBReaderActivity.this, true);
                }
            });
            linearLayoutManager.E2(1);
            // The manager is configured before it is attached, so that the first layout pass
            // already uses that setting.
            contentRecyclerView.setLayoutManager(linearLayoutManager);
            ReaderStyleController chapterRecyclerAdapter = new ReaderStyleController(menuClickListener, this, new EpubHandleCallback() {
                @Override
                public void scrollToPosition(int position) {
                    ((LinearLayoutManager) getBookmarkRecycler(MebEpubFBReaderActivity.this).getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }

                @Override
                public void onFootnote(String id) {
                    showFootnote(id);
                }

                @Override
                public void onClickImage(String url) {
                    applyDrawable(MebEpubFBReaderActivity.this, null, url);
                }

                @Override
                public void onClickUrl(String url) {
                }
            }, this.colorTheme);
            this.pageAdapter = chapterRecyclerAdapter;
            contentRecyclerView.setAdapter(chapterRecyclerAdapter);
            contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    super.onScrollStateChanged(recyclerView, i);
                }

                // Works out the progress as a percentage of the part of the content that can be
                // scrolled. For example, with a range of 5000, an extent of 1000 and an offset of
                // 2000, the progress is 2000*100/4000 = 50.
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Updates the page number and progress only when the scroll was not caused by
                    // a hand-mode change. The flag is then cleared, so it only covers one scroll
                    // callback.
                    if (!isHandModeChanging(MebEpubFBReaderActivity.this)) {
                        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                        int computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
                        int progress = (int) ((((double) computeVerticalScrollOffset) * 100.0d) / ((double) ((float) (recyclerView.computeVerticalScrollRange() - computeVerticalScrollExtent))));
                        MebEpubFBReaderActivity mebEpubFBReaderActivity = MebEpubFBReaderActivity.this;
                        // The page number is refreshed only when the first visible item differs
                        // from currentPage.
                        if (mebEpubFBReaderActivity.currentPage != ((LinearLayoutManager) getBookmarkRecycler(mebEpubFBReaderActivity).getLayoutManager()).a2()) {
                            updatePageNumber();
                        }
                        pageSeekBar.setProgress(progress);
                    }
                    setHandModeChanging(MebEpubFBReaderActivity.this, false);
                }
            });
            // 8 is GONE, so only the recycler shows the book.
            this.androidWidget.setVisibility(8);
        }

        this.rootLayout = (RelativeLayout) contentView.findViewById(com.belroto.meb.R.id.epubRootLayout);

        // The drawing cache is turned on so that the root layout can be drawn into a bitmap.
        this.rootLayout.setDrawingCacheEnabled(true);

        // 33554432 is SCROLLBARS_OUTSIDE_OVERLAY.
        this.rootLayout.setScrollBarStyle(33554432);

        this.topBar = (FrameLayout) contentView.findViewById(com.belroto.meb.R.id.epubBookTopBar);
        this.toolbar = (Toolbar) contentView.findViewById(com.belroto.meb.R.id.readerTitleBar);
        int i2 = this.dialogYOffset;
        // A positive dialog offset makes the top bar taller by that amount and pushes the toolbar
        // down by it. A value of 0 or less leaves the layout as it is.
        if (i2 > 0) {
            this.topBar.getLayoutParams().height = (int) (((float) i2) + UIUtils.getDimension(com.belroto.meb.R.dimen.tool_bar_with_option_menu_height));
            ((FrameLayout.LayoutParams) this.toolbar.getLayoutParams()).setMargins(0, this.dialogYOffset, 0, 0);
        }

        this.fontSizeButton = (Button) contentView.findViewById(com.belroto.meb.R.id.readerFontSizeButton);
        this.fontSizeButton.setTextColor(ThemeBindingHelper.linkColor());
        ((TextView) contentView.findViewById(com.belroto.meb.R.id.readerFontSizeArrow)).setTextColor(ThemeBindingHelper.linkColor());
        this.pageSeekBar = (SeekBar) contentView.findViewById(com.belroto.meb.R.id.readerPageSeekBar);
        // Many of the button icons below take index 1 of the compound drawables, which is the top
        // drawable.
        enableThemeFilter(this.pageSeekBar.getProgressDrawable());
        this.chapterTitleText = (TextView) contentView.findViewById(com.belroto.meb.R.id.readerFontTextView);
        this.bookTitleText = (TextView) contentView.findViewById(com.belroto.meb.R.id.readerTextSizeTextView);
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
        // E-ink devices get a brightness button and an align button labelled with the current font
        // size name.
        if (DeviceFlags.isEink) {
            this.menuButton2 = (Button) contentView.findViewById(com.belroto.meb.R.id.einkBrightness);
            this.menuButton2.setVisibility(View.VISIBLE);
            this.menuButton2.setText(com.belroto.meb.R.string.brightness_text);
            this.menuButton2.setOnClickListener(view -> EinkUtilKt.showBrightnessDialog());
            this.einkAlignButton = (Button) contentView.findViewById(com.belroto.meb.R.id.einkAlignButton);
            this.einkAlignButton.setVisibility(View.VISIBLE);
            this.einkAlignButton.setText(this.currentFontSize.getName());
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
        this.chapterTitleText.setText(LocaleUtil.getString(com.belroto.meb.R.string.font_text) + ":");
        TextView textView = this.bookTitleText;
        // The size label is null-checked because it may be absent from one of the two layouts.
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
        // The font button shows entry 5 of the font styles, the same entry used for colorTheme.
        this.fontButton.setText(this.fontFamilies[5].getName());
        this.fontButton.setTextColor(ThemeBindingHelper.linkColor());
        ((TextView) contentView.findViewById(com.belroto.meb.R.id.readerFontArrow)).setTextColor(ThemeBindingHelper.linkColor());
        this.bookTitleTextView = (TextView) contentView.findViewById(com.belroto.meb.R.id.bookTitleTextview);
        this.bottomLabel = (TextView) contentView.findViewById(com.belroto.meb.R.id.pageNumberTextView);
        ViewGroup.LayoutParams layoutParams = this.bottomLabel.getLayoutParams();
        float f = this.sizeScaleFactor;
        // Sizes here are base values multiplied by sizeScaleFactor, and text sizes by
        // textSizeScaleFactor. Margins are also divided by tabletScaleFactor.
        layoutParams.height = (int) (f * 24.0f);
        this.bottomLabel.setTextSize((int) (textSizeScaleFactor * 24.0f));
        if (AppHelper.isTablet(this)) {
            ((RelativeLayout.LayoutParams) this.bottomLabel.getLayoutParams()).bottomMargin = (int) ((this.sizeScaleFactor * -4.0f) / tabletScaleFactor);
        } else {
            ((RelativeLayout.LayoutParams) this.bottomLabel.getLayoutParams()).bottomMargin = (int) ((this.sizeScaleFactor * 2.0f) / tabletScaleFactor);
        }
        this.authorView = (TextView) contentView.findViewById(com.belroto.meb.R.id.bookAuthorTextView);
        this.authorView.getLayoutParams().height = (int) (this.sizeScaleFactor * 16.0f);
        this.authorView.setTextSize((int) (textSizeScaleFactor * 16.0f));
        ((RelativeLayout.LayoutParams) this.authorView.getLayoutParams()).bottomMargin = (int) ((this.sizeScaleFactor * 2.0f) / tabletScaleFactor);
        // On tablets the author view keeps its space while hidden. On phones it takes up no space.
        if (AppHelper.isTablet(this)) {
            this.authorView.setVisibility(View.INVISIBLE);
        } else {
            this.authorView.setVisibility(View.GONE);
        }
        // The bars and labels start hidden and are shown later.
        this.bottomLabel.setVisibility(View.INVISIBLE);
        this.bookTitleTextView.setVisibility(View.INVISIBLE);
        this.topBar.setVisibility(View.INVISIBLE);
        this.bottomBar.setVisibility(View.INVISIBLE);
        this.currentPageImage = (ImageView) contentView.findViewById(com.belroto.meb.R.id.epubCurrentPage);
        // The current page image has a black background and the next page image a white one.
        this.currentPageImage.setBackgroundColor(-16777216);
        this.nextPageImage = (ImageView) contentView.findViewById(com.belroto.meb.R.id.epubNextPage);
        this.nextPageImage.setBackgroundColor(-1);
        // On e-ink devices the page number is a button, and review and share are removed.
        if (DeviceFlags.isEink) {
            this.currentPageText.setBackground(UIUtils.getDrawable(com.belroto.meb.R.drawable.button_round_corner_eink_radius5dp));
            this.currentPageText.setEnabled(true);
            this.currentPageText.setOnClickListener(view -> onTopButtonClick(view));
            this.backButton.setVisibility(View.GONE);
            this.shareButton.setVisibility(View.GONE);
            this.leftPaginationDivider = contentView.findViewById(com.belroto.meb.R.id.pageNumberLayout);
            this.leftPaginationDivider.setOnClickListener(view -> onBottomButtonClick(view));
        }
        this.leftPanelFrame = (FrameLayout) findViewById(com.belroto.meb.R.id.view_container);
        if (!DeviceFlags.isEink) {
            // Each corner watermark is a square whose side grows with screen width. For example,
            // 1080 wide gives round(1.08) + 1 = 2 px.
            int waterImgSizeScale = Math.round((UIUtils.getScreenWidth(this) / 1000.0f)) + 1;
            this.leftTopPanel = contentView.findViewById(com.belroto.meb.R.id.topLeftWatermarkView);
            this.leftTopPanel.getLayoutParams().width = waterImgSizeScale;
            this.leftTopPanel.getLayoutParams().height = waterImgSizeScale;
            this.topRightWatermarkView = contentView.findViewById(com.belroto.meb.R.id.topRightWatermarkView);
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
            this.gotoDrawerHintLayout = (RelativeLayout) contentView.findViewById(com.belroto.meb.R.id.gotoDrawerHintlayout);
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
            // its own position, every 1.2 s. A repeat count of -1 makes it repeat without end.
            Animation translateAnimation = new TranslateAnimation(getWindowManager().getDefaultDisplay().getWidth() - this.sizeScaleFactor * 120.0f, 0.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(1200L);
            translateAnimation.setRepeatCount(-1);
            this.arrowNaviImage.startAnimation(translateAnimation);
            this.arrowNaviImage.getLayoutParams().width = (int) (this.sizeScaleFactor * 30.0f);
            this.arrowNaviImage.getLayoutParams().height = (int) (this.sizeScaleFactor * 30.0f);
            ((RelativeLayout.LayoutParams) this.arrowNaviImage.getLayoutParams()).setMargins((int) (this.sizeScaleFactor * 20.0f), (int) (this.sizeScaleFactor * 40.0f), 0, (int) (this.sizeScaleFactor * 20.0f));
            this.coverImage.getLayoutParams().width = (int) (this.sizeScaleFactor * 25.0f);
            this.coverImage.getLayoutParams().height = (int) (this.sizeScaleFactor * 25.0f);
            this.coverImage.setOnClickListener(view -> hideSideBar(view));
        }
        // The reader layout is wrapped in a new RelativeLayout before it is added to
        // view_container.
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(contentView);
        this.leftPanelFrame.addView(layout);
        this.zoomImageContainer = (FrameLayout) findViewById(com.belroto.meb.R.id.webview_fullscreen_videoview);
        // The zoom fragment is added when the screen is built and stays in its container. The
        // container starts invisible until an image is zoomed.
        this.zoomImageFragment = ZoomImageFragment.newInstance("");
        this.zoomImageFragment.setListener(this);
        m3 beginTransaction = getSupportFragmentManager().a();
        beginTransaction.r(com.belroto.meb.R.id.webview_fullscreen_videoview, this.zoomImageFragment);
        // The transaction is committed without waiting, so the fragment is attached
        // asynchronously.
        beginTransaction.h();
        this.zoomImageContainer.setVisibility(View.INVISIBLE);
    }

}
