package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_my_cloud; no views or variables of it are bound yet.
 */
public class FragmentMyCloudBinding extends ViewDataBinding {
    public FragmentMyCloudBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
