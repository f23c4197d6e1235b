/*
 * Ties the gift-code dialog to a GiftCodeViewModel: each edit of the input is written into the
 * model's code, the model's message is shown and watched so a new answer appears at once, and
 * submit passes the model to the presenter's onClickSubmitGiftCode. Text flows one way, from input
 * to model, since executeBindings never writes the code back into the field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenter;

/**
 * Binding of layout/dialog_enter_gift_code: the code field (into GiftCodeViewModel's code, 57), the
 * answer's message (observed as local field 0) and submit, which hands the view model to the presenter (30).
 */
public class DialogEnterGiftCodeBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText giftCodeInput;
    public final TextView giftCodeMessage;
    public final Button submitGiftCode;
    private GiftCodeViewModel mViewModel;
    private GiftCodeDialogPresenter mPresenter;

    static {
        sViewsWithIds.put(R.id.giftCodeInput, 1);
        sViewsWithIds.put(R.id.giftCodeMessage, 2);
        sViewsWithIds.put(R.id.submitGiftCode, 3);
    }

    public DialogEnterGiftCodeBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, 0, used for the message in executeBindings.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.giftCodeInput = (EditText) bindings[1];
        this.giftCodeMessage = (TextView) bindings[2];
        this.submitGiftCode = (Button) bindings[3];
        setRootTag(root);
        giftCodeInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(android.text.Editable s) {
                // Edits made before a model is set are not stored, so the model's code holds the
                // field's text only from the first edit after the model arrives.
                if (mViewModel != null) mViewModel.getCode().set(s.toString());
            }
        });
        submitGiftCode.setOnClickListener(v -> {
            if (mPresenter != null && mViewModel != null) mPresenter.onClickSubmitGiftCode(mViewModel);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (GiftCodeDialogPresenter) variable;
        } else if (variableId == 57) {
            mViewModel = (GiftCodeViewModel) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        GiftCodeViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        // Re-registering on each run moves the watch to a newly set model's message; a change to
        // that message invalidates this binding and reruns this method.
        updateRegistration(0, viewModel.getMessage());
        giftCodeMessage.setText(viewModel.getMessage().get());
    }
}
