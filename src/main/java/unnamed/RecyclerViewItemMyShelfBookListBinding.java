/*
 * Keeps one bookshelf row in step with its book and routes the row's taps. The constructor takes
 * four child views from the layout and sets click listeners on the row and on its more button.
 * Those listeners read the presenter field only when tapped, so the presenter may be set after
 * construction. setVariable stores the item or the presenter, and only a new item marks the
 * binding for redrawing. The next executeBindings pass then writes the row's tag and its three
 * texts, and while no item is set the views keep the layout's own text.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.myshelf.ShelfBookItem;
import com.belroto.meb.myshelf.presenter.IBaseMyBookPresenter;

/**
 * Binding of layout/recycler_view_item_my_shelf_book_list: a book on the shelf (variable 57, its
 * title, author and download state) whose taps go to the shelf's presenter (variable 30); the row
 * keeps the book's id under R.id.shelfBookId.
 */
public class RecyclerViewItemMyShelfBookListBinding extends ViewDataBinding {
    /**
     * Gives each child view id its slot in the five-slot array that mapBindings fills: slots 1 to
     * 4 hold the views, and slot 0 is not read here.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView bookTitle;
    public final TextView bookAuthor;
    public final TextView bookStatus;
    public final Button moreButton;
    private ShelfBookItem mItem;
    private IBaseMyBookPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookTitle, 1);
        sViewsWithIds.put(R.id.bookAuthor, 2);
        sViewsWithIds.put(R.id.bookStatus, 3);
        sViewsWithIds.put(R.id.moreButton, 4);
    }

    public RecyclerViewItemMyShelfBookListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots, so that the indexes 1 to 4 from sViewsWithIds fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public RecyclerViewItemMyShelfBookListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.bookTitle = (TextView) bindings[1];
        this.bookAuthor = (TextView) bindings[2];
        this.bookStatus = (TextView) bindings[3];
        this.moreButton = (Button) bindings[4];
        setRootTag(root);
        // The presenter is checked at tap time, so a tap before setVariable(30, …) does nothing.
        root.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onBookClick(view);
        });
        moreButton.setOnClickListener(view -> {
            // Passes the row root rather than the button, so the presenter gets the view that
            // carries the R.id.shelfBookId tag.
            if (mPresenter != null) mPresenter.onMoreClick(getRoot());
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A new item invalidates the binding because the texts depend on it, while the presenter
        // affects no text and so needs no redraw; unknown ids return false.
        if (variableId == 57) {
            mItem = (ShelfBookItem) variable;
            invalidateAll();
        } else if (variableId == 30) {
            mPresenter = (IBaseMyBookPresenter) variable;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        if (mItem == null) return;
        // Rows are reused for different books, so the tag is rewritten on each pass and a click
        // handler reading it sees the book the row shows now.
        getRoot().setTag(R.id.shelfBookId, mItem.getBook().getBookId());
        bookTitle.setText(mItem.getBook().getBookName());
        bookAuthor.setText(mItem.getBook().getAuthor());
        bookStatus.setText(mItem.getStatus());
    }
}
