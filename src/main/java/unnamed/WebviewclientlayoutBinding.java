package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/webviewclientlayout; no views or variables of it are bound yet.
 */
public class WebviewclientlayoutBinding extends ViewDataBinding {
    public WebviewclientlayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local fields: this binding watches no observable fields.
        super(bindingComponent, root, 0);
        // Tags the root with this binding, so the binding can later be found from the view.
        setRootTag(root);
    }
}
