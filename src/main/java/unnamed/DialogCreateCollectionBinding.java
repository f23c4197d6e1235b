package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_create_collection; no views or variables of it are bound yet.
 */
public class DialogCreateCollectionBinding extends ViewDataBinding {
    public DialogCreateCollectionBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing is observed, so no local field slots; the root tag maps the view back here.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
