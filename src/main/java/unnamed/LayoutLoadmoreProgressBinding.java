package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_loadmore_progress; no views or variables of it are bound yet.
 */
public class LayoutLoadmoreProgressBinding extends ViewDataBinding {
    public LayoutLoadmoreProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // setRootTag lets DataBindingUtil.getBinding(root) find this binding from its root view.
        setRootTag(root);
    }
}
