package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/floating_button_download; no views or variables of it are bound yet.
 */
public class FloatingButtonDownloadBinding extends ViewDataBinding {
    public FloatingButtonDownloadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
