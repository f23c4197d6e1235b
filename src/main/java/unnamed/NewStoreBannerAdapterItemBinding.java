/*
 * Builds the banner carousel by hand rather than through layout expressions. setVariable stores
 * the item or the presenter, and only a new item invalidates the binding. executeBindings then
 * clears the row and adds one fixed-size TextView for each page that mapToBannerPage makes from
 * the item's banners. Each page's click goes to the presenter stored at click time, with the
 * page's index and the page.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

import java.util.List;

/**
 * Binding of layout/new_store_banner_adapter_item: the banner carousel (BannerAdapterItem, 57), a page
 * for each banner with its title over the image's placeholder; a tap hands the page to the presenter's
 * onPageClick (30).
 */
public class NewStoreBannerAdapterItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bannerPages;
    private BannerAdapterItem mItem;
    private BannerPresenter mPresenter;

    static {
        sViewsWithIds.put(R.id.bannerPages, 1);
    }

    public NewStoreBannerAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has two slots, and the id table puts bannerPages in slot 1.
        this.bannerPages = (LinearLayout) mapBindings(bindingComponent, root, 2, null, sViewsWithIds)[1];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (BannerAdapterItem) variable;
            // Schedules executeBindings so the pages are rebuilt for the new item.
            invalidateAll();
        } else if (variableId == 30) {
            // Any value that is not a BannerPresenter, null included, clears the presenter. No
            // rebind is needed, since clicks read it when they happen.
            mPresenter = variable instanceof BannerPresenter ? (BannerPresenter) variable : null;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing first keeps a rebind from stacking pages; with no item the row stays empty.
        bannerPages.removeAllViews();
        if (mItem == null) return;
        float density = bannerPages.getResources().getDisplayMetrics().density;
        List<BannerPageItem> pages = BannerMapperKtKt.mapToBannerPage(mItem.getBanners());
        for (int i = 0; i < pages.size(); i++) {
            int position = i;
            BannerPageItem page = pages.get(i);
            TextView view = new TextView(bannerPages.getContext());
            view.setText(page.getBanner().getTitle());
            view.setGravity(android.view.Gravity.BOTTOM);
            view.setPadding(8, 8, 8, 8);
            view.setBackgroundColor(0xFFDDE3EA);
            view.setOnClickListener(v -> {
                if (mPresenter != null) mPresenter.onPageClick(position, page);
            });
            // Sizes are in dp scaled by density, so at density 2 each page is 600 by 240 pixels;
            // padding and margins are raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (300 * density), (int) (120 * density));
            params.setMargins(4, 4, 4, 4);
            bannerPages.addView(view, params);
        }
    }
}
