package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/badge_download_list; no views or variables of it are bound yet.
 */
public class BadgeDownloadListBinding extends ViewDataBinding {
    public BadgeDownloadListBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means the binding observes no fields. setRootTag lets the binding be looked up
        // again from its root view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
