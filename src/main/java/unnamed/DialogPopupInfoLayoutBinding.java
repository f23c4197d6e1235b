package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_popup_info_layout; no views or variables of it are bound yet.
 */
public class DialogPopupInfoLayoutBinding extends ViewDataBinding {
    public DialogPopupInfoLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields; the root tag lets the binding be found from its view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
