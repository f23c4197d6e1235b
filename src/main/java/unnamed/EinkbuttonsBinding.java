package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/einkbuttons; no views or variables of it are bound yet.
 */
public class EinkbuttonsBinding extends ViewDataBinding {
    /**
     * There are no bound views, so no field is observed. Tagging the root makes the binding
     * findable from it.
     */
    public EinkbuttonsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
