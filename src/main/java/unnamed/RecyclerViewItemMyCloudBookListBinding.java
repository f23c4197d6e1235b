/*
 * Shows a My Cloud book's name and sends its restore and delete taps to the presenter, along with
 * the held item. Setting the item calls invalidateAll, which schedules executeBindings to write
 * the title. Setting the presenter triggers no rebind, because the presenter only matters at tap
 * time.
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
 * Binding of layout/recycler_view_item_my_cloud_book_list: a book in My Cloud (variable 57) with its
 * restore and delete buttons, whose taps go to My Cloud's presenter (variable 30).
 */
public class RecyclerViewItemMyCloudBookListBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots 1 to 3; mapBindings is asked for 4 slots so that index 3 fits.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView bookTitle;
    public final Button restoreButton;
    public final Button deleteButton;
    private MyCloudBookItem mItem;
    private MyCloudPresenterContract mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cloudBookTitle, 1);
        sViewsWithIds.put(R.id.cloudRestoreButton, 2);
        sViewsWithIds.put(R.id.cloudDeleteButton, 3);
    }

    public RecyclerViewItemMyCloudBookListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public RecyclerViewItemMyCloudBookListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.bookTitle = (TextView) bindings[1];
        this.restoreButton = (Button) bindings[2];
        this.deleteButton = (Button) bindings[3];
        setRootTag(root);
        restoreButton.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickRestoreBook(mItem);
        });
        deleteButton.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onClickDeleteBook(mItem);
        });
        // Requests a first pass of executeBindings; with no item yet, that pass returns early and
        // the title stays as the layout set it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            mItem = (MyCloudBookItem) variable;
            invalidateAll();
        } else if (variableId == 30) {
            mPresenter = (MyCloudPresenterContract) variable;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // A null item leaves the previous title in place instead of clearing it.
        if (mItem == null) return;
        bookTitle.setText(mItem.getBook().getBookName());
    }
}
