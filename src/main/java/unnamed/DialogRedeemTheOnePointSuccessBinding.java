/*
 * Ties the redeem-success dialog to a RedeemSuccessItem and an IBuyOrRedeemDialogPresenter. Each
 * of its two buttons calls one no-argument presenter method, so they work once the presenter is
 * set, with or without a model. The model feeds only pointText, which executeBindings writes;
 * successText stays as the layout has it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.R;

/**
 * Binding of layout/dialog_redeem_the_one_point_success: the points a purchase took or earned, and where to go next.
 */
public class DialogRedeemTheOnePointSuccessBinding extends ViewDataBinding {
    /**
     * Slot for each view: successText 1, pointText 2, backToShelfButton 3, continueShoppingButton
     * 4. mapBindings gets 5 slots so that index 4 is in range.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView successText;
    public final TextView pointText;
    public final Button backToShelfButton;
    public final Button continueShoppingButton;
    private RedeemSuccessItem mViewModel;
    private com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.successText, 1);
        sViewsWithIds.put(R.id.pointText, 2);
        sViewsWithIds.put(R.id.backToShelfButton, 3);
        sViewsWithIds.put(R.id.continueShoppingButton, 4);
    }

    public DialogRedeemTheOnePointSuccessBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public DialogRedeemTheOnePointSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.successText = (TextView) bindings[1];
        this.pointText = (TextView) bindings[2];
        this.backToShelfButton = (Button) bindings[3];
        this.continueShoppingButton = (Button) bindings[4];
        setRootTag(root);
        // Both listeners check the presenter when tapped, so taps before setVariable(30, ...) are
        // ignored.
        backToShelfButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickBackToShelfAfterRedeemSuccess();
        });
        continueShoppingButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickContinueShoppingAfterRedeemSuccess();
        });
        invalidateAll();
    }

    /**
     * Returns true only for ids 30 (presenter) and 57 (model). Any other id returns false and
     * changes nothing. Only the model triggers invalidateAll.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter) variable;
        } else if (variableId == 57) {
            mViewModel = (RedeemSuccessItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        RedeemSuccessItem viewModel = mViewModel;
        // Returns early without a model, leaving pointText as it is.
        if (viewModel == null) return;
        pointText.setText(viewModel.getPointText());
    }
}
