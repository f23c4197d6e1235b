package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/recyclerview_item_subscribe_the_one: a subscription plan's row, as
 * BuySubscriptionBinding binds it.
 */
public class RecyclerviewItemSubscribeTheOneBinding extends BuySubscriptionBinding {
    public RecyclerviewItemSubscribeTheOneBinding(DataBindingComponent bindingComponent, View root) {
        // Everything in the plan row is bound by BuySubscriptionBinding; this layout adds nothing.
        super(bindingComponent, root);
    }
}
