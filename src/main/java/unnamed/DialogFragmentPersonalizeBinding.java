/*
 * Finds the personalize list and save button by id and forwards a save tap to the presenter set as
 * variable 30; taps before then are ignored. It binds no data, and nothing here fills
 * personalizeList.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IPersonalizeDialogPresenter;

/**
 * Binding of layout/dialog_fragment_personalize: the sub-categories to mark as favourites and the
 * save button, which tells the presenter.
 */
public class DialogFragmentPersonalizeBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView personalizeList;
    public final Button savePersonalize;
    private IPersonalizeDialogPresenter mPresenter;

    static {
        sViewsWithIds.put(R.id.personalizeList, 1);
        sViewsWithIds.put(R.id.savePersonalize, 2);
    }

    public DialogFragmentPersonalizeBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields, and no view model is kept.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.personalizeList = (RecyclerView) bindings[1];
        this.savePersonalize = (Button) bindings[2];
        setRootTag(root);
        savePersonalize.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickSavePersonalize();
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter id is accepted; any other, including 57, returns false, so a view
        // model offered here is refused.
        if (variableId == 30) {
            mPresenter = (IPersonalizeDialogPresenter) variable;
            return true;
        }
        return false;
    }
}
