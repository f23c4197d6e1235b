/*
 * Binds a comment item to a comment text view and keeps the view in step with the item's
 * observable Spanned text. executeBindings registers a listener on the item's commentText field.
 * When that field changes, onFieldChange routes to onSpannedChanged, which sets a dirty bit so the
 * next pass rereads the text. Setting a new item marks both the text and the item binding for
 * refresh.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.comment.view.CommentTextView;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.view.MyBindingAdapter;

public class CommentItemBinding extends BaseCommentItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;

    public final CommentTextView commentView;
    /**
     * Bit 0x1 marks an observed text change, 0x4 a new item and 0x8 a full invalidation. The
     * constructor narrows the starting all-ones value to 0x8.
     */
    public long dirtyFlags=-1;

     static {
        sIncludes = null;
        sViewsWithIds = null;
    }
     public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the commentText field registered in executeBindings.
                return onSpannedChanged((ObservableField<Spanned>) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setPresenter((IBookDetailPresenter) variable);
        } else if (57 == variableId) {
            setItem((CommentItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onSpannedChanged(ObservableField<Spanned> commentText, int fieldId) {
        switch (fieldId) {
            // Only the whole-object notice BR._all marks the text dirty. Any other field id is
            // reported as unhandled.
            case com.belroto.meb.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    public void setPresenter(IBookDetailPresenter presenter) {
        // Stores the presenter only, without setting a dirty bit or requesting a rebind.
        this.presenter = presenter;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CommentItem item = this.item;
        ObservableField<Spanned> commentText = null;
        Spanned spanned = null;
        // Mask 0xd is 0x1 | 0x4 | 0x8, so the text is reread after a text change, a new item or a
        // full refresh.
        if ((dirtyFlags & 0xdL) != 0) {

                if (item != null)
                {
                    commentText = item.commentText;
                }
                // Re-registering on every pass moves the listener to the current item's field.
                updateRegistration(0, commentText);



            if((dirtyFlags & 0xdL) != 0) {
                if(commentText != null) {
                    spanned = commentText.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextBindingAdapter.setText(this.commentView, spanned);
        }
        // Mask 0xc leaves out 0x1. Example: a text change alone gives flags 0x1, and 0x1 & 0xc =
        // 0, so only setText runs and the item is not rebound.
        if ((dirtyFlags & 0xcL) != 0) {

            MyBindingAdapter.bindCommentItemAndPresenter(this.commentView, item, true);


        }
    }


    public void setItem(CommentItem item) {

        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public CommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commentView = (CommentTextView) bindings[1];
        this.commentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
