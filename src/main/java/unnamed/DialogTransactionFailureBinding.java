/*
 * Binds a TransactionFailureItem and an IBuyOrRedeemDialogPresenter to the failure dialog.
 * executeBindings writes the model's message to messageText. The OK button calls the presenter's
 * acknowledge method, which needs no model. Either variable may be set at any time after
 * construction, since the listener reads the presenter when tapped.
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
 * Binding of layout/dialog_transaction_failure: why a payment failed, and the button that closes it.
 */
public class DialogTransactionFailureBinding extends ViewDataBinding {
    /**
     * Slot 1 is messageText and slot 2 is okButton; mapBindings is given 3 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView messageText;
    public final Button okButton;
    private TransactionFailureItem mViewModel;
    private com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageText, 1);
        sViewsWithIds.put(R.id.okButton, 2);
    }

    public DialogTransactionFailureBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public DialogTransactionFailureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.messageText = (TextView) bindings[1];
        this.okButton = (Button) bindings[2];
        setRootTag(root);
        okButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickAcknowledgeFailureDialog();
        });
        // Schedules a first binding pass, which writes nothing until a model arrives.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter) variable;
        } else if (variableId == 57) {
            // A new model invalidates all bindings, so the next pass shows its message.
            mViewModel = (TransactionFailureItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        TransactionFailureItem viewModel = mViewModel;
        // Without a model, the message view is left untouched.
        if (viewModel == null) return;
        messageText.setText(viewModel.getMessage());
    }
}
