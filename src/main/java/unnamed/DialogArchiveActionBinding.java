package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_archive_action; no views or variables of it are bound yet.
 */
public class DialogArchiveActionBinding extends ViewDataBinding {
    public DialogArchiveActionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
