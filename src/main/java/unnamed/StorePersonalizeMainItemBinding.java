/*
 * Binds the personalize button: a tap on the root calls the presenter set under id 30 to edit
 * personalization. A tap before any presenter is set does nothing.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.mainstore.presenter.INewStoreTabPresenter;

/**
 * Binding of layout/store_personalize_main_item: the favourite-categories button, the root view
 * itself, which opens the personalize dialog.
 */
public class StorePersonalizeMainItemBinding extends ViewDataBinding {
    private INewStoreTabPresenter mPresenter;

    public StorePersonalizeMainItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        root.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickEditPersonalize();
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (INewStoreTabPresenter) variable;
            return true;
        }
        // Id 57 is accepted but not kept, since nothing in this binding reads an item; any other
        // id returns false.
        return variableId == 57;
    }
}
