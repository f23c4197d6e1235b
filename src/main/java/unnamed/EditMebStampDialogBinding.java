package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/edit_meb_stamp_dialog; no views or variables of it are bound yet.
 */
public class EditMebStampDialogBinding extends ViewDataBinding {
    /**
     * No views or observables are bound, so 0 fields are watched. Tagging the root lets the
     * binding be found from its view.
     */
    public EditMebStampDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
