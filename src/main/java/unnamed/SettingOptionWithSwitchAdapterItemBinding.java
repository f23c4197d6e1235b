/*
 * Binds a SettingOptionItem into the switch row and passes taps to an ISettingPresenter, which
 * sets the item's isEnable. Presenter (id 30) and item (id 57) arrive through setVariable, and the
 * item re-binds the title and the switch. After each tap the switch is set again from isEnable, so
 * it shows what the presenter decided rather than the raw touch.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.setting.ISettingPresenter;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding of layout/setting_option_with_switch_adapter_item: a switch row's title and switch; a tap
 * on either goes to the presenter, which keeps the new state.
 */
public class SettingOptionWithSwitchAdapterItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView title;
    public final SwitchButton switchButton;
    private SettingOptionItem mItem;
    private ISettingPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.switchButton, 2);
    }

    public SettingOptionWithSwitchAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public SettingOptionWithSwitchAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.switchButton = (SwitchButton) bindings[2];
        setRootTag(root);
        // Shared by the root and the switch, so a tap anywhere on the row goes the same way.
        View.OnClickListener toggle = view -> {
            if (mPresenter != null && mItem != null) {
                mPresenter.onClickSettingOptionWithSwitch(mItem, switchButton);
                // Without a listener call, the switch follows isEnable: if the presenter leaves it
                // unchanged, the switch flips back.
                switchButton.setCheckedImmediatelyNoEvent(mItem.isEnable().get());
            }
        };
        root.setOnClickListener(toggle);
        switchButton.setOnClickListener(toggle);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (ISettingPresenter) variable;
        } else if (variableId == 57) {
            mItem = (SettingOptionItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        SettingOptionItem item = mItem;
        title.setText(item != null ? item.getTitle() : null);
        // isEnable is read only here and after a tap; the binding does not watch its changes. A
        // null item shows the switch off.
        switchButton.setCheckedImmediatelyNoEvent(item != null && item.isEnable().get());
    }
}
