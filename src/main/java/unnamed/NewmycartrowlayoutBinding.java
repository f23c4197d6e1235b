/*
 * Binds one cart row. The constructor maps the book-name, price and remove views, then wires the
 * remove button so that it hands the row's item to the page. setVariable stores the page (30) and
 * the item (57). Only the item schedules a rebind, after which executeBindings writes the book's
 * name and the item's price text.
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
 * Binding of layout/newmycartrowlayout: a book in the cart with its price, and the button that takes it out.
 */
public class NewmycartrowlayoutBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView bookNameText;
    public final TextView priceText;
    public final Button removeButton;
    private com.belroto.meb.store.mycart.CartBookItem mViewModel;
    private com.belroto.meb.store.mycart.MyCartFragment mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookNameText, 1);
        sViewsWithIds.put(R.id.priceText, 2);
        sViewsWithIds.put(R.id.removeButton, 3);
    }

    public NewmycartrowlayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public NewmycartrowlayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable slots because the row reads plain getters. A changed price shows
        // only after the item is set again through setVariable.
        super(bindingComponent, root, 0);
        this.bookNameText = (TextView) bindings[1];
        this.priceText = (TextView) bindings[2];
        this.removeButton = (Button) bindings[3];
        setRootTag(root);
        removeButton.setOnClickListener(v -> {
            // The item is read at tap time, so a recycled row reports the item it was last given.
            if (mPresenter != null && mViewModel != null) mPresenter.onClickRemove(mViewModel);
        });
        // Requests the first bind. It does nothing visible until an item is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (com.belroto.meb.store.mycart.MyCartFragment) variable;
        } else if (variableId == 57) {
            // Throws ClassCastException for any other type, and setting null clears the item.
            mViewModel = (com.belroto.meb.store.mycart.CartBookItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        com.belroto.meb.store.mycart.CartBookItem viewModel = mViewModel;
        // A null item leaves the row's previous texts in place.
        if (viewModel == null) return;
        bookNameText.setText(viewModel.getBook().getBookName());
        priceText.setText(viewModel.getPriceText());
    }
}
