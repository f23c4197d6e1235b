/*
 * Wires one RecyclerView from the bindable_recyclerview_layout view tree to a vertical
 * LinearLayoutManager. When variable 57 is set, it also wires the list to the adapter its model
 * supplies.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel;

/**
 * Binding of layout/bindable_recyclerview_layout: a list showing its model's adapter (a
 * BindableRecyclerviewRootModel's, or an e-ink page's).
 */
public class BindableRecyclerviewLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView bindableRecyclerView;

    static {
        // Tells mapBindings to put the view with this id in slot 1 of its two-slot array, which
        // the private constructor reads.
        sViewsWithIds.put(R.id.bindableRecyclerView, 1);
    }

    public BindableRecyclerviewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BindableRecyclerviewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        bindableRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Set once here, so every adapter later given through setVariable shares this manager.
        bindableRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable 30 is accepted but not kept; any id other than 57 or 30 returns false.
        if (variableId != 57) return variableId == 30;
        if (variable instanceof BindableRecyclerviewRootModel) {
            bindableRecyclerView.setAdapter(((BindableRecyclerviewRootModel) variable).getRecyclerViewAdapter());
        } else if (variable instanceof EinkPaginationRecyclerView) {
            bindableRecyclerView.setAdapter(((EinkPaginationRecyclerView) variable).getPageAdapter());
        }
        // Returns true for 57 even when the value is null or of another type; the current adapter
        // then stays as it was.
        return true;
    }
}
