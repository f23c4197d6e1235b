package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/reader_theme_selector_view; no views or variables of it are bound yet.
 */
public class ReaderThemeSelectorViewBinding extends ViewDataBinding {
    public ReaderThemeSelectorViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
