package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/available_shortcut; no views or variables of it are bound yet.
 */
public class AvailableShortcutBinding extends ViewDataBinding {
    public AvailableShortcutBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means the binding observes no fields. setRootTag lets the binding be looked up
        // again from its root view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
