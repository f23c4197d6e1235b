/*
 * Connects the flexible-price dialog's views to a BuyBookFlexiblePriceViewModel and an
 * IBuyBookPresenter. The constructor finds six views by id and wires listeners that read both
 * variable fields only when an event fires, so the two can be set in any order after construction.
 * Price button clicks, and focus on the entry, go to the presenter together with the model and the
 * entry field. Typed text goes straight into the model's price input. executeBindings writes the
 * model's description and labels to the views and enables confirm from the price-valid flag, which
 * it also observes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.belroto.meb.view.RoundRectButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.R;
import com.belroto.meb.store.buybook.IBuyBookPresenter;

/**
 * Binding of layout/dialog_pay_flexible_price: the price choices of a flexible-price book and the price entry; confirm is on while the price is valid.
 */
public class DialogPayFlexiblePriceBinding extends ViewDataBinding {
    /**
     * Maps each view's resource id to its slot in the array mapBindings fills; the constructor
     * casts slots 1 to 6 into the view fields.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView flexibleDescription;
    public final Button priceButton;
    public final Button price3Button;
    public final Button price5Button;
    public final EditText inputPrice;
    public final RoundRectButton confirmFlexible;
    private BuyBookFlexiblePriceViewModel mViewModel;
    private IBuyBookPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flexibleDescription, 1);
        sViewsWithIds.put(R.id.priceButton, 2);
        sViewsWithIds.put(R.id.price3Button, 3);
        sViewsWithIds.put(R.id.price5Button, 4);
        sViewsWithIds.put(R.id.inputPrice, 5);
        sViewsWithIds.put(R.id.confirmFlexible, 6);
    }

    public DialogPayFlexiblePriceBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 7 slots, one more than the highest index (6) in sViewsWithIds; slot 0 is not
        // read by this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    public DialogPayFlexiblePriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; executeBindings uses that single slot 0 for the
        // price-valid observable.
        super(bindingComponent, root, 1);
        this.flexibleDescription = (TextView) bindings[1];
        this.priceButton = (Button) bindings[2];
        this.price3Button = (Button) bindings[3];
        this.price5Button = (Button) bindings[4];
        this.inputPrice = (EditText) bindings[5];
        this.confirmFlexible = (RoundRectButton) bindings[6];
        setRootTag(root);
        priceButton.setOnClickListener(v -> {
            if (mPresenter != null && mViewModel != null) mPresenter.onClickButtonPrice(mViewModel, inputPrice);
        });
        price3Button.setOnClickListener(v -> {
            if (mPresenter != null && mViewModel != null) mPresenter.onClickButtonPriceX3(mViewModel, inputPrice);
        });
        price5Button.setOnClickListener(v -> {
            if (mPresenter != null && mViewModel != null) mPresenter.onClickButtonPriceX5(mViewModel, inputPrice);
        });
        // Only gaining focus reports a custom price; losing focus does nothing.
        inputPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && mPresenter != null && mViewModel != null) mPresenter.onClickButtonPriceCustom(mViewModel, inputPrice);
        });
        inputPrice.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Each edit copies the whole text into the model's price input. executeBindings never
            // writes inputPrice, so data flows only from the view to the model here.
            @Override public void afterTextChanged(android.text.Editable s) {
                if (mViewModel != null) mViewModel.getPriceInput().set(s.toString());
            }
        });
        confirmFlexible.setOnClickListener(v -> {
            if (mPresenter != null && mViewModel != null) mPresenter.onClickConfirmFlexiblePrice(mViewModel.getBook());
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (IBuyBookPresenter) variable;
        } else if (variableId == 57) {
            // A new model marks every binding dirty, so the next pass redraws the labels. A new
            // presenter needs no rebind because the listeners read it when they fire.
            mViewModel = (BuyBookFlexiblePriceViewModel) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        BuyBookFlexiblePriceViewModel viewModel = mViewModel;
        // With no model nothing is written, and the views keep their layout values.
        if (viewModel == null) return;
        // Re-registering slot 0 on each pass makes a later change to the price-valid flag trigger
        // another pass, which re-evaluates whether confirm is enabled.
        updateRegistration(0, viewModel.getPriceValid());
        flexibleDescription.setText(viewModel.getFlexibleDescription());
        priceButton.setText(viewModel.getPriceLabel());
        price3Button.setText(viewModel.getPrice3Label());
        price5Button.setText(viewModel.getPrice5Label());
        confirmFlexible.setEnabled(viewModel.getPriceValid().get());
    }
}
