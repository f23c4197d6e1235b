/*
 * Binds one bookmark row to an EditableItem and a listener. The row watches the item's edit-mode
 * observable: when it flips, the title text and the edit field swap places, the delete button
 * shows or hides, and entering edit mode fills the field with the current title. Taps on the title
 * or the delete button go to the listener with the item. An editor action copies the typed text
 * into the item's editing title, passes it through onItemLongClick, and then refreshes the shown
 * title from the item.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/reader_bookmark_recycler_item_layout: a bookmark row shows its title, and a tap goes
 * to it. In edit mode the row shows its title to retype (done renames it) and a delete button.
 */
public class ReaderBookmarkRecyclerItemLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView bookmarkTitleTextView;
    public final EditText bookmarkTitleEditText;
    public final Button bookmarkDeleteButton;
    private EditableItem item;
    private ReaderBookmarkListener presenter;
    /**
     * Kept as a field so that the exact object added in setVariable can later be removed from that
     * item.
     */
    private final Observable.OnPropertyChangedCallback onEditModeChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showEditMode();
        }
    };

    static {
        sViewsWithIds.put(R.id.bookmarkTitleTextView, 1);
        sViewsWithIds.put(R.id.bookmarkTitleEditText, 2);
        sViewsWithIds.put(R.id.bookmarkDeleteButton, 3);
    }

    public ReaderBookmarkRecyclerItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ReaderBookmarkRecyclerItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        bookmarkTitleTextView = (TextView) bindings[1];
        bookmarkTitleEditText = (EditText) bindings[2];
        bookmarkDeleteButton = (Button) bindings[3];
        setRootTag(root);
        bookmarkTitleTextView.setOnClickListener(v -> { if (presenter != null && item != null) presenter.onItemClick(v, item); });
        bookmarkDeleteButton.setOnClickListener(v -> { if (presenter != null && item != null) presenter.onItemMenuClick(v, item); });
        bookmarkTitleEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (presenter == null || item == null) return false;
            item.getEditingTitle().set(v.getText().toString());
            boolean done = presenter.onItemLongClick(v, actionId, item);
            // Refreshes the text after the listener runs, so a rename it applied to the title
            // shows at once.
            bookmarkTitleTextView.setText(item.getTitle().get());
            return done;
        });
    }

    private void showEditMode() {
        // A null item counts as not editing, so an unbound row shows only its title.
        boolean editing = item != null && item.getEditMode().get();
        bookmarkTitleTextView.setVisibility(editing ? View.GONE : View.VISIBLE);
        bookmarkTitleEditText.setVisibility(editing ? View.VISIBLE : View.GONE);
        bookmarkDeleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (editing) bookmarkTitleEditText.setText(item.getTitle().get());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            // Unhooks the old item first; otherwise a recycled row would still react to the edit
            // mode of the bookmark it showed before.
            if (item != null) item.getEditMode().removeOnPropertyChangedCallback(onEditModeChanged);
            item = (EditableItem) variable;
            if (item != null) {
                item.getEditMode().addOnPropertyChangedCallback(onEditModeChanged);
                bookmarkTitleTextView.setText(item.getTitle().get());
            }
            showEditMode();
            return true;
        }
        if (variableId == 30) {
            presenter = (ReaderBookmarkListener) variable;
            return true;
        }
        return false;
    }
}
