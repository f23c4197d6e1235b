/*
 * Shows a title model's title and authors in two text views found by id, and rebinds them when
 * either observable field changes. setVariable stores the model and invalidates; executeBindings
 * then registers both fields, so a later change to either schedules another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/bookdetail_title_item: the book's title and authors from its title row.
 */
public class BookdetailTitleItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView bookTitle;
    public final TextView bookAuthors;
    private BookDetailTitleViewModel item;

    static {
        sViewsWithIds.put(R.id.bookTitle, 1);
        sViewsWithIds.put(R.id.bookAuthors, 2);
    }

    public BookdetailTitleItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 3-slot array, where slots 1 and 2 take the two views that the static
        // table maps there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BookdetailTitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed fields, matching registration slots 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2);
        bookTitle = (TextView) bindings[1];
        bookAuthors = (TextView) bindings[2];
        // LinkMovementMethod makes links inside the authors text tappable.
        bookAuthors.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            item = (BookDetailTitleViewModel) variable;
            invalidateAll();
            return true;
        }
        // Id 30 is accepted but has no effect on this row.
        return variableId == 30;
    }

    @Override
    protected void executeBindings() {
        // Without a model nothing is bound, and the views keep their layout text.
        if (item == null) return;
        updateRegistration(0, item.getTitle());
        updateRegistration(1, item.getAuthors());
        bookTitle.setText(item.getTitle().get());
        bookAuthors.setText(item.getAuthors().get());
    }
}
