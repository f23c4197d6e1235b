/*
 * Binds the reader page's toolbar views and the actions behind them. The constructor takes the
 * title and both buttons from the inflated layout through the id table, and wires the buttons to
 * whatever page action listener is set when the click happens. setToolbarItem ties the title view
 * to the item's observable title: it shows the title at once and again on each change, and moves
 * the observer off any earlier item.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/mebfbreaderlayout, the EPUB reader's page: its toolbar shows the toolbar item's
 * title, and its back and bookmark buttons call the page action listener.
 */
public class MebfbreaderlayoutBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; the constructor reads
     * slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView readerToolbarTitle;
    public final View readerBackButton;
    public final View readerBookmarkButton;
    private ToolbarButtonItem toolbarItem;
    private ToolbarListener pageActionListener;
    private final Observable.OnPropertyChangedCallback onTitleChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            readerToolbarTitle.setText(toolbarItem.getTitle().get());
        }
    };

    static {
        sViewsWithIds.put(R.id.readerToolbarTitle, 1);
        sViewsWithIds.put(R.id.readerBackButton, 2);
        sViewsWithIds.put(R.id.readerBookmarkButton, 3);
    }

    public MebfbreaderlayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots, so that indexes 1 to 3 from the id table fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MebfbreaderlayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        readerToolbarTitle = (TextView) bindings[1];
        readerBackButton = (View) bindings[2];
        readerBookmarkButton = (View) bindings[3];
        setRootTag(root);
        // The listener is read on each click, so a listener set later still takes effect and
        // clicks before then do nothing.
        readerBackButton.setOnClickListener(v -> { if (pageActionListener != null) pageActionListener.onBackClick(); });
        readerBookmarkButton.setOnClickListener(v -> { if (pageActionListener != null) pageActionListener.onBookmarkClick(v); });
    }

    public void setToolbarItem(ToolbarButtonItem item) {
        // Detaches from the previous item so its later title changes no longer overwrite the new
        // title.
        if (toolbarItem != null) toolbarItem.getTitle().removeOnPropertyChangedCallback(onTitleChanged);
        toolbarItem = item;
        item.getTitle().addOnPropertyChangedCallback(onTitleChanged);
        // Shows the current title now, since the callback only fires on later changes.
        readerToolbarTitle.setText(item.getTitle().get());
    }

    public void setPageActionListener(ToolbarListener listener) {
        pageActionListener = listener;
    }
}
