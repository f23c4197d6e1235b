package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/my_assigned_tag_section_header; no views or variables of it are bound yet.
 */
public class MyAssignedTagSectionHeaderBinding extends ViewDataBinding {
    /**
     * The 0 is the number of observed fields; this binding watches none.
     */
    public MyAssignedTagSectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Tags the root with this binding, so a lookup from the root view finds it.
        setRootTag(root);
    }
}
