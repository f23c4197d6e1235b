/*
 * Binds the pay-with-coin dialog. The public constructor maps nine views into a ten-slot array.
 * The second constructor wires the stamp checkbox, the stamp edit and info buttons, and the pay
 * button to the presenter. setVariable keeps the presenter and the view model, and only the view
 * model schedules a rebind. executeBindings observes the used stamps and the checkbox state, then
 * writes the book name, price, balance, stamp line and coins to pay.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.R;
import com.belroto.meb.view.dialog.stamp.IPayWithMebCoinPresenter;
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel;

/**
 * Binding of layout/pay_with_meb_coin_dialog: the books, their price, the coins and the stamps to use; paying and the stamp controls call the presenter (30).
 */
public class PayWithMebCoinDialogBinding extends ViewDataBinding {
    /**
     * Slots 1 to 9 hold the nine views, so mapBindings is given a count of 10.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView bookNameText;
    public final TextView priceText;
    public final TextView balanceText;
    public final CheckBox useStampCheckBox;
    public final TextView stampText;
    public final Button editStampButton;
    public final Button stampInfoButton;
    public final TextView coinToPayText;
    public final Button payButton;
    private PayWithMebCoinViewModel mViewModel;
    private IPayWithMebCoinPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookNameText, 1);
        sViewsWithIds.put(R.id.priceText, 2);
        sViewsWithIds.put(R.id.balanceText, 3);
        sViewsWithIds.put(R.id.useStampCheckBox, 4);
        sViewsWithIds.put(R.id.stampText, 5);
        sViewsWithIds.put(R.id.editStampButton, 6);
        sViewsWithIds.put(R.id.stampInfoButton, 7);
        sViewsWithIds.put(R.id.coinToPayText, 8);
        sViewsWithIds.put(R.id.payButton, 9);
    }

    public PayWithMebCoinDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    public PayWithMebCoinDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves one observable slot for the used stamps and one for the checkbox state.
        super(bindingComponent, root, 2);
        this.bookNameText = (TextView) bindings[1];
        this.priceText = (TextView) bindings[2];
        this.balanceText = (TextView) bindings[3];
        this.useStampCheckBox = (CheckBox) bindings[4];
        this.stampText = (TextView) bindings[5];
        this.editStampButton = (Button) bindings[6];
        this.stampInfoButton = (Button) bindings[7];
        this.coinToPayText = (TextView) bindings[8];
        this.payButton = (Button) bindings[9];
        setRootTag(root);
        // Each handler needs both fields, so taps do nothing until the presenter and the view
        // model are set.
        useStampCheckBox.setOnClickListener(v -> {
            // The checkbox view itself goes to the presenter along with the view model.
            if (mPresenter != null && mViewModel != null) mPresenter.onClickUseMebStamp(mViewModel, useStampCheckBox);
        });
        editStampButton.setOnClickListener(v -> {
            // The edit button also passes the checkbox, not itself.
            if (mPresenter != null && mViewModel != null) mPresenter.onClickEditMebStamp(mViewModel, useStampCheckBox);
        });
        stampInfoButton.setOnClickListener(v -> {
            // The info tap sends only the view model's maximum stamp percentage.
            if (mPresenter != null && mViewModel != null) mPresenter.onClickMebStampInfo(mViewModel.getStampMaxPercentUse());
        });
        payButton.setOnClickListener(v -> {
            if (mPresenter != null && mViewModel != null) mPresenter.onClickPayButton(mViewModel);
        });
        // Requests the first bind, which returns early while there is no view model.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            // Any presenter of another type throws ClassCastException.
            mPresenter = (IPayWithMebCoinPresenter) variable;
        } else if (variableId == 57) {
            mViewModel = (PayWithMebCoinViewModel) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        PayWithMebCoinViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        // Slots 0 and 1 are re-registered on each bind, so they follow the observables the current
        // view model returns.
        updateRegistration(0, viewModel.getUsedStamp());
        updateRegistration(1, viewModel.isCheckBox());
        bookNameText.setText(viewModel.getBookName());
        // Text is formatted through the root view's context, with the price as the argument to the
        // baht_price string.
        priceText.setText(getRoot().getContext().getString(R.string.baht_price, viewModel.getPrice()));
        balanceText.setText(getRoot().getContext().getString(R.string.coin_balance_text, viewModel.getMebBalance()));
        useStampCheckBox.setChecked(viewModel.isCheckBox().get());
        // The stamp line takes the used stamp count, read from its observable, and the user's
        // total stamps.
        stampText.setText(getRoot().getContext().getString(R.string.stamp_use_text, viewModel.getUsedStamp().get(), viewModel.getUserTotalStamp()));
        // The coins to pay are read from their observable at bind time.
        coinToPayText.setText(getRoot().getContext().getString(R.string.coin_to_pay_text, viewModel.getCoinToPay().get()));
    }
}
