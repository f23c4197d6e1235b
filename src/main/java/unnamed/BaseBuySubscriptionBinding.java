package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.buybook.IBuyBookPresenter;

/**
 * The views and variables of a subscription plan row's binding: the issue count and the buttons'
 * row; the presenter (30) and the plan (57).
 */
public abstract class BaseBuySubscriptionBinding extends ViewDataBinding {
    public final TextView issueSubscriptionTextView;
    public final LinearLayout buttonLayout;
    /**
     * Not set anywhere in this class; both stay null until a subclass assigns them.
     */
    protected IBuyBookPresenter presenter;
    protected SubscriptionOffer subscription;

    protected BaseBuySubscriptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView issueSubscriptionTextView, LinearLayout buttonLayout) {
        // localFieldCount is handed on unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.issueSubscriptionTextView = issueSubscriptionTextView;
        this.buttonLayout = buttonLayout;
    }
}
