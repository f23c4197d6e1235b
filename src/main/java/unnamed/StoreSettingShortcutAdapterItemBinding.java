/*
 * Shows one shortcut's name and sends a tap on its remove button to the fragment. setVariable
 * stores the item and the fragment, and storing an item makes executeBindings redraw the name.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.shortcut.SettingShortcutFragment;

/**
 * Binding of layout/store_setting_shortcut_adapter_item: a shortcut of the edit page, its name and
 * its remove button.
 */
public class StoreSettingShortcutAdapterItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView shortcutName;
    public final Button removeShortcut;
    private SettingShortcutItem mItem;
    private SettingShortcutFragment mPresenter;

    static {
        sViewsWithIds.put(R.id.shortcutName, 1);
        sViewsWithIds.put(R.id.removeShortcut, 2);
    }

    public StoreSettingShortcutAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Allocates three slots, of which indexes 1 and 2 hold the two views found by id through
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.shortcutName = (TextView) bindings[1];
        this.removeShortcut = (Button) bindings[2];
        setRootTag(root);
        removeShortcut.setOnClickListener(v -> {
            // The remove tap needs both the fragment and an item, so it does nothing until both
            // are set.
            if (mPresenter != null && mItem != null) mPresenter.onClickRemoveShortcut(mItem);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (SettingShortcutItem) variable;
            // Only a change of item asks for a rebind, since setting the fragment changes nothing
            // on screen.
            invalidateAll();
        } else if (variableId == 30) {
            mPresenter = (SettingShortcutFragment) variable;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // With no item set, the name is cleared.
        shortcutName.setText(mItem != null ? mItem.getShortcut().getShortCutName() : null);
    }
}
