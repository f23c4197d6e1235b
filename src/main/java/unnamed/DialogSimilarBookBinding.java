/*
 * Finds the ViewPager of the similar-books dialog by id and exposes it. The binding sets no
 * adapter, variables or listeners, which leaves the pager to the code that holds the binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.belroto.meb.R;

/**
 * Binding of layout/dialog_similar_book: the pager of similar books, found by id.
 */
public class DialogSimilarBookBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ViewPager pager;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
    }

    public DialogSimilarBookBinding(DataBindingComponent bindingComponent, View root) {
        // The pager goes to slot 1, so 2 slots are asked for. A view with that id that is not a
        // ViewPager fails the cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public DialogSimilarBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.pager = (ViewPager) bindings[1];
        setRootTag(root);
    }
}
