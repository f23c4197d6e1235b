/*
 * Wires the reader's bookmark panel. The constructor finds the list and the add button by id,
 * gives the list a vertical linear layout, and sends add-button taps to the listener. setVariable
 * stores the model and the listener. When a model arrives, the list gets the model's pagination
 * adapter if it has one, and otherwise its bookmark adapter. The click handler reads whichever
 * model and listener are held at tap time, so the two can be set in either order.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;

/**
 * Binding of layout/reader_bookmark_layout: the reader's bookmark list shows the rows of its
 * ReaderBookmarkViewModel (on e-ink, the pages' adapter); the add button adds the page on screen.
 */
public class ReaderBookmarkLayoutBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; these slots must match
     * the indexes the private constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView bookmarkRecyclerView;
    public final View addBookmarkButton;
    private ReaderBookmarkViewModel model;
    private ReaderBookmarkListener presenter;

    static {
        sViewsWithIds.put(R.id.bookmarkRecyclerView, 1);
        sViewsWithIds.put(R.id.addBookmarkButton, 2);
    }

    public ReaderBookmarkLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots cover indexes 0 to 2, so slot 2, the add button, is the highest one that
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ReaderBookmarkLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        bookmarkRecyclerView = (RecyclerView) bindings[1];
        addBookmarkButton = (View) bindings[2];
        setRootTag(root);
        bookmarkRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        addBookmarkButton.setOnClickListener(v -> { if (presenter != null && model != null) presenter.onBookmarkClick(v, model); });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            model = (ReaderBookmarkViewModel) variable;
            if (model != null) {
                // Setting a null model leaves the list's previous adapter in place.
                bookmarkRecyclerView.setAdapter(model.getPaginationAdapter() != null ? model.getPaginationAdapter() : model.getBookmarkAdapter());
            }
            return true;
        }
        if (variableId == 30) {
            presenter = (ReaderBookmarkListener) variable;
            return true;
        }
        return false;
    }
}
