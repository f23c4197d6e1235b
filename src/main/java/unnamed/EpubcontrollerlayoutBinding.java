package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/epubcontrollerlayout; no views or variables of it are bound yet.
 */
public class EpubcontrollerlayoutBinding extends ViewDataBinding {
    public EpubcontrollerlayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
