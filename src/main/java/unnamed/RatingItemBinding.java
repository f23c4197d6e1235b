/*
 * Binds one rating row. The row shows the RatingItemViewModel's place name, rating, comment and
 * image URL, and clicks on one view go to the controller. Setting either variable sets a dirty bit
 * and requests a rebind. executeBindings later reads and clears the bits under the lock and pushes
 * only the views those bits affect. The click listener is attached once, on the initial pass, and
 * reads the current controller and item when the click happens.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

public class RatingItemBinding extends RatingItemBindingBase implements com.belroto.meb.generated.callback.OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no expressions. Their indices 6 and 7 follow the bound slots
        // 0–5, which is why mapBindings is asked for 8 entries.
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.rattingIcon, 7);
    }
    // dirty bits: 0x1 controller, 0x2 item, 0x4 initial binding
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.view.View.OnClickListener mCallback7;

    public RatingItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public RatingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. There are none, so
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[6]
            );
        super.A.setTag(null);
        super.B.setTag(null);
        super.C.setTag(null);
        super.D.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        super.E.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        // The flags start at 0x4 alone. The first executeBindings attaches the listener, and
        // because 0x4 & 0x6 is nonzero, it also fills the four item values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone already reaches every branch of
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 30 selects the controller and 57 the item. Any other id leaves both unchanged and
        // returns false.
        if (30 == variableId) {
            setController((PickedCommentTapToRetryContract) variable);
        }
        else if (57 == variableId) {
            setItem((RatingItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(PickedCommentTapToRetryContract Controller) {
        this.I = Controller;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings. No view shows the controller, because
            // onClick reads the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setItem(RatingItemViewModel Item) {
        this.H = Item;
        synchronized(this) {
            // 0x2 falls inside the 0x6 mask, so the next pass re-reads and re-sets all four item
            // values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so bits set while the pass runs stay
            // for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RatingItemViewModel item = H;
        java.lang.String placetName = null;
        java.lang.String rating = null;
        java.lang.String imgPath = null;
        java.lang.String comment = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null item leaves all four values null, and those nulls are still pushed to the
                // views below.
                if (item != null) {
                    placetName = item.getPlaceName();
                    rating = item.getRating();
                    comment = item.getComment();
                    imgPath = item.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextBindingAdapter.setText(this.A, comment);
            com.belroto.meb.view.MyBindingAdapter.setImageUrl(this.B, imgPath, null);
            TextBindingAdapter.setText(this.C, placetName);
            TextBindingAdapter.setText(this.E, rating);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.D.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        PickedCommentTapToRetryContract controller = I;
        RatingItemViewModel item = H;
        boolean controllerJavaLangObjectNull = false;

        // A click before a controller is set does nothing. A null item is passed through
        // unchanged.
        controllerJavaLangObjectNull = (controller) != (null);
        if (controllerJavaLangObjectNull) {
            controller.onItemClick(item);
        }
    }
}
