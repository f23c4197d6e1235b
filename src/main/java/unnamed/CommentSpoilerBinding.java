/*
 * Binds a CommentItem to a comment row: comment, user name and date texts, plus a Switch whose
 * checked state follows the item's spoil flag. Setters and field callbacks only OR bits into
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and writes only the views whose mask matches. A click on the switch travels through the
 * generated OnClickListener to _internalCallbackOnClick, which passes the current item to the
 * header presenter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.CommentHeaderPresenter;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

public class CommentSpoilerBinding extends CommentSpoilerBindingBase implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout root;
    public final Switch spoilToggle;
    public final TextView commentText;
    public final TextView userText;
    public final TextView timeText;
    public final View.OnClickListener spoilClickListener;
    /**
     * Pending-update bits: 0x1 item replaced or wholly changed, 0x2 presenter, 0x4 to 0x20 single
     * item fields, 0x40 full invalidation. The constructor's invalidateAll overwrites the initial
     * -1.
     */
    public long dirtyFlags = -1L;

    public CommentSpoilerBinding(DataBindingComponent binding, final View root) {
        // mapBindings gathers the layout's 5 views into ids, in the index order the other
        // constructor reads.
        this(binding, root, ViewDataBinding.mapBindings(binding, root, 5, sIncludes, sViewsWithIds));
    }

    public CommentSpoilerBinding(DataBindingComponent binding, View root, final Object[] ids) {
        // 1 is the number of observation slots; only slot 0, the item, is ever registered.
        super(binding, root, 1);

        this.root = (LinearLayout) ids[0];
        // Each mapped view has the tag that mapBindings used to find it cleared.
        this.root.setTag(null);
        this.commentText = (TextView) ids[1];
        this.commentText.setTag(null);
        this.userText = (TextView) ids[2];
        this.userText.setTag(null);
        this.timeText = (TextView) ids[3];
        this.timeText.setTag(null);
        this.spoilToggle = (Switch) ids[4];
        this.spoilToggle.setTag(null);
        setRootTag(root);
        this.spoilClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: 0x40 belongs to every view mask in executeBindings, so
            // the next pass rewrites all four views and reattaches the listener.
            dirtyFlags = 0x40;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the item registered by setComment; returning true asks for a rebind.
                return onCommentChanged((CommentItem) object, fieldId);
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // headerPresenter
        final CommentHeaderPresenter headerPresenter = this.headerPresenter;
        // viewModel
        final CommentItem viewModel = this.comment;
        // headerPresenter != null
        final boolean headerPresenterJavaLangObjectNull = (headerPresenter) != (null);

        // The presenter is read at click time, so one set after binding still receives clicks; the
        // item is passed even when null.
        if (headerPresenterJavaLangObjectNull) headerPresenter.onClickToggleSpoil(viewModel);
    }

    public void setPresenter(IBookDetailPresenter Presenter) {
        this.headerPresenter = Presenter;
        synchronized (this) {
            // No mask in executeBindings contains 0x2, so this bit alone updates no view; it only
            // keeps hasPendingBindings true until the next pass.
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 30 routes to setPresenter and 57 to setComment; any other id reports false.
        if (30 == variableId) {
            setPresenter((IBookDetailPresenter) variable);
        } else if (57 == variableId) {
            setComment((CommentItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onCommentChanged(CommentItem ViewModel, int fieldId) {
        // Each field id owns one bit that selects one view: 46 sets 0x4 for commentText, 51 sets
        // 0x8 for userText, 44 sets 0x10 for timeText, and 42 sets 0x20 for the switch; BR._all
        // sets 0x1, which all four masks include.
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        } else if (fieldId == 44) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets bits
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean viewModelSpoil = false;
        CommentItem viewModel = comment;
        String noText = null;
        String viewModelDateText;
        String viewModelUserName;
        String viewModelCommentGet;
        // 0x7d covers every bit except the presenter's 0x2. Example: a change to field 51 leaves
        // 0x8, and only 0x8 & 0x49 is non-zero, so only userText is rewritten.
        if ((0x7dL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L && viewModel != null) {
                viewModelSpoil = viewModel.isSpoil();
            }
            viewModelDateText = (dirtyFlags & 0x51L) != 0L && viewModel != null ? viewModel.getDateText() : null;
            viewModelUserName = (dirtyFlags & 0x49L) != 0L && viewModel != null ? viewModel.getUserName() : null;
            viewModelCommentGet = (dirtyFlags & 0x45L) != 0L && viewModel != null ? viewModel.getComment() : noText;
        } else {
            viewModelCommentGet = null;
            viewModelDateText = null;
            viewModelUserName = null;
        }
        if ((0x45L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.commentText, viewModelCommentGet);
        }
        if ((0x49L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.userText, viewModelUserName);
        }
        if ((0x51L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.timeText, viewModelDateText);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            CompoundBindingAdapter.setChecked(this.spoilToggle, viewModelSpoil);
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            // Attached only on full invalidation, since the listener object never changes.
            this.spoilToggle.setOnClickListener(spoilClickListener);
        }
    }

    public void setComment(CommentItem viewModel) {
        // Moves slot 0 to the new item so its property changes reach onCommentChanged; a null item
        // unregisters the slot.
        updateRegistration(0, viewModel);
        this.comment = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
}
