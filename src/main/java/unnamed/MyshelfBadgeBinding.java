package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/myshelf_badge; no views or variables of it are bound yet.
 */
public class MyshelfBadgeBinding extends ViewDataBinding {
    /**
     * Passes 0 observed fields; this badge binds no variables.
     */
    public MyshelfBadgeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root so a lookup from the root view finds this binding.
        setRootTag(root);
    }
}
