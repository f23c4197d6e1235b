package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_setting_shortcut_save_button_adapter_item: a button, the root view itself, that saves the shortcuts.
 */
public class StoreSettingShortcutSaveButtonAdapterItemBinding extends ViewDataBinding {
    private SelectShortcutDialogCallback mPresenter;

    public StoreSettingShortcutSaveButtonAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        root.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onShortcutAction(ShortcutAction.SAVE);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (SelectShortcutDialogCallback) variable;
            return true;
        }
        return variableId == 57;
    }
}
