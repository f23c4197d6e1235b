package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/manage_storage_file_dialog_layout; no views or variables of it are bound yet.
 */
public class ManageStorageFileDialogLayoutBinding extends ViewDataBinding {
    public ManageStorageFileDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // No local fields are observed, so no data change ever marks this binding dirty.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
