package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/store_promotion_campaign_time_count_adapter_item; no views or variables of it are bound yet.
 */
public class StorePromotionCampaignTimeCountAdapterItemBinding extends ViewDataBinding {
    public StorePromotionCampaignTimeCountAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing is looked up or observed. Only the root is tagged, and no item value reaches the
        // views from here.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
