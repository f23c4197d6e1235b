/*
 * Binds a store book cell's views to a BookCellItem and a presenter, and keeps them in sync
 * through a bit mask of pending changes. Setting the book or presenter, or a change in any of
 * eleven observable values read from the book, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings later takes the mask, recomputes only the values whose bits are set and pushes
 * them to the matching views. Taps on the more button and the buy button come back through
 * onCallbackClick and go to the current presenter with the current book.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyBookPresenter;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

public class StoreBookCellBinding2 extends AbstractBookCellBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to indices in the bindings array. The static block fills it before any
     * instance exists, and mapBindings uses it to place the views at slots 33 to 37.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final FrameLayout rootLayout;
    public final LinearLayout thumbnailLayout;
    public final ImageView thumbnailImage;
    public final TextView titleText;
    public final LinearLayout promotionLayout;
    public final LinearLayout discountLabelLayout;
    public final TextView priceText;
    public final View divider;
    public final RelativeLayout buyLayout;
    public final TextView authorText;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final LinearLayout ratingLayout;
    /**
     * Attached to buyButton only on a full refresh; it reports back to onCallbackClick with source
     * id 2, while cellClickListener reports with 1 and is attached to moreButton.
     */
    public final View.OnClickListener buyClickListener;
    public final View.OnClickListener cellClickListener;
    /**
     * Pending-change mask. Bits 0x1 to 0x400 are observable slots 0 to 10 (slot n sets bit 1 <<
     * n), 0x800 is the presenter, 0x1000 the book and 0x2000 a full refresh. It starts with every
     * bit set, is replaced by invalidateAll at the end of construction, and is only read or
     * written inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public StoreBookCellBinding2(DataBindingComponent dataBindingComponent, View view) {
        // 38 is the size of the bindings array; the other constructor reads indices 0 to 37 from
        // it.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 38, includes, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(com.belroto.meb.R.id.thumbnailLayout, 33);
        sViewsWithIds.put(com.belroto.meb.R.id.discountLabelLayout, 34);
        sViewsWithIds.put(com.belroto.meb.R.id.promotionDiscountLabelSmall, 35);
        sViewsWithIds.put(com.belroto.meb.R.id.promotionDiscountLabel, 36);
        sViewsWithIds.put(com.belroto.meb.R.id.layerPrice, 37);
    }

    public StoreBookCellBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 11 is the number of observable slots the base class tracks. It must match slots 0 to 10
        // in onFieldChange and in the updateRegistration calls in executeBindings. The views after
        // it are cast by position in the order the base constructor takes them.
        super(dataBindingComponent, view, 11
                , (ImageView) bindings[8]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[34]
                , (ImageView) bindings[20]
                , (LinearLayout) bindings[37]
                , (TextView) bindings[25]
                , (TextView) bindings[36]
                , (TextView) bindings[18]
                , (TextView) bindings[16]
                , (TextView) bindings[35]
                , (TextView) bindings[19]
                , (TextView) bindings[11]
                , (RelativeLayout) bindings[12]
                , (ImageView) bindings[26]
                , (TextView) bindings[27]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[9]
                , (ProgressBar) bindings[6]
                , (TextView) bindings[24]
                , (TextView) bindings[23]
                , (RoundRectButton) bindings[32]
                , (TextView) bindings[22]
                , (RelativeLayout) bindings[33]
                , (RelativeLayout) bindings[2]
        );
        // Each bound view, both those handed to the base class and the fields below, has its tag
        // cleared once the lookup that used it is done.
        this.stampView.setTag(null);
        this.coverImage.setTag(null);
        this.coverBadge.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnailLayout = (LinearLayout) bindings[10];
        this.thumbnailLayout.setTag(null);
        this.thumbnailImage = (ImageView) bindings[13];
        this.thumbnailImage.setTag(null);
        this.titleText = (TextView) bindings[14];
        this.titleText.setTag(null);
        this.promotionLayout = (LinearLayout) bindings[15];
        this.promotionLayout.setTag(null);
        this.discountLabelLayout = (LinearLayout) bindings[17];
        this.discountLabelLayout.setTag(null);
        this.priceText = (TextView) bindings[21];
        this.priceText.setTag(null);
        this.divider = (View) bindings[28];
        this.divider.setTag(null);
        this.buyLayout = (RelativeLayout) bindings[29];
        this.buyLayout.setTag(null);
        this.authorText = (TextView) bindings[3];
        this.authorText.setTag(null);
        this.progressBar = (ProgressBar) bindings[30];
        this.progressBar.setTag(null);
        this.statusText = (TextView) bindings[31];
        this.statusText.setTag(null);
        this.ratingLayout = (LinearLayout) bindings[4];
        this.ratingLayout.setTag(null);
        this.spannedText.setTag(null);
        this.subtitleText.setTag(null);
        this.ratingText.setTag(null);
        this.ratingStars.setTag(null);
        this.rankingLayout.setTag(null);
        this.rankingImage.setTag(null);
        this.selectedIcon.setTag(null);
        this.selectedText.setTag(null);
        this.discountBadge.setTag(null);
        this.moreButton.setTag(null);
        this.loadingView.setTag(null);
        this.themedView.setTag(null);
        this.priceLabel.setTag(null);
        this.originalPriceText.setTag(null);
        this.buyButton.setTag(null);
        this.discountLabelText.setTag(null);
        this.stampLayout.setTag(null);
        // Ties the root view to this binding object.
        setRootTag(view);
        // The numbers 2 and 1 are the source ids onCallbackClick switches on; swapping them would
        // send buy taps to the cell handler and the reverse.
        this.buyClickListener = new OnClickListener(this, 2);
        this.cellClickListener = new OnClickListener(this, 1);
        // Must run after every view field is assigned, because it schedules the first
        // executeBindings, which touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here: 0x2000 is part of every mask executeBindings
                // tests, so a full pass covers any bits that were pending before.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True right after construction as well, until the first executeBindings clears the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 30 and 57 are the same ids the setters pass to notifyPropertyChanged. The casts throw
        // ClassCastException if a caller passes an object of the wrong type for the id.
        if (30 == variableId) {
            setPresenter((com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter) variable);
        }
        else if (57 == variableId) {
            setBook((BookCellItem) variable);
        }
        else {
            // An unknown id changes nothing and reports false, so the caller can tell this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // The presenter bit 0x800 is outside every mask in executeBindings, so a presenter
            // change alone recomputes no view; the presenter is read again at click time.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(30);
        // requestRebind schedules executeBindings rather than running it now, so setting the
        // presenter and the book back to back leads to one pass that sees both bits.
        super.requestRebind();
    }

    public void setBook(BookCellItem Book) {
        this.book = Book;
        synchronized(this) {
            // 0x1000 is in every book-dependent mask, so a new book recomputes all values and
            // re-registers all eleven observable slots against the new item.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        // Source 1 is the more button's listener and 2 the buy button's; any other id is ignored.
        if (sourceId != 1) {
            if (sourceId == 2) {
                // Each field is read once into a local, so the null check and the call below see
                // the same objects.
                IBuyBookPresenter buyBookPresenter = this.presenter;
                BookCellItem item = this.book;
                if (buyBookPresenter != null && item != null) {
                    // The buy path needs both the presenter and the item, because it calls
                    // item.getBook() to get its first argument.
                    buyBookPresenter.onClickBuyBook(item.getBook(), item);
                }
            }
        } else {
            IStoreBookCellPresenter cellPresenter = this.presenter;
            BookCellItem item = this.book;
            // Only the presenter is checked here; the item is passed as it is and is null if no
            // book has been set.
            if (cellPresenter != null) {
                cellPresenter.onClickBookCell(item);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings. Each
        // slot's bit drives whatever was registered there, whatever the handler is called; for
        // example slot 2 holds item.getStatusText() and slot 9 holds item.getAuthor().
        switch (localFieldId) {
            case 0 :
                return onChangeDiscountRatio((androidx.databinding.ObservableFloat) object, fieldId);
            case 1 :
                return onChangeHasDiscount((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePriceText((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeProgressMax((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeIsCollapsed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeIsBookmarked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeStatusText((ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeProgressValue((androidx.databinding.ObservableInt) object, fieldId);
        }
        // A slot outside 0 to 10 marks nothing and returns false, so no rebind follows.
        return false;
    }

    /**
     * Slot 0, bit 0x1, holds item.getBuyButtonAlpha() and drives only the buy button's alpha.
     */
    public final boolean onChangeDiscountRatio(androidx.databinding.ObservableFloat DiscountRatio, int fieldId) {
        // Only a whole-object notification (BR._all) marks the slot dirty. Returning true makes
        // the base class request a rebind; any other field id returns false and schedules nothing.
        // The other ten handlers below follow the same rule.
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 1, bit 0x2, holds item.getBuyLayoutVisible() and drives buyLayout together with
     * divider, selectedIcon and selectedText, which take the opposite state.
     */
    public final boolean onChangeHasDiscount(androidx.databinding.ObservableBoolean HasDiscount, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 2, bit 0x4, holds item.getStatusText() and drives statusText.
     */
    public final boolean onChangeTitle(ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 3, bit 0x8, holds item.getButtonText() and drives the buy button's text.
     */
    public final boolean onChangePriceText(ObservableField<java.lang.String> PriceText, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 4, bit 0x10, holds item.getLoadingVisible() and drives loadingView.
     */
    public final boolean onChangeIsSelected(androidx.databinding.ObservableBoolean IsSelected, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 5, bit 0x20, holds item.getBuyButtonEnabled() and drives the buy button's enabled
     * state.
     */
    public final boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 6, bit 0x40, holds item.getProgressMax() and drives the progress bar's maximum.
     */
    public final boolean onChangeProgressMax(androidx.databinding.ObservableInt ProgressMax, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 7, bit 0x80, holds item.getDiscountBadgeVisible() and drives discountBadge.
     */
    public final boolean onChangeIsCollapsed(androidx.databinding.ObservableBoolean IsCollapsed, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 8, bit 0x100, holds item.getRankingVisible() and drives thumbnailLayout, rankingLayout
     * and rankingImage together.
     */
    public final boolean onChangeIsBookmarked(androidx.databinding.ObservableBoolean IsBookmarked, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 9, bit 0x200, holds item.getAuthor() and drives authorText.
     */
    public final boolean onChangeStatusText(ObservableField<java.lang.String> StatusText, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
                return true;
        }
            return false;
    }
    /**
     * Slot 10, bit 0x400, holds item.getProgress() and drives the progress bar's current value.
     */
    public final boolean onChangeProgressValue(androidx.databinding.ObservableInt ProgressValue, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
                return true;
        }
            return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. Changes that arrive while the views are
        // being updated set fresh bits in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The book is read once. With a null book every value below keeps its default, so the
        // views receive null text, zero sizes and false flags rather than the previous book's
        // data.
        BookCellItem item = this.book;
        // Each local is computed and written to a view under the same mask. A skipped block
        // therefore never pushes its default to a view.
        float buyButtonAlpha = 0f;
        float ratingStarsTextSize = 0f;
        float stampIconSize = 0f;
        float rootPadding = 0f;
        java.lang.String selectedTextValue = null;
        Drawable selectedIconDrawable = null;
        java.lang.String subtitle = null;
        java.lang.String coverImageUrl = null;
        boolean promotion = false;
        boolean notPromotion = false;
        java.lang.String originalPrice = null;
        Spanned spannedValue = null;
        float titleTextSize = 0f;
        java.lang.String discountLabel = null;
        float ratingTextSize = 0f;
        java.lang.String priceLabelValue = null;
        java.lang.String title = null;
        float moreButtonWidth = 0f;
        Drawable thumbnailDrawable = null;
        int badgeVisibility = 0;
        java.lang.String priceValue = null;
        java.lang.String thumbnailUrl = null;
        boolean stampVisible = false;
        float ratingLayoutHeight = 0f;
        java.lang.String coverBadgeUrl = null;
        boolean stampLayoutVisible = false;
        boolean buyLayoutVisible = false;
        boolean buyLayoutHidden = false;
        java.lang.String statusValue = null;
        java.lang.String buyButtonTextValue = null;
        boolean loadingVisible = false;
        boolean buyButtonEnabled = false;
        int progressMax = 0;
        boolean discountBadgeVisible = false;
        boolean rankingVisible = false;
        java.lang.String authorValue = null;
        int progress = 0;

        // 0x37ff covers every bit except the presenter's 0x800, so a pass caused only by
        // setPresenter computes nothing.
        if ((dirtyFlags & 0x37ffL) != 0) {
            // Example: a slot 0 notification sets 0x1. 0x1 & 0x3001 is nonzero, so this block
            // runs, while 0x1 & 0x3000 is zero, so the large book block below is skipped.
            if ((dirtyFlags & 0x3001L) != 0) {
                ObservableFloat buyButtonAlphaField = null;
                if (item != null) {
                    buyButtonAlphaField = item.getBuyButtonAlpha();
                }
                // This runs even when the field is null, so the slot drops the observable of a
                // replaced or cleared book. With a non-null field, later changes come back through
                // onFieldChange slot 0.
                updateRegistration(0, buyButtonAlphaField);
                if (buyButtonAlphaField != null) {
                    buyButtonAlpha = buyButtonAlphaField.get();
                }
            }
            // These plain values have no observer, so they refresh only when the book is set or on
            // a full refresh, never on a slot notification.
            if ((dirtyFlags & 0x3000L) != 0) {
                boolean stampLayoutHidden = false;
                if (item != null) {
                    ratingStarsTextSize = item.getRatingStarsTextSize();
                    selectedTextValue = item.getSelectedText();
                    selectedIconDrawable = item.getSelectedIcon();
                    subtitle = item.getSubtitle();
                    coverImageUrl = item.getCoverImageUrl();
                    promotion = item.isPromotion();
                    originalPrice = item.getOriginalPrice();
                    spannedValue = item.getSpannedText();
                    titleTextSize = item.getTitleTextSize();
                    discountLabel = item.getDiscountLabel();
                    ratingTextSize = item.getRatingTextSize();
                    priceLabelValue = item.getPriceLabel();
                    title = item.getTitle();
                    moreButtonWidth = item.getMoreButtonWidth();
                    thumbnailDrawable = item.getThumbnailDrawable();
                    badgeVisibility = item.getBadgeVisibility();
                    // The cell size needs a Context, taken from the root view. The same number is
                    // used below as both the start and the end spacing of rootLayout.
                    rootPadding = item.getCellSize(getRoot().getContext());
                    priceValue = item.getPrice();
                    thumbnailUrl = item.getThumbnailUrl();
                    stampVisible = item.isStampVisible();
                    ratingLayoutHeight = item.getRatingLayoutHeight();
                    coverBadgeUrl = item.getCoverBadgeUrl();
                    stampLayoutHidden = item.isStampLayoutHidden();
                }
                dirtyFlags |= promotion ? 0x8000L : 0x4000L;
                // promotion cells use the smaller stamp icon
                stampIconSize = promotion
                        ? this.rankingImage.getResources().getDimension(com.belroto.meb.R.dimen.promotion_cell_stamp_icon_size_small)
                        : this.rankingImage.getResources().getDimension(com.belroto.meb.R.dimen.promotion_cell_stamp_icon_size);
                // promotion and notPromotion split promotionLayout and discountLabelLayout so that
                // exactly one of them is enabled. With a null book, promotion stays false, so
                // notPromotion is true.
                notPromotion = !promotion;
                // With a null book, stampLayoutHidden stays false, so stampLayoutVisible becomes
                // true.
                stampLayoutVisible = !stampLayoutHidden;
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableBoolean buyLayoutVisibleField = null;
                if (item != null) {
                    buyLayoutVisibleField = item.getBuyLayoutVisible();
                }
                updateRegistration(1, buyLayoutVisibleField);
                if (buyLayoutVisibleField != null) {
                    buyLayoutVisible = buyLayoutVisibleField.get();
                }
                // With a null book or a null field, buyLayoutVisible stays false and
                // buyLayoutHidden becomes true.
                buyLayoutHidden = !buyLayoutVisible;
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableField<java.lang.String> statusField = null;
                if (item != null) {
                    statusField = item.getStatusText();
                }
                updateRegistration(2, statusField);
                if (statusField != null) {
                    statusValue = statusField.get();
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                ObservableField<java.lang.String> buyButtonTextField = null;
                if (item != null) {
                    buyButtonTextField = item.getButtonText();
                }
                updateRegistration(3, buyButtonTextField);
                if (buyButtonTextField != null) {
                    buyButtonTextValue = buyButtonTextField.get();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                ObservableBoolean loadingVisibleField = null;
                if (item != null) {
                    loadingVisibleField = item.getLoadingVisible();
                }
                updateRegistration(4, loadingVisibleField);
                if (loadingVisibleField != null) {
                    loadingVisible = loadingVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableBoolean buyButtonEnabledField = null;
                if (item != null) {
                    buyButtonEnabledField = item.getBuyButtonEnabled();
                }
                updateRegistration(5, buyButtonEnabledField);
                if (buyButtonEnabledField != null) {
                    buyButtonEnabled = buyButtonEnabledField.get();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                ObservableInt progressMaxField = null;
                if (item != null) {
                    progressMaxField = item.getProgressMax();
                }
                updateRegistration(6, progressMaxField);
                if (progressMaxField != null) {
                    progressMax = progressMaxField.get();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableBoolean discountBadgeVisibleField = null;
                if (item != null) {
                    discountBadgeVisibleField = item.getDiscountBadgeVisible();
                }
                updateRegistration(7, discountBadgeVisibleField);
                if (discountBadgeVisibleField != null) {
                    discountBadgeVisible = discountBadgeVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableBoolean rankingVisibleField = null;
                if (item != null) {
                    rankingVisibleField = item.getRankingVisible();
                }
                updateRegistration(8, rankingVisibleField);
                if (rankingVisibleField != null) {
                    rankingVisible = rankingVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableField<java.lang.String> authorField = null;
                if (item != null) {
                    authorField = item.getAuthor();
                }
                updateRegistration(9, authorField);
                if (authorField != null) {
                    authorValue = authorField.get();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableInt progressField = null;
                if (item != null) {
                    progressField = item.getProgress();
                }
                updateRegistration(10, progressField);
                if (progressField != null) {
                    progress = progressField.get();
                }
            }
        }
        // From here on, each block writes the values computed under the same mask.
        if ((dirtyFlags & 0x3000L) != 0) {
            MyBindingAdapter.goneUnless(this.stampView, stampVisible);
            MyBindingAdapter.setImageUrl(this.coverImage, coverImageUrl, null);
            // badgeVisibility goes straight to setVisibility, here and for ratingStars, so the
            // book must supply one of the View visibility constants.
            this.coverBadge.setVisibility(badgeVisibility);
            MyBindingAdapter.setImageUrl(this.coverBadge, coverBadgeUrl, null);
            // rootPadding comes from getCellSize, so the cell's horizontal spacing is the same on
            // both sides.
            LayoutBindingHelper.setStartSpacing(this.rootLayout, rootPadding);
            LayoutBindingHelper.setEndSpacing(this.rootLayout, rootPadding);
            ImageBindingAdapter.setImageDrawable(this.thumbnailImage, thumbnailDrawable);
            MyBindingAdapter.setImageUrl(this.thumbnailImage, thumbnailUrl, null);
            TextBindingAdapter.setText(this.titleText, title);
            TextBindingAdapter.setTextSize(this.titleText, titleTextSize);
            MyBindingAdapter.goneUnless(this.promotionLayout, promotion);
            MyBindingAdapter.goneUnless(this.discountLabelLayout, notPromotion);
            TextBindingAdapter.setText(this.priceText, priceValue);
            MyBindingAdapter.setLayoutHeight(this.ratingLayout, ratingLayoutHeight);
            TextBindingAdapter.setText(this.spannedText, spannedValue);
            TextBindingAdapter.setText(this.subtitleText, subtitle);
            TextBindingAdapter.setText(this.ratingText, subtitle);
            TextBindingAdapter.setTextSize(this.ratingText, ratingTextSize);
            TextBindingAdapter.setTextSize(this.ratingStars, ratingStarsTextSize);
            this.ratingStars.setVisibility(badgeVisibility);
            // The one size is applied to both width and height, so the ranking image stays square
            // at the small or regular promotion dimension.
            MyBindingAdapter.setLayoutWidth(this.rankingImage, stampIconSize);
            MyBindingAdapter.setLayoutHeight(this.rankingImage, stampIconSize);
            ImageBindingAdapter.setImageDrawable(this.selectedIcon, selectedIconDrawable);
            TextBindingAdapter.setText(this.selectedText, selectedTextValue);
            MyBindingAdapter.setLayoutWidth(this.moreButton, moreButtonWidth);
            TextBindingAdapter.setText(this.priceLabel, priceLabelValue);
            TextBindingAdapter.setText(this.originalPriceText, originalPrice);
            TextBindingAdapter.setText(this.discountLabelText, discountLabel);
            MyBindingAdapter.goneUnless(this.stampLayout, stampLayoutVisible);
        }
        // All three ranking-related views follow the single slot 8 flag, so they always change
        // together.
        if ((dirtyFlags & 0x3100L) != 0) {
            MyBindingAdapter.goneUnless(this.thumbnailLayout, rankingVisible);
            MyBindingAdapter.goneUnless(this.rankingLayout, rankingVisible);
            MyBindingAdapter.goneUnless(this.rankingImage, rankingVisible);
        }
        // buyLayout gets buyLayoutVisible, and the other three views get its inverse, so buyLayout
        // and the selected-state views are never enabled together.
        if ((dirtyFlags & 0x3002L) != 0) {
            MyBindingAdapter.goneUnless(this.divider, buyLayoutHidden);
            MyBindingAdapter.goneUnless(this.buyLayout, buyLayoutVisible);
            MyBindingAdapter.goneUnless(this.selectedIcon, buyLayoutHidden);
            MyBindingAdapter.goneUnless(this.selectedText, buyLayoutHidden);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextBindingAdapter.setText(this.authorText, authorValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            // The maximum and the current value come from separate slots, 6 and 10, so either can
            // update without re-reading the other.
            this.progressBar.setMax(progressMax);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.progressBar.setProgress(progress);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            TextBindingAdapter.setText(this.statusText, statusValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            MyBindingAdapter.goneUnless(this.discountBadge, discountBadgeVisible);
        }
        // 0x2000 is set only by invalidateAll. Listeners, the theme filter and the link colour are
        // therefore applied on the first pass and on later full refreshes, not when the book
        // changes. The colour is read once per such pass.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.moreButton.setOnClickListener(this.cellClickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.themedView, Boolean.TRUE);
            this.buyButton.setOnClickListener(this.buyClickListener);
            this.buyButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.buyButton, ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            MyBindingAdapter.goneUnless(this.loadingView, loadingVisible);
        }
        // The buy button's text, enabled state and alpha come from slots 3, 5 and 0, so each
        // updates on its own.
        if ((dirtyFlags & 0x3008L) != 0) {
            TextBindingAdapter.setText(this.buyButton, buyButtonTextValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            this.buyButton.setEnabled(buyButtonEnabled);
        }
        // api level 11 needed for setAlpha
        if ((dirtyFlags & 0x3001L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.buyButton.setAlpha(buyButtonAlpha);
        }
    }

}
