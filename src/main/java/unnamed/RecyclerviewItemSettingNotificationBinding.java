package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recyclerview_item_setting_notification; no views or variables of it are bound yet.
 */
public class RecyclerviewItemSettingNotificationBinding extends ViewDataBinding {
    public RecyclerviewItemSettingNotificationBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: the notification setting row watches nothing, so nothing rebinds
        // it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
