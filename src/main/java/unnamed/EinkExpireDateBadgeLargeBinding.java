package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/eink_expire_date_badge_large; no views or variables of it are bound yet.
 */
public class EinkExpireDateBadgeLargeBinding extends ViewDataBinding {
    /**
     * This binding has no bound views and watches no fields. The tag on the root lets the view
     * lead back here.
     */
    public EinkExpireDateBadgeLargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
