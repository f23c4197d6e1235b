/*
 * Binds a shortcut category row whose root view is itself the name's TextView. The item set under
 * id 57 fills the text. A tap on the row hands that item to the presenter set under id 30, but
 * only when that presenter is a ShortcutCategoryClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shortcut_category_list_view_adapter_item: a shortcut category's name, the root
 * view itself; a tap tells the presenter.
 */
public class ShortcutCategoryListViewAdapterItemBinding extends ViewDataBinding {
    public final TextView shortcutName;
    private ShortcutAdapterItem mItem;
    private Object mPresenter;

    public ShortcutCategoryListViewAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.shortcutName = (TextView) root;
        setRootTag(root);
        // The listener reads both fields at tap time, so an item or presenter set later takes
        // effect without re-attaching it. A tap before both are set does nothing.
        root.setOnClickListener(v -> {
            if (mPresenter instanceof ShortcutCategoryClickListener && mItem != null) {
                ((ShortcutCategoryClickListener) mPresenter).onClickShortcutCategory(mItem);
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (ShortcutAdapterItem) variable;
            invalidateAll();
        } else if (variableId == 30) {
            mPresenter = variable;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // A null item clears the text.
        shortcutName.setText(mItem != null ? mItem.getName() : null);
    }
}
