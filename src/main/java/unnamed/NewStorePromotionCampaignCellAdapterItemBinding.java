/*
 * Fills one campaign cell. The constructor maps the image and title views and puts on the root a
 * tap handler that hands the current item to the presenter. setVariable stores the item (id 57)
 * and presenter (id 30). Only the item schedules a rebind, which then writes the campaign's image
 * URL and title.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStorePromotionCampaignCellPresenter;
import com.belroto.meb.view.MyBindingAdapter;

/**
 * Binding of layout/new_store_promotion_campaign_cell_adapter_item: a campaign's title cell
 * (PromotionCampaignItem, 57), its image and name; a tap tells the presenter (30), which opens the campaign.
 */
public class NewStorePromotionCampaignCellAdapterItemBinding extends ViewDataBinding {
    /**
     * Each view id points to a slot in the array that mapBindings returns. The size passed there
     * (3) must exceed the largest slot (2).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView campaignImage;
    public final TextView campaignTitle;
    private PromotionCampaignItem mItem;
    private IStorePromotionCampaignCellPresenter mPresenter;

    static {
        sViewsWithIds.put(R.id.campaignImage, 1);
        sViewsWithIds.put(R.id.campaignTitle, 2);
    }

    public NewStorePromotionCampaignCellAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.campaignImage = (ImageView) bindings[1];
        this.campaignTitle = (TextView) bindings[2];
        setRootTag(root);
        root.setOnClickListener(v -> {
            // The handler reads both fields when the tap happens, so it always acts on the item
            // bound most recently.
            if (mPresenter != null && mItem != null) mPresenter.onClickCampaign(mItem);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            // A value of any other type throws ClassCastException here, while null simply clears
            // the item.
            mItem = (PromotionCampaignItem) variable;
            invalidateAll();
        } else if (variableId == 30) {
            // Unlike the item, a presenter of the wrong type becomes null instead of throwing.
            mPresenter = variable instanceof IStorePromotionCampaignCellPresenter ? (IStorePromotionCampaignCellPresenter) variable : null;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Before any item is set, the image and title are left untouched.
        if (mItem == null) return;
        MyBindingAdapter.setImageUrl(campaignImage, mItem.getPromotionGuidImageURL(), null);
        campaignTitle.setText(mItem.getTitle());
    }
}
