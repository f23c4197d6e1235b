/*
 * Binds a store book cell from a BookCellItem and its Book2: texts, icons, cover and thumbnail
 * images, size and spacing, a buy layout with a progress bar, and three click targets. The item
 * itself is not observed; instead executeBindings registers ten of its observable members in slots
 * 0 to 9, and a change in slot n sets bit 1<<n in dirtyFlags. setPresenter, setViewModel and
 * invalidateAll set 0x400, 0x800 and 0x1000. Every value mask includes 0x1800, so a new item or a
 * full invalidation refreshes every value view, while a presenter change alone refreshes none.
 * Clicks reach _internalCallbackOnClick with source ids 1 to 3.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyBookPresenter;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

public class StoreBookCellBinding extends StoreBookCellBindingBase implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout root;
    public final TextView statusText;
    public final TextView nameText;
    public final TextView rewardText;
    public final RelativeLayout buyLayout;
    public final ProgressBar progressBar;
    public final ImageView coverImage;
    /**
     * The three generated listeners carry source ids 1, 3 and 2 (assigned in the constructor), and
     * each forwards to _internalCallbackOnClick.
     */
    public final View.OnClickListener bookClickListener;
    public final View.OnClickListener ignoreClickListener;
    public final View.OnClickListener buyClickListener;
    /**
     * Bits 0x1 through 0x200 mirror observation slots 0 to 9, 0x400 is the presenter, 0x800 the
     * view model and 0x1000 full invalidation; -1 is overwritten by the constructor's
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    public StoreBookCellBinding(DataBindingComponent binding, final View root) {
        // 22 views are mapped; indices 0 to 21 are split between the base constructor arguments
        // and the fields assigned below.
        this(binding, root, ViewDataBinding.mapBindings(binding, root, 22, sIncludes, sViewsWithIds));
    }

    public StoreBookCellBinding(DataBindingComponent binding, View root, final Object[] ids) {
        // 10 is the number of observation slots, matching slots 0 to 9 used by updateRegistration
        // in executeBindings.
        super(binding, root, 10, (ImageView) ids[8], (ImageView) ids[4],
                (ImageView) ids[21], (LinearLayout) ids[6], (RelativeLayout) ids[10],
                (ImageView) ids[18], (TextView) ids[19], (ImageView) ids[5],
                (LinearLayout) ids[1], (ImageView) ids[9], (ProgressBar) ids[3],
                (TextView) ids[17], (TextView) ids[16],
                (RoundRectButton) ids[20], (RelativeLayout) ids[2]);

        // Every mapped view, whether held here or through an inherited field, has the tag that
        // mapBindings used to find it cleared.
        this.audioIcon.setTag(null);
        this.thumbnail.setTag(null);
        this.freeIcon.setTag(null);
        this.root = (RelativeLayout) ids[0];
        this.root.setTag(null);
        this.coverImage = (ImageView) ids[11];
        this.coverImage.setTag(null);
        this.rewardText = (TextView) ids[12];
        this.rewardText.setTag(null);
        this.buyLayout = (RelativeLayout) ids[13];
        this.buyLayout.setTag(null);
        this.progressBar = (ProgressBar) ids[14];
        this.progressBar.setTag(null);
        this.statusText = (TextView) ids[15];
        this.statusText.setTag(null);
        this.nameText = (TextView) ids[7];
        this.nameText.setTag(null);
        this.readableIcon.setTag(null);
        this.flagIcon.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.previewIcon.setTag(null);
        this.widthTarget.setTag(null);
        this.stateIcon.setTag(null);
        this.themeView.setTag(null);
        this.authorView.setTag(null);
        this.bookNameView.setTag(null);
        this.linkView.setTag(null);
        this.heightTarget.setTag(null);
        setRootTag(root);
        // The source id picks the branch in _internalCallbackOnClick: 1 calls onClickBookCell, 2
        // onClickBuyBook, 3 onClickIgnoreBook.
        this.bookClickListener = new OnClickListener(this, 1);
        this.ignoreClickListener = new OnClickListener(this, 3);
        this.buyClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    public void setPresenter(IStoreBookCellPresenter Presenter) {
        this.cellPresenter = Presenter;
        synchronized (this) {
            // 0x400 appears in no mask of executeBindings; the presenter is only read when a click
            // arrives.
            dirtyFlags |= 0x400;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setViewModel(BookCellItem ViewModel) {
        this.bookCellItem = ViewModel;
        synchronized (this) {
            // The item is not registered itself; 0x800 makes executeBindings re-read every getter
            // and move slots 0 to 9 onto the new item's observables.
            dirtyFlags |= 0x800;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any bit is set, including 0x400 alone, even though that bit changes no
        // view.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x1000 is in every mask, and it alone attaches the listeners and
            // theme colors, so the next pass rebuilds the whole cell.
            dirtyFlags = 0x1000;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n matches updateRegistration(n, ...) in executeBindings, and each handler sets bit
        // 1<<n; for example slot 6, the progress maximum, sets 0x40, which reapplies
        // progressBar.setMax.
        switch (localFieldId) {
            case 0:
                return onReadableChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onAuthorChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onPriceFlagChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onAudioFlagChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onStatusTextChanged((ObservableField<String>) object, fieldId);
            case 6:
                return onCountChanged((ObservableInt) object, fieldId);
            case 7:
                return onFreeFlagChanged((ObservableBoolean) object, fieldId);
            case 8:
                return onSeriesFlagChanged((ObservableBoolean) object, fieldId);
            case 9:
                return onProgressChanged((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Ignore click from freeIcon: the presenter, the item and the item's Book2 must all be
            // non-null, and the book's series id is passed along.
            case 3: {
                // localize variables for thread safety
                // Presenter
                final IStoreBookCellPresenter Presenter = cellPresenter;
                // viewModel
                final BookCellItem viewModel = bookCellItem;
                // Presenter != null
                final boolean PresenterJavaLangObjectNull = (Presenter) != (null);
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = (viewModel) != (null);

                if ((PresenterJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {
                    // viewModel.getBook()
                    final Book2 viewModelBook = viewModel.getBook();
                    final boolean viewModelBookJavaLangObjectNull = viewModelBook != null;
                    if (viewModelBookJavaLangObjectNull) Presenter.onClickIgnoreBook(viewModel, viewModelBook.getSeriesId());

                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // Presenter
                final IStoreBookCellPresenter Presenter = cellPresenter;
                // viewModel
                final BookCellItem viewModel = bookCellItem;
                // Presenter != null
                final boolean PresenterJavaLangObjectNull = (Presenter) != (null);

                // Book click from widthTarget: only the presenter is checked, so a null item is
                // passed through as is.
                if (PresenterJavaLangObjectNull) Presenter.onClickBookCell(viewModel);

                break;
            }
            case 2: {
                // localize variables for thread safety
                // Presenter
                final IBuyBookPresenter Presenter = cellPresenter;
                // viewModel
                final BookCellItem viewModel = bookCellItem;
                // Presenter != null
                final boolean PresenterJavaLangObjectNull = (Presenter) != (null);
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = (viewModel) != (null);

                // Buy click from linkView: the presenter and item are checked, but getBook() is
                // passed without a null check.
                if ((PresenterJavaLangObjectNull) && (viewModelJavaLangObjectNull)) Presenter.onClickBuyBook(viewModel.getBook(), viewModel);

                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 30 routes to setPresenter and 57 to setViewModel; any other id reports false.
        if (30 == variableId) {
            setPresenter((IStoreBookCellPresenter) variable);
        } else if (57 == variableId) {
            setViewModel((BookCellItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slot 1 holds the item's name-text field, so bit 0x2 rewrites nameText; only BR._all counts,
     * the id a single-value observable reports when its value changes.
     */
    public final boolean onAuthorChanged(ObservableField<String> ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is the readable-visibility flag; bit 0x1 shows or hides readableIcon.
     */
    public final boolean onReadableChanged(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is the buy-layout visibility flag; bit 0x4 shows or hides buyLayout.
     */
    public final boolean onPriceFlagChanged(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is the status-text field; bit 0x8 rewrites statusText.
     */
    public final boolean onTitleChanged(ObservableField<String> ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is the state-icon visibility flag; bit 0x10 shows or hides stateIcon.
     */
    public final boolean onAudioFlagChanged(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 is the button-text field; bit 0x20 rewrites linkView's text.
     */
    public final boolean onStatusTextChanged(ObservableField<String> ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is the progress maximum; bit 0x40 reapplies progressBar.setMax.
     */
    public final boolean onCountChanged(ObservableInt ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 is the thumbnail-hidden flag; bit 0x80 recomputes the thumbnail's visibility.
     */
    public final boolean onFreeFlagChanged(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 is the flag-icon visibility flag; bit 0x100 shows or hides flagIcon.
     */
    public final boolean onSeriesFlagChanged(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 is the progress value; bit 0x200 reapplies progressBar.setProgress.
     */
    public final boolean onProgressChanged(ObservableInt ViewModel, int fieldId) {
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive while views are being
            // written set bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BookCellItem viewModel = bookCellItem;
        String viewModelTitle;
        boolean viewModelAuthorVisible;
        boolean viewModelFreeIconVisible;
        boolean viewModelPreviewVisible;
        String viewModelStatusTextGet;
        float viewModelCellSize;
        Drawable viewModelCoverDrawable;
        boolean bookAudio;
        boolean viewModelReadableVisibleGet;
        String viewModelThumbnailUrl;
        boolean viewModelStateIconVisibleGet;
        float viewModelWidth;
        boolean viewModelBuyLayoutVisibleGet;
        String bookRewardAmountToGetFreeString;
        boolean thumbnailVisible;
        String bookBookName;
        int viewModelProgressGet;
        String viewModelCoverUrl;
        String viewModelNameTextGet;
        String bookAuthor;
        boolean viewModelFlagIconVisibleGet;
        float viewModelHeight;
        String viewModelButtonTextGet;
        Drawable viewModelIconDrawable;
        int viewModelProgressMaxGet;
        Drawable viewModelPreviewDrawable;
        // 0x1bff is every bit except the presenter's 0x400; when none is set, no getter on the
        // item runs.
        if ((0x1bffL & dirtyFlags) != 0L) {
            // Each slot block runs when its own bit or 0x1800 is set. Example: a progress change
            // alone leaves 0x200, which matches only 0x1a00, so only slot 9 is re-read and
            // re-registered.
            if ((dirtyFlags & 0x1801L) != 0L) {
                ObservableBoolean viewModelReadableVisible;
                if (viewModel != null) {
                    viewModelReadableVisible = viewModel.getReadableVisible();
                } else {
                    viewModelReadableVisible = null;
                }
                // Registering on every read keeps the slot on whatever observable the current item
                // returns; a null item or null member unregisters the slot, and the value falls
                // back to false.
                updateRegistration(0, viewModelReadableVisible);
                if (viewModelReadableVisible != null) {
                    viewModelReadableVisibleGet = viewModelReadableVisible.get();
                } else {
                    viewModelReadableVisibleGet = false;
                }
            } else {
                viewModelReadableVisibleGet = false;
            }
            // Plain getters are re-read only for a new item or a full invalidation, because no
            // slot watches them and no other bit can signal that they changed.
            if ((dirtyFlags & 0x1800L) != 0L) {
                Book2 viewModelBook;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                    viewModelIconDrawable = viewModel.getIconDrawable();
                    viewModelThumbnailUrl = viewModel.getThumbnailUrl();
                    viewModelAuthorVisible = viewModel.isAuthorVisible();
                    viewModelFreeIconVisible = viewModel.isFreeIconVisible();
                    viewModelBook = viewModel.getBook();
                    viewModelCoverDrawable = viewModel.getCoverDrawable();
                    // The cell size needs the root view's Context and is later applied to both the
                    // start and end spacing of root.
                    viewModelCellSize = viewModel.getCellSize(getRoot().getContext());
                    viewModelCoverUrl = viewModel.getCoverUrl();
                    viewModelPreviewVisible = viewModel.isPreviewVisible();
                    viewModelHeight = viewModel.getHeight();
                    viewModelPreviewDrawable = viewModel.getPreviewDrawable();
                    viewModelWidth = viewModel.getWidth();
                } else {
                    viewModelTitle = null;
                    viewModelCellSize = 0.0F;
                    viewModelIconDrawable = null;
                    viewModelThumbnailUrl = null;
                    viewModelAuthorVisible = false;
                    viewModelFreeIconVisible = false;
                    viewModelBook = null;
                    viewModelCoverDrawable = null;
                    viewModelCoverUrl = null;
                    viewModelPreviewVisible = false;
                    viewModelHeight = 0.0F;
                    viewModelPreviewDrawable = null;
                    viewModelWidth = 0.0F;
                }
                // When the item or its book is null, the Book2 values become null and false, and
                // those are what get bound.
                if (viewModelBook != null) {
                    bookRewardAmountToGetFreeString = viewModelBook.getRewardAmountToGetFreeString();
                    bookAudio = viewModelBook.isAudio();
                    bookBookName = viewModelBook.getBookName();
                    bookAuthor = viewModelBook.getAuthor();
                } else {
                    bookAuthor = null;
                    bookRewardAmountToGetFreeString = null;
                    bookAudio = false;
                    bookBookName = null;
                }
            } else {
                viewModelTitle = null;
                viewModelCellSize = 0.0F;
                viewModelIconDrawable = null;
                viewModelThumbnailUrl = null;
                viewModelAuthorVisible = false;
                viewModelFreeIconVisible = false;
                bookAuthor = null;
                viewModelCoverDrawable = null;
                viewModelCoverUrl = null;
                viewModelPreviewVisible = false;
                viewModelHeight = 0.0F;
                viewModelPreviewDrawable = null;
                viewModelWidth = 0.0F;
                bookRewardAmountToGetFreeString = null;
                bookAudio = false;
                bookBookName = null;
            }
            if ((dirtyFlags & 0x1802L) != 0L) {
                ObservableField<String> viewModelNameText;
                if (viewModel != null) {
                    viewModelNameText = viewModel.getNameText();
                } else {
                    viewModelNameText = null;
                }
                updateRegistration(1, viewModelNameText);
                if (viewModelNameText != null) {
                    viewModelNameTextGet = viewModelNameText.get();
                } else {
                    viewModelNameTextGet = null;
                }
            } else {
                viewModelNameTextGet = null;
            }
            if ((dirtyFlags & 0x1804L) != 0L) {
                ObservableBoolean viewModelBuyLayoutVisible;
                if (viewModel != null) {
                    viewModelBuyLayoutVisible = viewModel.getBuyLayoutVisible();
                } else {
                    viewModelBuyLayoutVisible = null;
                }
                updateRegistration(2, viewModelBuyLayoutVisible);
                if (viewModelBuyLayoutVisible != null) {
                    viewModelBuyLayoutVisibleGet = viewModelBuyLayoutVisible.get();
                } else {
                    viewModelBuyLayoutVisibleGet = false;
                }
            } else {
                viewModelBuyLayoutVisibleGet = false;
            }
            if ((dirtyFlags & 0x1808L) != 0L) {
                ObservableField<String> viewModelStatusText;
                if (viewModel != null) {
                    viewModelStatusText = viewModel.getStatusText();
                } else {
                    viewModelStatusText = null;
                }
                updateRegistration(3, viewModelStatusText);
                if (viewModelStatusText != null) {
                    viewModelStatusTextGet = viewModelStatusText.get();
                } else {
                    viewModelStatusTextGet = null;
                }
            } else {
                viewModelStatusTextGet = null;
            }
            if ((dirtyFlags & 0x1810L) != 0L) {
                ObservableBoolean viewModelStateIconVisible;
                if (viewModel != null) {
                    viewModelStateIconVisible = viewModel.getStateIconVisible();
                } else {
                    viewModelStateIconVisible = null;
                }
                updateRegistration(4, viewModelStateIconVisible);
                if (viewModelStateIconVisible != null) {
                    viewModelStateIconVisibleGet = viewModelStateIconVisible.get();
                } else {
                    viewModelStateIconVisibleGet = false;
                }
            } else {
                viewModelStateIconVisibleGet = false;
            }
            if ((dirtyFlags & 0x1820L) != 0L) {
                ObservableField<String> viewModelButtonText;
                if (viewModel != null) {
                    viewModelButtonText = viewModel.getButtonText();
                } else {
                    viewModelButtonText = null;
                }
                updateRegistration(5, viewModelButtonText);
                if (viewModelButtonText != null) {
                    viewModelButtonTextGet = viewModelButtonText.get();
                } else {
                    viewModelButtonTextGet = null;
                }
            } else {
                viewModelButtonTextGet = null;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                ObservableInt viewModelProgressMax;
                if (viewModel != null) {
                    viewModelProgressMax = viewModel.getProgressMax();
                } else {
                    viewModelProgressMax = null;
                }
                updateRegistration(6, viewModelProgressMax);
                if (viewModelProgressMax != null) {
                    viewModelProgressMaxGet = viewModelProgressMax.get();
                } else {
                    viewModelProgressMaxGet = 0;
                }
            } else {
                viewModelProgressMaxGet = 0;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                ObservableBoolean viewModelThumbnailHidden;
                if (viewModel != null) {
                    viewModelThumbnailHidden = viewModel.getThumbnailHidden();
                } else {
                    viewModelThumbnailHidden = null;
                }
                // If the item returns no hidden flag, visibility is !false, which is true; a flag
                // holding true gives false, and goneUnless then hides the thumbnail.
                updateRegistration(7, viewModelThumbnailHidden);
                // the thumbnail is shown unless the hidden flag is set
                thumbnailVisible = !(viewModelThumbnailHidden != null ? viewModelThumbnailHidden.get() : false);
            } else {
                thumbnailVisible = false;
            }
            if ((dirtyFlags & 0x1900L) != 0L) {
                ObservableBoolean viewModelFlagIconVisible;
                if (viewModel != null) {
                    viewModelFlagIconVisible = viewModel.getFlagIconVisible();
                } else {
                    viewModelFlagIconVisible = null;
                }
                updateRegistration(8, viewModelFlagIconVisible);
                if (viewModelFlagIconVisible != null) {
                    viewModelFlagIconVisibleGet = viewModelFlagIconVisible.get();
                } else {
                    viewModelFlagIconVisibleGet = false;
                }
            } else {
                viewModelFlagIconVisibleGet = false;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                ObservableInt viewModelProgress;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getProgress();
                } else {
                    viewModelProgress = null;
                }
                updateRegistration(9, viewModelProgress);
                if (viewModelProgress != null) {
                    viewModelProgressGet = viewModelProgress.get();
                } else {
                    viewModelProgressGet = 0;
                }
            } else {
                viewModelProgressGet = 0;
            }
        } else {
            viewModelCoverUrl = null;
            bookBookName = null;
            viewModelHeight = 0.0F;
            viewModelThumbnailUrl = null;
            viewModelTitle = null;
            bookAuthor = null;
            bookRewardAmountToGetFreeString = null;
            viewModelCoverDrawable = null;
            viewModelWidth = 0.0F;
            viewModelIconDrawable = null;
            viewModelPreviewDrawable = null;
            bookAudio = false;
            viewModelCellSize = 0.0F;
            viewModelButtonTextGet = null;
            viewModelStateIconVisibleGet = false;
            viewModelAuthorVisible = false;
            viewModelFreeIconVisible = false;
            viewModelFlagIconVisibleGet = false;
            viewModelReadableVisibleGet = false;
            viewModelNameTextGet = null;
            viewModelStatusTextGet = null;
            viewModelPreviewVisible = false;
            viewModelProgressGet = 0;
            viewModelProgressMaxGet = 0;
            viewModelBuyLayoutVisibleGet = false;
            thumbnailVisible = false;
        }
        // coverImage receives setImageDrawable before setImageUrl, so whatever the URL call does
        // to the image runs after the drawable is in place.
        if ((dirtyFlags & 0x1800L) != 0L) {
            MyBindingAdapter.goneUnless(this.audioIcon, bookAudio);
            // The thumbnail's URL is set here but its visibility in the 0x1880 block, so a
            // hidden-flag change alone does not set the URL again.
            MyBindingAdapter.setImageUrl(this.thumbnail, viewModelThumbnailUrl, null);
            MyBindingAdapter.goneUnless(this.freeIcon, viewModelFreeIconVisible);
            // The same value sets both sides; a cell size of 8 gives 8 of start spacing and 8 of
            // end spacing on root.
            LayoutBindingHelper.setStartSpacing(this.root, viewModelCellSize);
            LayoutBindingHelper.setEndSpacing(this.root, viewModelCellSize);
            ImageBindingAdapter.setImageDrawable(this.coverImage, viewModelCoverDrawable);
            MyBindingAdapter.setImageUrl(this.coverImage, viewModelCoverUrl, null);
            TextBindingAdapter.setText(this.rewardText, bookRewardAmountToGetFreeString);
            ImageBindingAdapter.setImageDrawable(this.iconView, viewModelIconDrawable);
            TextBindingAdapter.setText(this.titleView, viewModelTitle);
            ImageBindingAdapter.setImageDrawable(this.previewIcon, viewModelPreviewDrawable);
            MyBindingAdapter.goneUnless(this.previewIcon, viewModelPreviewVisible);
            MyBindingAdapter.setLayoutWidth(this.widthTarget, viewModelWidth);
            TextBindingAdapter.setText(this.authorView, bookAuthor);
            MyBindingAdapter.goneUnless(this.authorView, viewModelAuthorVisible);
            TextBindingAdapter.setText(this.bookNameView, bookBookName);
            MyBindingAdapter.setLayoutHeight(this.heightTarget, viewModelHeight);
        }
        if ((dirtyFlags & 0x1880L) != 0L) {
            MyBindingAdapter.goneUnless(this.thumbnail, thumbnailVisible);
        }
        // Listeners, the theme filter and the link colors do not depend on the item, so only a
        // full invalidation applies them and a new item does not repeat them.
        if ((dirtyFlags & 0x1000L) != 0L) {
            this.freeIcon.setOnClickListener(ignoreClickListener);
            this.widthTarget.setOnClickListener(bookClickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.themeView, Boolean.TRUE);
            this.linkView.setOnClickListener(buyClickListener);
            this.linkView.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.linkView, ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0x1804L) != 0L) {
            MyBindingAdapter.goneUnless(this.buyLayout, viewModelBuyLayoutVisibleGet);
        }
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 0, a new max of 100 and a progress of 50, this order shows 50, while the
        // reverse order would leave 0.
        if ((dirtyFlags & 0x1840L) != 0L) {
            this.progressBar.setMax(viewModelProgressMaxGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0L) {
            this.progressBar.setProgress(viewModelProgressGet);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            TextBindingAdapter.setText(this.statusText, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            TextBindingAdapter.setText(this.nameText, viewModelNameTextGet);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            MyBindingAdapter.goneUnless(this.readableIcon, viewModelReadableVisibleGet);
        }
        if ((dirtyFlags & 0x1900L) != 0L) {
            MyBindingAdapter.goneUnless(this.flagIcon, viewModelFlagIconVisibleGet);
        }
        if ((dirtyFlags & 0x1810L) != 0L) {
            MyBindingAdapter.goneUnless(this.stateIcon, viewModelStateIconVisibleGet);
        }
        // linkView's text comes from slot 5, while its listener and colors come from the 0x1000
        // block.
        if ((dirtyFlags & 0x1820L) != 0L) {
            TextBindingAdapter.setText(this.linkView, viewModelButtonTextGet);
        }
    }
}
