/*
 * Binds one tag row, whose root view is the tag's text. Once an item is set it shows "#" and the
 * item's name, and a tap hands that item to the presenter's onClickTag. The presenter and the item
 * come through setVariable in any order, and a tap does nothing until both are set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/** Binding of layout/bookdetail_tag_item: a tag of the book (BookDetailTagItem); a tap searches the tag. */
public class BookdetailTagItemBinding extends ViewDataBinding {
    private final TextView tag;
    private BookDetailTagItem item;
    private IBookDetailPresenter presenter;

    public BookdetailTagItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tag = (TextView) root;
        setRootTag(root);
        tag.setOnClickListener(v -> { if (presenter != null && item != null) presenter.onClickTag(item); });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only a new item schedules a redraw; a new presenter is read at the next tap, so it needs
        // none.
        if (variableId == 30) {
            presenter = (IBookDetailPresenter) variable;
        } else if (variableId == 57) {
            item = (BookDetailTagItem) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // For example, an item named novel shows "#novel"; with no item the text keeps what the
        // layout gave it.
        if (item != null) tag.setText("#" + item.getName());
    }
}
