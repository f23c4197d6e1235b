/*
 * Binds the category list screen: a header showing the group's title, the category list and a
 * search button. The constructor finds three views by id and sends search clicks to the presenter
 * if one is set. setViewModel writes the title to the header at once, without a binding pass, and
 * a null model clears it. No observables are registered, so a later title change needs another
 * setViewModel call.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenter;

/**
 * Binding of layout/fragment_advance_search_categories: the group's name over its category list, and
 * the search button.
 */
public class FragmentAdvanceSearchCategoriesBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final RecyclerView recyclerView;
    public final TextView headerText;
    private AdvanceSearchCategoriesPresenter presenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.headerText, 2);
        sViewsWithIds.put(R.id.searchButton, 3);
    }

    public FragmentAdvanceSearchCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public FragmentAdvanceSearchCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.headerText = (TextView) bindings[2];
        setRootTag(root);
        ((View) bindings[3]).setOnClickListener(v -> { if (presenter != null) presenter.onClickSearch(); });
    }

    public void setViewModel(CategoryItemViewModel viewModel) {
        headerText.setText(viewModel != null ? viewModel.getTitle() : null);
    }

    public void setPresenter(AdvanceSearchCategoriesPresenter presenter) {
        this.presenter = presenter;
    }
}
