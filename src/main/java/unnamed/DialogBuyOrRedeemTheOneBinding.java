/*
 * Shows a BuyOrRedeemItem's book name and offers two choices, each handing that item's book to the
 * presenter: buying through onClickChooseToBuy or redeeming through onClickChooseToRedeem. The
 * item comes in as variable 57 and the presenter as 30; the name is read only when bindings run
 * after the item is set.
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
 * Binding of layout/dialog_buy_or_redeem_the_one: buy the book, or redeem The 1 points for it.
 */
public class DialogBuyOrRedeemTheOneBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView bookNameText;
    public final Button buyButton;
    public final Button redeemButton;
    private BuyOrRedeemItem mViewModel;
    private com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookNameText, 1);
        sViewsWithIds.put(R.id.buyButton, 2);
        sViewsWithIds.put(R.id.redeemButton, 3);
    }

    public DialogBuyOrRedeemTheOneBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public DialogBuyOrRedeemTheOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so a changed book name on the same item shows only after the item
        // is set again or bindings are invalidated.
        super(bindingComponent, root, 0);
        this.bookNameText = (TextView) bindings[1];
        this.buyButton = (Button) bindings[2];
        this.redeemButton = (Button) bindings[3];
        setRootTag(root);
        // Both buttons need presenter and item; a tap before either is set is dropped, and the
        // book is read at tap time, so the latest item set is the one sent.
        buyButton.setOnClickListener(v -> {
            if (mPresenter != null && mViewModel != null) mPresenter.onClickChooseToBuy(mViewModel.getBook());
        });
        redeemButton.setOnClickListener(v -> {
            if (mPresenter != null && mViewModel != null) mPresenter.onClickChooseToRedeem(mViewModel.getBook());
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter) variable;
        } else if (variableId == 57) {
            mViewModel = (BuyOrRedeemItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        BuyOrRedeemItem viewModel = mViewModel;
        if (viewModel == null) return;
        bookNameText.setText(viewModel.getBook().getBookName());
    }
}
