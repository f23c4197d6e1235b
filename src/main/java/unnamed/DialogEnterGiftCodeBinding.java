package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_enter_gift_code; no views or variables of it are bound yet.
 */
public class DialogEnterGiftCodeBinding extends ViewDataBinding {
    public DialogEnterGiftCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
