package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_download_list; no views or variables of it are bound yet.
 */
public class FragmentDownloadListBinding extends ViewDataBinding {
    public FragmentDownloadListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
