/*
 * Binds a SelectBuyBookItem and an IBuyBookPresenter to the buy-book dialog. The constructor finds
 * six views by id and wires five buttons to presenter calls. Checkout, continue shopping and show
 * cart need only the presenter. payWithCoinButton and theOneButton also need the model, whose
 * books they pass on. executeBindings writes the price text and shows or hides those two buttons
 * from the model's flags.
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
 * Binding of layout/dialog_select_buy_book: the total price and the ways to pay, each button calling the presenter (30).
 */
public class DialogSelectBuyBookBinding extends ViewDataBinding {
    /**
     * Slots 1 to 6 follow the order priceText, checkoutButton, payWithCoinButton, theOneButton,
     * continueShoppingButton, showCartButton; mapBindings gets 7 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView priceText;
    public final Button checkoutButton;
    public final Button payWithCoinButton;
    public final Button theOneButton;
    public final Button continueShoppingButton;
    public final Button showCartButton;
    private SelectBuyBookItem mViewModel;
    private IBuyBookPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.priceText, 1);
        sViewsWithIds.put(R.id.checkoutButton, 2);
        sViewsWithIds.put(R.id.payWithCoinButton, 3);
        sViewsWithIds.put(R.id.theOneButton, 4);
        sViewsWithIds.put(R.id.continueShoppingButton, 5);
        sViewsWithIds.put(R.id.showCartButton, 6);
    }

    public DialogSelectBuyBookBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    public DialogSelectBuyBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.priceText = (TextView) bindings[1];
        this.checkoutButton = (Button) bindings[2];
        this.payWithCoinButton = (Button) bindings[3];
        this.theOneButton = (Button) bindings[4];
        this.continueShoppingButton = (Button) bindings[5];
        this.showCartButton = (Button) bindings[6];
        setRootTag(root);
        checkoutButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickGotoCheckoutPage();
        });
        payWithCoinButton.setOnClickListener(v -> {
            // Passes the whole book list, the model's free flag, and null as the third argument.
            if (mPresenter != null && mViewModel != null) mPresenter.onClickPayWithMebCoin(mViewModel.getBooks(), mViewModel.isBookFree(), null);
        });
        theOneButton.setOnClickListener(v -> {
            // Only the first of the model's books is passed, so the model must hold at least one
            // book when this button is tapped.
            if (mPresenter != null && mViewModel != null) mPresenter.onClickBuyBookWithTheOnePointFromSubscriptionDialog(mViewModel.getBooks().get(0));
        });
        continueShoppingButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickContinueShopping();
        });
        showCartButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickShowCart();
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (IBuyBookPresenter) variable;
        } else if (variableId == 57) {
            // A new model invalidates every binding, so the price and the button visibility
            // refresh. A new presenter needs no rebind.
            mViewModel = (SelectBuyBookItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        SelectBuyBookItem viewModel = mViewModel;
        if (viewModel == null) return;
        priceText.setText(viewModel.getPriceText());
        // Uses GONE rather than INVISIBLE, so a hidden button takes no space. For example, when
        // getWalletOk() is false, payWithCoinButton is hidden and its space closes up.
        payWithCoinButton.setVisibility(viewModel.getWalletOk() ? View.VISIBLE : View.GONE);
        theOneButton.setVisibility(viewModel.getShowTheOne() ? View.VISIBLE : View.GONE);
    }
}
