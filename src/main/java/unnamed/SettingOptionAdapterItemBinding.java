/*
 * Binds a SettingMenuItem into the plain row layout and passes its taps to an ISettingPresenter.
 * The adapter hands in the presenter (id 30) and the item (id 57) through setVariable; only the
 * item triggers a re-bind, after which executeBindings fills the title and value and shows or
 * hides the info icon. The click listeners read both fields when tapped, so a tap before both are
 * set does nothing.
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
 * Binding of layout/setting_option_adapter_item: a row's title, its value (a choice row's choice)
 * and its info icon; a tap on the row, or on the icon, goes to the presenter.
 */
public class SettingOptionAdapterItemBinding extends ViewDataBinding {
    /**
     * Tells mapBindings which slot of the four-slot bindings array each view id fills; the
     * constructor reads slots 1 to 3 back with matching casts.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView title;
    public final TextView value;
    public final ImageView info;
    private SettingMenuItem mItem;
    private ISettingPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.value, 2);
        sViewsWithIds.put(R.id.info, 3);
    }

    public SettingOptionAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public SettingOptionAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.value = (TextView) bindings[2];
        this.info = (ImageView) bindings[3];
        setRootTag(root);
        // Any SettingMenuItem reaches the presenter here, choice rows and plain rows alike.
        root.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickSettingOption(mItem, view);
        });
        info.setOnClickListener(view -> {
            // Only a SettingOptionItem can carry info; for other items the tap is ignored.
            if (mPresenter != null && mItem instanceof SettingOptionItem) mPresenter.onClickSettingOptionInfo((SettingOptionItem) mItem, info);
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No view shows the presenter, so storing it needs no re-bind.
        if (variableId == 30) {
            mPresenter = (ISettingPresenter) variable;
        } else if (variableId == 57) {
            mItem = (SettingMenuItem) variable;
            invalidateAll();
        } else {
            // Any other id is reported as not belonging to this layout.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        SettingMenuItem item = mItem;
        // A plain SettingMenuItem gives null here, which clears the value text and hides the icon;
        // e.g. a SettingOptionItem with a value but a null info shows the value and hides the
        // icon.
        SettingOptionItem option = item instanceof SettingOptionItem ? (SettingOptionItem) item : null;
        title.setText(item != null ? item.getTitle() : null);
        value.setText(option != null ? option.getValue() : null);
        info.setVisibility(option != null && option.getInfo() != null ? View.VISIBLE : View.GONE);
    }
}
