/*
 * Binds a subscription offer and a buy-book presenter to a purchase layout with a subtitle, an
 * issue text and two buttons, one for cash and one for points. Each setter stores its value, sets
 * a dirty bit and requests a rebind. executeBindings then clears the bits under the lock and
 * refreshes only the views those bits select. Button clicks come back through two OnClickListener
 * callbacks to onCallbackClick with a source id, and that method reads the current presenter and
 * offer at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyBookPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

public class BuySubscriptionBinding extends BaseBuySubscriptionBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps an untagged layout id to slot 5 of the bindings array so that mapBindings can find that
     * view by id.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    /**
     * Bit 0x1 marks the presenter, 0x2 the offer and 0x4 a full invalidation. The constructor's
     * call to invalidateAll replaces the starting all-ones value with 0x4.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout3, 5);
    }

    public BuySubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: indices 0 to 4 come from tagged views and index 5 comes from the id map
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given zero local observable fields, so no field change ever marks this
        // binding dirty.
        return
                false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs and keeps only the full-refresh bit, which is enough because
            // executeBindings tests that bit in both of its masks.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 30 carries the presenter and id 57 the offer. Any other id returns false. A value of
        // the wrong type for a known id throws ClassCastException.
        if (30 == variableId) {
            setPresenter((IBuyBookPresenter) variable);
        } else if (57 == variableId) {
            setSubscription((SubscriptionOffer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IBuyBookPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // A presenter change alone updates no view, because bit 0x1 lies outside both masks
            // tested in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setSubscription(SubscriptionOffer subscription) {
        this.subscription = subscription;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // the rebind sets a fresh bit and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final SubscriptionOffer subscription = this.subscription;
        String cashPriceText = null;
        String subtitle = null;
        String issueSubscriptionText = null;
        String pointPriceText = null;
        // Mask 0x6 covers an offer change or a full invalidation. Example: after setSubscription
        // the flags are 0x2, and 0x2 & 0x6 = 0x2, so the texts refresh. Because 0x2 & 0x4 = 0, the
        // listener and color block below is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            String itemCashPriceText = null;
            String itemSubtitleText = null;
            String itemPointPrice = null;
            String itemIssueNumber = null;
            // If the offer is null, all four strings stay null, and null is still passed as the
            // format argument below.
            if (subscription != null) {
                itemCashPriceText = subscription.getCashPriceText();
                itemSubtitleText = subscription.getSubtitleText();
                itemPointPrice = subscription.getPointPrice();
                itemIssueNumber = subscription.getIssueNumber();
            }

            cashPriceText = itemCashPriceText;
            subtitle = itemSubtitleText;

            pointPriceText = pointButton.getResources().getString(R.string.book_the_one_point, itemPointPrice);
            issueSubscriptionText = issueSubscriptionTextView.getResources().getString(R.string.issue_subscription_text, itemIssueNumber);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            TextBindingAdapter.setText(this.issueSubscriptionTextView, issueSubscriptionText);
            TextBindingAdapter.setText(this.subtitleText, subtitle);
            TextBindingAdapter.setText(this.cashButton, cashPriceText);
            TextBindingAdapter.setText(this.pointButton, pointPriceText);
        }
        // Listeners and link colors depend on no variable, so they are applied only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cashButton.setOnClickListener(this.mCallback3);
            MyBindingAdapter.setBackgroundColor(this.cashButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.cashButton, ThemeBindingHelper.linkColor());
            this.pointButton.setOnClickListener(this.mCallback4);
            this.pointButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.pointButton, ThemeBindingHelper.linkColor());
        }
    }

    public BuySubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (LinearLayout) bindings[5]
        );
        this.issueSubscriptionTextView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.cashButton = (RoundRectButton) bindings[3];
        this.cashButton.setTag(null);
        this.pointButton = (RoundRectButton) bindings[4];
        this.pointButton.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback4 = new OnClickListener(this, 2);
        this.mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }


    public final TextView subtitleText;
    public final RoundRectButton cashButton;
    public final RoundRectButton pointButton;

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                IBuyBookPresenter presenter = this.presenter;
                SubscriptionOffer item = this.subscription;
                // If the presenter or the offer is still unset, the click does nothing. Both paths
                // pass the same book id, subscription id and issue count and differ only in which
                // presenter method they call.
                if ((presenter != null) && (item != null)) {
                    presenter.onClickBuySubscriptionByCashFromSubscriptionDialog(item.getBookId(), item.getSubscriptionId(), item.getIssueCount());
                }
                break;
            }
            case 2: {
                IBuyBookPresenter presenter = this.presenter;
                SubscriptionOffer item = this.subscription;
                if ((presenter != null) && (item != null)) {
                    presenter.onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(item.getBookId(), item.getSubscriptionId(), item.getIssueCount());
                }
                break;
            }
        }
    }

}
