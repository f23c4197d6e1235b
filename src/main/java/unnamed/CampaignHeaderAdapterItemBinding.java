package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/campaign_header_adapter_item; no views or variables of it are bound yet.
 */
public class CampaignHeaderAdapterItemBinding extends ViewDataBinding {
    /**
     * With zero local fields, this binding observes nothing. setRootTag lets the root view be
     * found as this binding.
     */
    public CampaignHeaderAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
