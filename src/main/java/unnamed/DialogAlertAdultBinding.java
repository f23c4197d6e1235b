package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_alert_adult; no views or variables of it are bound yet.
 */
public class DialogAlertAdultBinding extends ViewDataBinding {
    public DialogAlertAdultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
