package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/eink_base_recyclerview; no views or variables of it are bound yet.
 */
public class EinkBaseRecyclerviewBinding extends ViewDataBinding {
    /**
     * This layout binds nothing, so no field is watched (0). The root tag maps the view back to
     * this binding.
     */
    public EinkBaseRecyclerviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
