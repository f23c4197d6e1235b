/*
 * Puts a SettingOptionTitleItemViewModel's title into a layout whose root view is the TextView, so
 * no view map is needed.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/setting_option_title_adapter_item: a section's title, the root view itself.
 */
public class SettingOptionTitleAdapterItemBinding extends ViewDataBinding {
    public final TextView title;
    private SettingOptionTitleItemViewModel mItem;

    public SettingOptionTitleAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.title = (TextView) root;
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (SettingOptionTitleItemViewModel) variable;
            invalidateAll();
            return true;
        }
        // A presenter under id 30 is accepted but not kept, since this row handles no taps.
        return variableId == 30;
    }

    @Override
    protected void executeBindings() {
        title.setText(mItem != null ? mItem.getTitle() : null);
    }
}
