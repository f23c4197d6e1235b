package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/detail_cover_serie; no views or variables of it are bound yet.
 */
public class DetailCoverSerieBinding extends ViewDataBinding {
    /**
     * No observed fields (0). Tagging the root lets the binding be found again from its view.
     */
    public DetailCoverSerieBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
