package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_preferred_reading_format; no views or variables of it are bound yet.
 */
public class DialogPreferredReadingFormatBinding extends ViewDataBinding {
    public DialogPreferredReadingFormatBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing is observed; tagging the root lets callers reach this binding from it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
