/*
 * Makes the whole item a button. A tap passes the action fixed at construction to the presenter
 * given through setVariable: ADD here, or another action chosen by a subclass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_setting_add_shortcut_adapter_item: a button, the root view itself, that
 * tells the presenter its shortcut action (here: add a shortcut).
 */
public class StoreSettingAddShortcutAdapterItemBinding extends ViewDataBinding {
    private SelectShortcutDialogCallback mPresenter;

    public StoreSettingAddShortcutAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ShortcutAction.ADD);
    }

    protected StoreSettingAddShortcutAdapterItemBinding(DataBindingComponent bindingComponent, View root, ShortcutAction action) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        // A tap before the presenter is set does nothing.
        root.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onShortcutAction(action);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (SelectShortcutDialogCallback) variable;
            return true;
        }
        // Id 57 is accepted but its value is not stored; any id other than 30 and 57 is refused.
        return variableId == 57;
    }
}
