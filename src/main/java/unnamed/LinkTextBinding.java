/*
 * Binds a two-view layout whose only runtime work is coloring its TextView with the theme link
 * color. No observable is registered and setData keeps nothing, so the color is applied each time
 * invalidateAll sets bit 0x2 and executeBindings then runs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.ThemeBindingHelper;

public class LinkTextBinding extends LinkTextBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long dirtyFlags = -1L;
    public final LinearLayout root;
    public final TextView thumbnail;

    public LinkTextBinding(DataBindingComponent binding, final View root) {
        // 2 views are mapped: ids[0] is the LinearLayout root and ids[1] the TextView.
        this(binding, root, ViewDataBinding.mapBindings(binding, root, 2, sIncludes, sViewsWithIds));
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
            // 0x2 is the only bit executeBindings reads.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    public LinkTextBinding(DataBindingComponent binding, View root, final Object[] ids) {
        // Zero observation slots, which is why onFieldChange always returns false.
        super(binding, root, 0);
        this.root = (LinearLayout) ids[0];
        this.root.setTag(null);
        this.thumbnail = (TextView) ids[1];
        this.thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 57 is accepted; any other id returns false.
        if (57 == variableId) {
            setData((BookDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The color is fetched from ThemeBindingHelper on each such pass, so a theme change
        // appears only after another invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.thumbnail.setTextColor(ThemeBindingHelper.linkColor());
        }
    }

    public void setData(BookDetail viewModel) {
    }
}
