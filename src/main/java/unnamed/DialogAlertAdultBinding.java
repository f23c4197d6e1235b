/*
 * Finds the adult notice's message and confirm button by id; a tap on confirm goes to the
 * presenter set as variable 30 and is ignored until one is set. A view model can be set as
 * variable 57, but executeBindings fills no view from it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.R;
import com.belroto.meb.store.buybook.IBuyBookPresenter;

/**
 * Binding of layout/dialog_alert_adult: the adult-book notice, whose confirm tells the presenter (30) the user is of age.
 */
public class DialogAlertAdultBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills, so slot 1 is the message and
     * slot 2 the confirm button, as the constructor reads them back.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView adultMessage;
    public final Button confirmAgeButton;
    private Object mViewModel;
    private IBuyBookPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adultMessage, 1);
        sViewsWithIds.put(R.id.confirmAgeButton, 2);
    }

    public DialogAlertAdultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public DialogAlertAdultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.adultMessage = (TextView) bindings[1];
        this.confirmAgeButton = (Button) bindings[2];
        setRootTag(root);
        // The presenter is looked up at tap time, so one set after construction still receives the
        // tap.
        confirmAgeButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickConfirmAge();
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Setting the presenter doesn't invalidate, since no view reads it; any id other than 30
        // or 57 returns false and leaves both fields as they were.
        if (variableId == 30) {
            mPresenter = (IBuyBookPresenter) variable;
        } else if (variableId == 57) {
            mViewModel = (Object) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        Object viewModel = mViewModel;
        if (viewModel == null) return;

    }
}
