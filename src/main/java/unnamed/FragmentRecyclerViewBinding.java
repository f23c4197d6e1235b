/*
 * Drives a list page's loading, list, not-found and retry views from a view model and forwards
 * retry taps to a presenter. setViewModel stores the model and asks for a rebind. executeBindings
 * then watches four ObservableBooleans from the model as local fields 0 to 3 and maps each one to
 * a visibility. setVariable lets generic code set either object by numeric id, and since the
 * presenter is read only at tap time, its setter asks for no rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belroto.meb.R;
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter;
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel;

/**
 * Binding of layout/fragment_recycler_view: a list with pull to refresh, found by id, and the
 * loading, "no content" and tap-to-retry views that follow the view model's flags (observed as
 * local fields 0 to 3). Tap to retry calls the presenter.
 */
public class FragmentRecyclerViewBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final ProgressBar loading;
    public final TextView contentNotFound;
    public final Button tapToRetry;
    private BaseRecyclerViewFragmentViewModel mViewModel;
    private IBaseRecyclerViewFragmentPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.contentNotFound, 4);
        sViewsWithIds.put(R.id.tapToRetry, 5);
    }

    public FragmentRecyclerViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public FragmentRecyclerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one for each flag registered in executeBindings.
        super(bindingComponent, root, 4);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.loading = (ProgressBar) bindings[3];
        this.contentNotFound = (TextView) bindings[4];
        this.tapToRetry = (Button) bindings[5];
        setRootTag(root);
        tapToRetry.setOnClickListener(view -> {
            if (mPresenter != null) {
                // The current view model is passed along, and it is null if none has been set yet.
                mPresenter.onTapToRetryClicked(mViewModel);
            }
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two ids it handles. Any other id returns false and leaves both
        // fields unchanged, and a value of the wrong type for a handled id throws
        // ClassCastException.
        if (variableId == 30) {
            setPresenter((IBaseRecyclerViewFragmentPresenter) variable);
        } else if (variableId == 57) {
            setViewModel((BaseRecyclerViewFragmentViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public BaseRecyclerViewFragmentViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(BaseRecyclerViewFragmentViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    public IBaseRecyclerViewFragmentPresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(IBaseRecyclerViewFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void executeBindings() {
        BaseRecyclerViewFragmentViewModel viewModel = mViewModel;
        // Each flag is null when there is no model, and a null flag reads as false below.
        ObservableBoolean isLoading = viewModel != null ? viewModel.isLoading() : null;
        ObservableBoolean isEmpty = viewModel != null ? viewModel.isContentEmpty() : null;
        ObservableBoolean notFound = viewModel != null ? viewModel.getContentNotFoundViewModel().isShowing() : null;
        ObservableBoolean retry = viewModel != null ? viewModel.getTapToRetryViewModel().isShowing() : null;
        // Registering a null flag drops any earlier observation on that slot, so swapping or
        // clearing the model stops updates from the old one.
        updateRegistration(0, isLoading);
        updateRegistration(1, isEmpty);
        updateRegistration(2, notFound);
        updateRegistration(3, retry);
        loading.setVisibility(isLoading != null && isLoading.get() ? View.VISIBLE : View.GONE);
        // This one is reversed from the others: the list shows unless isContentEmpty is true. With
        // no model, the list is visible and the three state views are gone.
        recyclerView.setVisibility(isEmpty != null && isEmpty.get() ? View.GONE : View.VISIBLE);
        contentNotFound.setVisibility(notFound != null && notFound.get() ? View.VISIBLE : View.GONE);
        tapToRetry.setVisibility(retry != null && retry.get() ? View.VISIBLE : View.GONE);
    }
}
