/*
 * Binds a SettingIconItem into the sign-in network row: its icon, its name and a linked or
 * not-linked label. The presenter (id 30) and item (id 57) come through setVariable; setting the
 * item re-binds. A tap on the row passes the item to the presenter only once both are set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.setting.ISettingPresenter;

/**
 * Binding of layout/setting_option_with_icon_adapter_icon: a sign-in network's icon and name, and
 * whether it is linked; a tap goes to the presenter.
 */
public class SettingOptionWithIconAdapterIconBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ImageView icon;
    public final TextView title;
    public final TextView status;
    /**
     * Typed to SettingIconItem, so setVariable throws ClassCastException if any other
     * SettingMenuItem comes under id 57.
     */
    private SettingIconItem mItem;
    private ISettingPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.status, 3);
    }

    public SettingOptionWithIconAdapterIconBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public SettingOptionWithIconAdapterIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.status = (TextView) bindings[3];
        setRootTag(root);
        root.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickSettingOptionWithIcon(mItem);
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (ISettingPresenter) variable;
        } else if (variableId == 57) {
            mItem = (SettingIconItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        SettingIconItem item = mItem;
        // With no item, the views keep whatever they showed before instead of being cleared.
        if (item == null) return;
        // Facebook and Line map to their own drawables, and every other constant gets the Apple
        // one.
        icon.setImageResource(item.getIconRes());
        title.setText(item.getTitle());
        // The int overload of setText loads the string resource chosen by isLinked.
        status.setText(item.isLinked() ? R.string.setting_linked : R.string.setting_not_linked);
    }
}
