package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_notification_settings; no views or variables of it are bound yet.
 */
public class FragmentNotificationSettingsBinding extends ViewDataBinding {
    public FragmentNotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields, hence 0 local ids; setRootTag ties root to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
