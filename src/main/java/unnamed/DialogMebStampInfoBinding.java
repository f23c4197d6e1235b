package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_meb_stamp_info; no views or variables of it are bound yet.
 */
public class DialogMebStampInfoBinding extends ViewDataBinding {
    public DialogMebStampInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields; the root tag links the view back to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
