package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/banner_slider_view; no views or variables of it are bound yet.
 */
public class BannerSliderViewBinding extends ViewDataBinding {
    public BannerSliderViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means the binding observes no fields. setRootTag lets the binding be looked up
        // again from its root view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
