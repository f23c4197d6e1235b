package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/buffet_banner_detail_subscribe_adapter_item; no views or variables of it are bound yet.
 */
public class BuffetBannerDetailSubscribeAdapterItemBinding extends ViewDataBinding {
    public BuffetBannerDetailSubscribeAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
