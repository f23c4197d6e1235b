package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_warning_data_usage; no views or variables of it are bound yet.
 */
public class DialogWarningDataUsageBinding extends ViewDataBinding {
    public DialogWarningDataUsageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
