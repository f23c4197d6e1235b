/*
 * Finds the settings page's list and its loading bar in an inflated view tree. mapBindings fills a
 * three-slot array by the ids in sViewsWithIds, and the second constructor casts slots 1 and 2. No
 * data is observed, so showing or hiding the loading bar is left to the caller.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;

/**
 * Binding of layout/fragment_setting: the list of the settings and its loading sign, found by id.
 */
public class FragmentSettingBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final RecyclerView recyclerView;
    public final ProgressBar loading;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.loading, 2);
    }

    public FragmentSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public FragmentSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the binding holds views only.
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.loading = (ProgressBar) bindings[2];
        setRootTag(root);
    }
}
