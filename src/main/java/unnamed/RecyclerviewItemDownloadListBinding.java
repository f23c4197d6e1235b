/*
 * Follows a single download and redraws it as its progress changes. setVariable(57) moves one
 * shared property-changed callback from the old item's progress to the new item's, so each
 * progress change requests a rebind. executeBindings then redraws the title and the formatted
 * progress. The presenter (30) hears of each newly bound item and of each delete tap. Because
 * onItemBound is called only if a presenter is already present, the presenter has to be set before
 * the item. The constructor does not invalidate, so nothing is drawn until an item is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.myshelf.downloadlist.IDownloadListPresenter;

/**
 * Binding of layout/recyclerview_item_download_list: a download (variable 57) with its title and
 * progress, which follow the item; its delete button and the item's binding go to the list's
 * presenter (variable 30).
 */
public class RecyclerviewItemDownloadListBinding extends ViewDataBinding {
    /**
     * Gives slots 1 to 3 of the four-slot bindings array to the title, progress and delete button.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView downloadTitle;
    public final TextView downloadProgress;
    public final Button deleteButton;
    private DownloadItemViewModel mItem;
    private IDownloadListPresenter mPresenter;
    /**
     * A single instance lives as long as the binding, so it can be removed from the old item's
     * progress by the same reference; without that removal, an old item would keep asking a reused
     * row to rebind.
     */
    private final Observable.OnPropertyChangedCallback changed = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requestRebind();
        }
    };

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.downloadTitle, 1);
        sViewsWithIds.put(R.id.downloadProgress, 2);
        sViewsWithIds.put(R.id.downloadDeleteButton, 3);
    }

    public RecyclerviewItemDownloadListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public RecyclerviewItemDownloadListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.downloadTitle = (TextView) bindings[1];
        this.downloadProgress = (TextView) bindings[2];
        this.deleteButton = (Button) bindings[3];
        setRootTag(root);
        // mItem is read at tap time, so the item deleted is whichever one is bound at that moment.
        deleteButton.setOnClickListener(view -> {
            if (mPresenter != null && mItem != null) mPresenter.onItemDeleted(mItem);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            // Detaches from the previous item first; the new item must not be null, because its
            // progress is read straight away.
            if (mItem != null) mItem.getProgress().removeOnPropertyChangedCallback(changed);
            mItem = (DownloadItemViewModel) variable;
            mItem.getProgress().addOnPropertyChangedCallback(changed);
            // Only fires if the presenter is already set, which is why the order of the two
            // setVariable calls matters.
            if (mPresenter != null) mPresenter.onItemBound(mItem);
            invalidateAll();
        } else if (variableId == 30) {
            mPresenter = (IDownloadListPresenter) variable;
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        if (mItem == null) return;
        downloadTitle.setText(mItem.getBook().getBookName());
        // The progress's current value is the format argument of R.string.download_list_progress,
        // and it is read again on each rebind the callback requests.
        downloadProgress.setText(ResourceStrings.getString(R.string.download_list_progress, mItem.getProgress().get()));
    }
}
