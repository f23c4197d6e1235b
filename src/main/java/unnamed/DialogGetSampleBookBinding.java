package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_get_sample_book; no views or variables of it are bound yet.
 */
public class DialogGetSampleBookBinding extends ViewDataBinding {
    public DialogGetSampleBookBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing is observed here; tagging the root lets the binding be looked up from it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
