package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/mebfbreaderlayouttablet, which holds the phone layout: the same views and variables.
 */
public class MebfbreaderlayouttabletBinding extends MebfbreaderlayoutBinding {
    public MebfbreaderlayouttabletBinding(DataBindingComponent bindingComponent, View root) {
        // This reuses the phone binding's view lookup, so the tablet layout must carry the same
        // three ids.
        super(bindingComponent, root);
    }
}
