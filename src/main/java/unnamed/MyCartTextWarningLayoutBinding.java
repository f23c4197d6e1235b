package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/my_cart_text_warning_layout; no views or variables of it are bound yet.
 */
public class MyCartTextWarningLayoutBinding extends ViewDataBinding {
    /**
     * Passes 0 observed fields, since no variable or observable is bound here.
     */
    public MyCartTextWarningLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root so a lookup from the root view returns this binding.
        setRootTag(root);
    }
}
