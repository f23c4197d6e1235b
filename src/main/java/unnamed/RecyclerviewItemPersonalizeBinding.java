/*
 * Writes no view itself and leaves all drawing of the cell to the presenter. executeBindings hands
 * the toggle, the picture and the item to the presenter's bindCell. A tap on the toggle sends the
 * same three to onClickCell. Both variables invalidate the binding, so the cell is bound once
 * whichever of the two is set last.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.mainstore.adapteritem.presenter.IPersonalizeDialogPresenter;

/**
 * Binding of layout/recyclerview_item_personalize: a sub-category's favourite toggle and picture,
 * which the presenter binds and whose taps it takes.
 */
public class RecyclerviewItemPersonalizeBinding extends ViewDataBinding {
    public final ImageView categoryImage;
    public final ToggleButton favoriteToggle;
    private PersonalizeCellItem mItem;
    private IPersonalizeDialogPresenter mPresenter;

    public RecyclerviewItemPersonalizeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Unlike the other rows, no id map is passed, and the cell's two views are read from slots
        // 1 and 2 of the three-slot array.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.categoryImage = (ImageView) bindings[1];
        this.favoriteToggle = (ToggleButton) bindings[2];
        setRootTag(root);
        favoriteToggle.setOnClickListener(v -> {
            // The views themselves are passed on, so the presenter can change the toggle and
            // picture in place.
            if (mPresenter != null && mItem != null) mPresenter.onClickCell(favoriteToggle, categoryImage, mItem);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (PersonalizeCellItem) variable;
        } else if (variableId == 30) {
            mPresenter = (IPersonalizeDialogPresenter) variable;
        } else {
            return false;
        }
        // Either variable invalidates, since executeBindings needs both of them.
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Does nothing until both the presenter and an item are set.
        if (mPresenter != null && mItem != null) mPresenter.bindCell(favoriteToggle, categoryImage, mItem);
    }
}
