/*
 * Shows the book name and point text of a ConfirmBuyTheOneItem set as variable 57, and sends that
 * item's book to the presenter's onClickConfirmRedeem when confirm is tapped. The presenter,
 * variable 30, has the same type the buy-or-redeem dialog takes, so one presenter can serve both
 * steps.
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
 * Binding of layout/dialog_confirm_buy_with_the_one: the The 1 points a book costs, and the confirm that redeems them.
 */
public class DialogConfirmBuyWithTheOneBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView bookNameText;
    public final TextView pointText;
    public final Button confirmButton;
    private ConfirmBuyTheOneItem mViewModel;
    private com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookNameText, 1);
        sViewsWithIds.put(R.id.pointText, 2);
        sViewsWithIds.put(R.id.confirmButton, 3);
    }

    public DialogConfirmBuyWithTheOneBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public DialogConfirmBuyWithTheOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With no observable fields, both texts are read only when bindings run after the item is
        // set, so a later change to its point text doesn't show by itself.
        super(bindingComponent, root, 0);
        this.bookNameText = (TextView) bindings[1];
        this.pointText = (TextView) bindings[2];
        this.confirmButton = (Button) bindings[3];
        setRootTag(root);
        confirmButton.setOnClickListener(v -> {
            // Dropped until both presenter and item are set.
            if (mPresenter != null && mViewModel != null) mPresenter.onClickConfirmRedeem(mViewModel.getBook());
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 30 or 57 returns false, leaving the variable unset.
        if (variableId == 30) {
            mPresenter = (com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter) variable;
        } else if (variableId == 57) {
            mViewModel = (ConfirmBuyTheOneItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        ConfirmBuyTheOneItem viewModel = mViewModel;
        if (viewModel == null) return;
        bookNameText.setText(viewModel.getBook().getBookName());
        pointText.setText(viewModel.getPointText());
    }
}
