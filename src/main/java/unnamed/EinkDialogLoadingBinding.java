package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/eink_dialog_loading; no views or variables of it are bound yet.
 */
public class EinkDialogLoadingBinding extends ViewDataBinding {
    /**
     * This binding watches 0 observable fields. setRootTag links the root view to it for later
     * lookup.
     */
    public EinkDialogLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
