package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_detail_series; no views or variables of it are bound yet.
 */
public class FragmentDetailSeriesBinding extends ViewDataBinding {
    public FragmentDetailSeriesBinding(DataBindingComponent bindingComponent, View root) {
        // No field is observed, so 0 local ids; tagging root lets it lead back to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
