/*
 * Sends a tap anywhere on the back row to the presenter's onClickBackItem, along with the held
 * item. setVariable only stores the item or the presenter and returns false for any other id.
 * executeBindings has nothing to bind, because the row shows no item data.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/recycler_view_item_my_cloud_back_list: the back entry of an opened pack
 * (variable 57); a tap goes to My Cloud's presenter (variable 30).
 */
public class RecyclerViewItemMyCloudBackListBinding extends ViewDataBinding {
    private MyCloudBackItem mItem;
    private MyCloudPresenterContract mPresenter;

    public RecyclerViewItemMyCloudBackListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Both must be set before a tap does anything; a tap before binding is ignored.
        root.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickBackItem(mItem);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (MyCloudBackItem) variable;
        } else if (variableId == 30) {
            mPresenter = (MyCloudPresenterContract) variable;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
