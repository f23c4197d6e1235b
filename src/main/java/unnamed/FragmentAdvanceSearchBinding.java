package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/fragment_advance_search: the price range fields, found by id.
 */
public class FragmentAdvanceSearchBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final EditText minText;
    public final EditText maxText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.minText, 1);
        sViewsWithIds.put(R.id.maxText, 2);
    }

    public FragmentAdvanceSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public FragmentAdvanceSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.minText = (EditText) bindings[1];
        this.maxText = (EditText) bindings[2];
        setRootTag(root);
    }
}
