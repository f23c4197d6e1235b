package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_transaction_failure; no views or variables of it are bound yet.
 */
public class DialogTransactionFailureBinding extends ViewDataBinding {
    public DialogTransactionFailureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
