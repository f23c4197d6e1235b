/*
 * Binds an end-of-book row that points to another book. Calling setVariable with id 57 copies the
 * model's view title, book title and current price text into the views once; id 30 stores whatever
 * object is passed as the presenter. The button opens the model's book by id, but only when the
 * presenter is the EPUB reader activity and the model carries a book. Otherwise a tap does
 * nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.MebEpubFBReaderActivity;
import com.belroto.meb.R;

/**
 * Binding of layout/reader_end_of_book_go_to_book_item_layout: the end-of-book row of another book (the
 * next issue), its price or "read now"; the button opens it in the reader that shows the dialog.
 */
public class ReaderEndOfBookGoToBookItemLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView goToBookViewTitle;
    public final TextView goToBookTitle;
    public final Button goToBookButton;
    private GoToBookViewModel model;
    /**
     * Held as Object because the click handler checks its type at tap time, not when it is bound.
     */
    private Object presenter;

    static {
        sViewsWithIds.put(R.id.goToBookViewTitle, 1);
        sViewsWithIds.put(R.id.goToBookTitle, 2);
        sViewsWithIds.put(R.id.goToBookButton, 3);
    }

    public ReaderEndOfBookGoToBookItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ReaderEndOfBookGoToBookItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        goToBookViewTitle = (TextView) bindings[1];
        goToBookTitle = (TextView) bindings[2];
        goToBookButton = (Button) bindings[3];
        setRootTag(root);
        goToBookButton.setOnClickListener(v -> {
            // The book id is passed as a string, so book 42 becomes "42".
            if (model != null && model.getBook() != null && presenter instanceof MebEpubFBReaderActivity) {
                ((MebEpubFBReaderActivity) presenter).openBookById(String.valueOf(model.getBook().getBookId()));
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            model = (GoToBookViewModel) variable;
            goToBookViewTitle.setText(model.getViewTitle());
            goToBookTitle.setText(model.getBookTitle());
            // The price is read once from the observable; later changes are not shown unless the
            // model is set again.
            goToBookButton.setText(model.getPriceLiveData().get());
            return true;
        }
        if (variableId == 30) {
            presenter = variable;
            return true;
        }
        return false;
    }
}
