/*
 * Shows one cart stamp row: a publisher group's name and its stamp amount. Both are read from
 * observable fields of the row model and rebound when either changes. The model comes through
 * setVariable, which invalidates so that executeBindings runs again. A caller that already holds a
 * mapped bindings array can use the three-argument constructor directly.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.R;

/**
 * Binding of layout/bottom_menu_my_cart_stamp_adapter_item: the stamps a publisher group gives on the books in the cart.
 */
public class BottomMenuMyCartStampAdapterItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView publisherGroupText;
    public final TextView stampAmountText;
    private StampBenefitItem mViewModel;
    private Object mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.publisherGroupText, 1);
        sViewsWithIds.put(R.id.stampAmountText, 2);
    }

    public BottomMenuMyCartStampAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots; the static table puts the group text view in slot 1 and the
        // amount view in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public BottomMenuMyCartStampAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.publisherGroupText = (TextView) bindings[1];
        this.stampAmountText = (TextView) bindings[2];
        setRootTag(root);
        // This schedules a first pass, which draws nothing until a model is set, because
        // executeBindings returns early on null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (Object) variable;
        } else if (variableId == 57) {
            mViewModel = (StampBenefitItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        StampBenefitItem viewModel = mViewModel;
        if (viewModel == null) return;
        // Registering the two fields in slots 0 and 1 means a later set() on either triggers
        // another binding pass with the new text.
        updateRegistration(0, viewModel.getPublisherGroupText());
        updateRegistration(1, viewModel.getStampAmountText());
        publisherGroupText.setText(viewModel.getPublisherGroupText().get());
        stampAmountText.setText(viewModel.getStampAmountText().get());
    }
}
