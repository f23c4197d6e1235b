package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_epub_readerview; no views or variables of it are bound yet.
 */
public class RecyclerviewEpubReaderviewBinding extends ViewDataBinding {
    public RecyclerviewEpubReaderviewBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields; raise the 0 once any view here is bound to data.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
