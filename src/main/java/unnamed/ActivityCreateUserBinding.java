package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_create_user; no views or variables of it are bound yet.
 */
public class ActivityCreateUserBinding extends ViewDataBinding {
    public ActivityCreateUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
