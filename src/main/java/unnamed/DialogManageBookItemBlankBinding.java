package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_manage_book_item_blank; no views or variables of it are bound yet.
 */
public class DialogManageBookItemBlankBinding extends ViewDataBinding {
    public DialogManageBookItemBlankBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing is observed; the root tag lets callers find this binding from its view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
