/*
 * Gives the cloud page typed access to its views and nothing more. The short constructor lets
 * mapBindings walk the view tree and put each view whose id appears in sViewsWithIds into a
 * nine-slot array, and the long one casts slots 1 to 8 into final fields. No value is observed and
 * no listener is set, so showing, hiding and wiring these views is up to the code holding the
 * binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;

/**
 * Binding of layout/fragment_my_cloud: the search box, the manage button, the header, the list and
 * its empty, retry and progress views, found by id.
 */
public class FragmentMyCloudBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final EditText searchText;
    public final Button manageButton;
    public final TextView header;
    public final TextView emptyText;
    public final Button tapToRetry;
    public final ProgressBar loading;
    public final RecyclerView recyclerView;
    /**
     * Slot 8 holds a second ProgressBar, a separate view with its own id from loading in slot 6.
     */
    public final ProgressBar loadMore;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cloudSearchText, 1);
        sViewsWithIds.put(R.id.cloudManageButton, 2);
        sViewsWithIds.put(R.id.cloudHeader, 3);
        sViewsWithIds.put(R.id.cloudEmptyText, 4);
        sViewsWithIds.put(R.id.cloudTapToRetry, 5);
        sViewsWithIds.put(R.id.cloudLoading, 6);
        sViewsWithIds.put(R.id.cloudRecyclerView, 7);
        sViewsWithIds.put(R.id.cloudLoadMore, 8);
    }

    public FragmentMyCloudBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public FragmentMyCloudBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.searchText = (EditText) bindings[1];
        this.manageButton = (Button) bindings[2];
        this.header = (TextView) bindings[3];
        this.emptyText = (TextView) bindings[4];
        this.tapToRetry = (Button) bindings[5];
        this.loading = (ProgressBar) bindings[6];
        this.recyclerView = (RecyclerView) bindings[7];
        this.loadMore = (ProgressBar) bindings[8];
        setRootTag(root);
    }
}
