/*
 * Binds a FlashSaleOutItem and its Presenter to the sale-out dialog. The constructor finds three
 * views by id and wires confirm to the presenter. That call takes no arguments, so a click does
 * not need the model. executeBindings writes only the model's price text; endedText keeps its
 * layout content.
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
 * Binding of layout/dialog_promotion_sale_out: the books whose promotion ended with what they cost now; confirm buys them at that price.
 */
public class DialogPromotionSaleOutBinding extends ViewDataBinding {
    /**
     * Resource id to slot: endedText 1, priceText 2, confirmButton 3. mapBindings is asked for 4
     * slots so that index 3 fits.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView endedText;
    public final TextView priceText;
    public final Button confirmButton;
    private com.belroto.meb.view.dialog.FlashSaleOutItem mViewModel;
    private com.belroto.meb.view.dialog.FlashSaleOutItem.Presenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.endedText, 1);
        sViewsWithIds.put(R.id.priceText, 2);
        sViewsWithIds.put(R.id.confirmButton, 3);
    }

    public DialogPromotionSaleOutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public DialogPromotionSaleOutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.endedText = (TextView) bindings[1];
        this.priceText = (TextView) bindings[2];
        this.confirmButton = (Button) bindings[3];
        setRootTag(root);
        // The presenter is read at click time; a click before it is set is dropped.
        confirmButton.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onClickConfirm();
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (com.belroto.meb.view.dialog.FlashSaleOutItem.Presenter) variable;
        } else if (variableId == 57) {
            // A new model invalidates all bindings, which schedules executeBindings to refresh the
            // price text.
            mViewModel = (com.belroto.meb.view.dialog.FlashSaleOutItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        com.belroto.meb.view.dialog.FlashSaleOutItem viewModel = mViewModel;
        // With no model nothing is written, and priceText keeps what it showed.
        if (viewModel == null) return;
        priceText.setText(viewModel.getPriceText());
    }
}
