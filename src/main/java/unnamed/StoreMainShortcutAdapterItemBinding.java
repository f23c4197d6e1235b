/*
 * Binds the store's shortcut row. Setting the item (57) or the presenter (30) invalidates all
 * bindings. executeBindings then gives the chip list a fresh adapter over the item's categories
 * and shows the edit button only for a logged-in user. Taps on see-all, on edit and on a chip go
 * to the presenter as it is at tap time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.store.mainstore.presenter.INewStoreTabPresenter;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

/**
 * Binding of layout/store_main_shortcut_adapter_item: the shortcut row, its categories (a tap opens
 * one), its "see all" and, for a signed-in user, its edit button.
 */
public class StoreMainShortcutAdapterItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in mapBindings' array; the three views take slots 1 to 3 of
     * four.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView shortcutChips;
    public final Button shortcutSeeAll;
    public final Button shortcutEdit;
    private ShortcutAdapterItem mItem;
    private INewStoreTabPresenter mPresenter;

    static {
        sViewsWithIds.put(R.id.shortcutChips, 1);
        sViewsWithIds.put(R.id.shortcutSeeAll, 2);
        sViewsWithIds.put(R.id.shortcutEdit, 3);
    }

    public StoreMainShortcutAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.shortcutChips = (RecyclerView) bindings[1];
        this.shortcutSeeAll = (Button) bindings[2];
        this.shortcutEdit = (Button) bindings[3];
        setRootTag(root);
        // Set once here; executeBindings only swaps the adapter, never the manager.
        shortcutChips.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        shortcutSeeAll.setOnClickListener(v -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickSeeAll(mItem);
        });
        shortcutEdit.setOnClickListener(v -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickEditShortcut(mItem);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (ShortcutAdapterItem) variable;
        } else if (variableId == 30) {
            mPresenter = (INewStoreTabPresenter) variable;
        } else {
            return false;
        }
        // Both variables feed executeBindings, since the chip click goes through the presenter, so
        // a change to either requests a full rebind.
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Turns a tapped category into a category view model with its target id, its name and the
        // NEW cache condition, and hands it to the presenter. With no presenter the tap is
        // dropped.
        ShortcutCategoryClickListener open = category -> {
            if (mPresenter != null) {
                mPresenter.onClickCategoryItem(new CategoryItemViewModel(category.getTargetId(), category.getName(), CacheCondition.Companion.getNEW()));
            }
        };
        // Each bind builds a new adapter over a copy of the categories, so later changes to the
        // item's list show only after the next rebind. With no item the list is empty.
        shortcutChips.setAdapter(new BindableRecyclerViewAdapter(mItem != null ? new java.util.ArrayList<>(mItem.getCategories()) : java.util.Collections.emptyList(), open));
        // Login state is read only when bindings run, so a login or logout shows here after the
        // next rebind.
        shortcutEdit.setVisibility(UserState.INSTANCE.isLoggedIn() ? View.VISIBLE : View.GONE);
    }
}
