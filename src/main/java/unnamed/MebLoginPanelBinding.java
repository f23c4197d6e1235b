package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/meb_login_panel; no views or variables of it are bound yet.
 */
public class MebLoginPanelBinding extends ViewDataBinding {
    public MebLoginPanelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
