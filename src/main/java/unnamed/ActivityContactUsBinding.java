package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_contact_us; no views or variables of it are bound yet.
 */
public class ActivityContactUsBinding extends ViewDataBinding {
    public ActivityContactUsBinding(DataBindingComponent bindingComponent, View root) {
        // No fields to observe; tagging the root lets the binding be found from its view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
