package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/expire_date_badge; no views or variables of it are bound yet.
 */
public class ExpireDateBadgeBinding extends ViewDataBinding {
    public ExpireDateBadgeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
