/*
 * Shows a book's purchase state. setVariable stores the presenter and the PurchaseViewModel, and
 * executeBindings registers the item's three observable fields and sets the buttons from them. The
 * click listeners forward buy, sample and wish taps to the presenter. Only a new item invalidates
 * the bindings, while the presenter is read at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Binding of layout/bookdetail_buy_and_sample: buy with the book's price (off once the book is owned), the free sample,
 * and the wishlist box that shows whether the book is wished.
 */
public class BookdetailBuyAndSampleBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button buyButton;
    public final Button sampleButton;
    public final CheckBox wishButton;
    private PurchaseViewModel item;
    private IBookDetailPresenter presenter;

    static {
        sViewsWithIds.put(R.id.buyButton, 1);
        sViewsWithIds.put(R.id.sampleButton, 2);
        sViewsWithIds.put(R.id.wishButton, 3);
    }

    public BookdetailBuyAndSampleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BookdetailBuyAndSampleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching registration slots 0 to 2 in
        // executeBindings.
        super(bindingComponent, root, 3);
        buyButton = (Button) bindings[1];
        sampleButton = (Button) bindings[2];
        wishButton = (CheckBox) bindings[3];
        setRootTag(root);
        buyButton.setOnClickListener(v -> { if (presenter != null) presenter.onClickBuyButton(); });
        sampleButton.setOnClickListener(v -> { if (presenter != null) presenter.onClickGetSampleButton(); });
        wishButton.setOnClickListener(v -> { if (presenter != null) presenter.onClickWishButton(v); });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            presenter = (IBookDetailPresenter) variable;
        } else if (variableId == 57) {
            item = (PurchaseViewModel) variable;
            // Storing the item calls invalidateAll so the next binding pass reads it; setting the
            // presenter does not, since no view shows it.
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // With no item, the buttons keep the state the layout gave them.
        if (item == null) return;
        // Slots 0, 1 and 2 watch the wished, owned and loading fields, so changes to any of them
        // are observed.
        updateRegistration(0, item.getPriceInfo().isWished());
        updateRegistration(1, item.getPriceInfo().isOwned());
        updateRegistration(2, item.isLoading());
        wishButton.setChecked(item.getPriceInfo().isWished().get());
        // For example, an owned book (isOwned true) gets a disabled buy button, and an unowned one
        // an enabled button.
        buyButton.setEnabled(!item.getPriceInfo().isOwned().get());
        // A null price text keeps the button's current label.
        if (item.getPriceText() != null) buyButton.setText(item.getPriceText());
        sampleButton.setEnabled(!item.isLoading().get());
    }
}
