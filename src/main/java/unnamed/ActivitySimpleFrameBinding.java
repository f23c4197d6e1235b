/*
 * Binds layout activity_simple_frame: frameContainer is found by id into slot 1 of the array
 * mapBindings fills, and the binding also holds a SimpleFrameActivityViewModel.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.view.viewmodel.SimpleFrameActivityViewModel;

/**
 * Binding of layout/activity_simple_frame: the frame that holds one screen, found by id.
 */
public class ActivitySimpleFrameBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout frameContainer;
    private SimpleFrameActivityViewModel mViewModel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameContainer, 1);
    }

    public ActivitySimpleFrameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public ActivitySimpleFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The view with id frameContainer must be a FrameLayout, or this cast throws.
        this.frameContainer = (FrameLayout) bindings[1];
        setRootTag(root);
    }

    /**
     * Only stores the model; nothing in this class pushes its values into views, and getViewModel
     * returns null until this is called.
     */
    public void setViewModel(SimpleFrameActivityViewModel viewModel) {
        mViewModel = viewModel;
    }

    public SimpleFrameActivityViewModel getViewModel() {
        return mViewModel;
    }
}
