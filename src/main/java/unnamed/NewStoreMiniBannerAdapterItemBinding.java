/*
 * Fills one mini-banner cell. The constructor finds the image and title views through the id table
 * and puts a tap handler on the root. setVariable keeps the item and the presenter, and
 * executeBindings copies the item's banner path and title into the views. Only a new item asks for
 * a rebind, because the presenter is read only when a tap happens.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IMiniBannerPresenter;
import com.belroto.meb.view.MyBindingAdapter;

/**
 * Binding of layout/new_store_mini_banner_adapter_item: a mini banner (MiniBannerItem, 57), its image
 * and title; a tap tells the presenter (30).
 */
public class NewStoreMiniBannerAdapterItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 and 2 are used, so the count of
     * 3 passed to mapBindings must stay one above the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView miniBannerImage;
    public final TextView miniBannerTitle;
    private MiniBannerItem mItem;
    private IMiniBannerPresenter mPresenter;

    static {
        sViewsWithIds.put(R.id.miniBannerImage, 1);
        sViewsWithIds.put(R.id.miniBannerTitle, 2);
    }

    public NewStoreMiniBannerAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.miniBannerImage = (ImageView) bindings[1];
        this.miniBannerTitle = (TextView) bindings[2];
        setRootTag(root);
        root.setOnClickListener(v -> {
            // Both fields must be set, so a tap before the first bind, or before a presenter is
            // given, does nothing.
            if (mPresenter != null && mItem != null) mPresenter.onClickMiniBanner(mItem);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (MiniBannerItem) variable;
            // Schedules executeBindings to run with the new item.
            invalidateAll();
        } else if (variableId == 30) {
            // A presenter of another type is stored as null, not cast, so taps then go nowhere and
            // nothing is thrown.
            mPresenter = variable instanceof IMiniBannerPresenter ? (IMiniBannerPresenter) variable : null;
        } else {
            // Returning false tells the caller that this layout has no variable under that id.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // With no item, the views keep whatever they last showed.
        if (mItem == null) return;
        MyBindingAdapter.setImageUrl(miniBannerImage, mItem.getBanner().getPath(), null);
        miniBannerTitle.setText(mItem.getBanner().getTitle());
    }
}
