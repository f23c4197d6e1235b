/*
 * Binds the cart page. The public constructor maps the page's views into a four-slot array and
 * passes it to the second constructor, which wires the checkout button to the presenter and asks
 * for a first bind. setVariable keeps the page and the view model, but only a new view model
 * schedules a rebind. executeBindings shows the view model's observable total. The list view is
 * exposed to callers and is not filled here.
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
 * Binding of layout/newmycartlayout: the cart page: its rows, the total and the checkout button (the page is the presenter, 30).
 */
public class NewmycartlayoutBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView totalText;
    public final Button checkoutButton;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    private com.belroto.meb.store.mycart.MyCartViewModel mViewModel;
    private com.belroto.meb.store.mycart.MyCartFragment mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.totalText, 1);
        sViewsWithIds.put(R.id.checkoutButton, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public NewmycartlayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public NewmycartlayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which executeBindings fills with the total's
        // observable.
        super(bindingComponent, root, 1);
        this.totalText = (TextView) bindings[1];
        this.checkoutButton = (Button) bindings[2];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        setRootTag(root);
        checkoutButton.setOnClickListener(v -> {
            // Only the presenter is checked, so checkout works even before a view model is set.
            if (mPresenter != null) mPresenter.onClickCheckout();
        });
        // Requests a bind at once. Until a view model arrives, executeBindings returns without
        // touching the views.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            // Any value that is not the cart fragment throws ClassCastException.
            mPresenter = (com.belroto.meb.store.mycart.MyCartFragment) variable;
        } else if (variableId == 57) {
            mViewModel = (com.belroto.meb.store.mycart.MyCartViewModel) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        com.belroto.meb.store.mycart.MyCartViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        // Registering on every bind keeps slot 0 on whatever observable the view model returns
        // now, and drops an earlier one if it differs.
        updateRegistration(0, viewModel.getTotalText());
        totalText.setText(viewModel.getTotalText().get());
    }
}
