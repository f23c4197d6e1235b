/*
 * Finds the book detail page's container, list and More button in an inflated view tree, and sends
 * taps on More to a presenter. The first constructor collects the views through mapBindings and
 * hands the array to the second, which casts each slot to its field. A tap on More does nothing
 * until setPresenter has been called.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;

/**
 * Binding of layout/fragment_book_detail_root_layout: the book detail list, its container and option menu button, found by id.
 */
public class FragmentBookDetailRootLayoutBinding extends ViewDataBinding {
    /**
     * Maps each layout id to its slot in the bindings array. The slots run 1 to 3, so the array
     * size passed to mapBindings is 4, and slot 0 is never read here.
     */
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final ImageView optionMenuButton;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.optionMenuButton, 3);
    }

    public FragmentBookDetailRootLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public FragmentBookDetailRootLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (FrameLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.optionMenuButton = (ImageView) bindings[3];
        setRootTag(root);
    }

    private com.belroto.meb.store.bookdetail.IBookDetailPresenter presenter;

    /** The More button opens the page's menu through the presenter. */
    public void setPresenter(com.belroto.meb.store.bookdetail.IBookDetailPresenter presenter) {
        this.presenter = presenter;
        // The listener reads the field when tapped instead of capturing the argument, so while the
        // presenter is null a tap does nothing.
        optionMenuButton.setOnClickListener(v -> { if (this.presenter != null) this.presenter.onClickMore(); });
    }

    public void setViewModel(BookDetailViewModel viewModel) {
    }
}
