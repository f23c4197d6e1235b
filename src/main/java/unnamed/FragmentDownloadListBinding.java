/*
 * Finds the download list page's retry-all and stop-all buttons and its list in an inflated view
 * tree, by id through mapBindings, and exposes them as fields. No click or data is wired here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;

/**
 * Binding of layout/fragment_download_list: the downloads' list and its retry-all and stop-all
 * buttons, found by id.
 */
public class FragmentDownloadListBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final Button retryAllButton;
    public final Button stopAllButton;
    public final RecyclerView recyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.retryAllButton, 1);
        sViewsWithIds.put(R.id.stopAllButton, 2);
        // The list is looked up by downloadRecyclerView but exposed as recyclerView. Its slot 3 is
        // why the array has size 4.
        sViewsWithIds.put(R.id.downloadRecyclerView, 3);
    }

    public FragmentDownloadListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public FragmentDownloadListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view type the layout gives that id, or construction throws
        // ClassCastException.
        this.retryAllButton = (Button) bindings[1];
        this.stopAllButton = (Button) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
    }
}
