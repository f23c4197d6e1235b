/*
 * Turns the root row into a retry button: each tap calls onClickTapToRetry on the presenter given
 * through setVariable, and does nothing while none is set.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Binding of layout/bookdetail_tap_to_retry: a tap on the row asks the page's presenter to load
 * again.
 */
public class BookdetailTapToRetryBinding extends ViewDataBinding {
    private IBookDetailPresenter presenter;

    public BookdetailTapToRetryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        root.setOnClickListener(v -> { if (presenter != null) presenter.onClickTapToRetry(); });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            presenter = (IBookDetailPresenter) variable;
            return true;
        }
        // Id 57 is accepted but not stored, so setting it reports success while binding nothing.
        return variableId == 57;
    }
}
