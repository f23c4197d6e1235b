package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/epubcontrollerlayouttablet; no views or variables of it are bound yet.
 */
public class EpubcontrollerlayouttabletBinding extends ViewDataBinding {
    public EpubcontrollerlayouttabletBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
