package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout-v11/mycartlayout; no views or variables of it are bound yet.
 */
public class MycartlayoutBinding extends ViewDataBinding {
    /**
     * 0 observed fields; no variable of this layout is bound.
     */
    public MycartlayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root so the binding can be looked up from it.
        setRootTag(root);
    }
}
