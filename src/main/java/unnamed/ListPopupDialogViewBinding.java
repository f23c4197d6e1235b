package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/list_popup_dialog_view; no views or variables of it are bound yet.
 */
public class ListPopupDialogViewBinding extends ViewDataBinding {
    public ListPopupDialogViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // setRootTag lets DataBindingUtil.getBinding(root) find this binding again from the root
        // view.
        setRootTag(root);
    }
}
