package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_simple_frame; no views or variables of it are bound yet.
 */
public class ActivitySimpleFrameBinding extends ViewDataBinding {
    public ActivitySimpleFrameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
