package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_consent_agreement_list; no views or variables of it are bound yet.
 */
public class DialogConsentAgreementListBinding extends ViewDataBinding {
    public DialogConsentAgreementListBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields; tagging the root lets the binding be found again from its view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
