/*
 * Binds layout activity_main by id. R.id.rootFrame maps to slot 1 of a two-slot array that
 * mapBindings fills from the root's view tree. The second constructor casts that slot to the
 * FrameLayout field and tags the root.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/activity_main: the frame that holds the tab screens, found by id.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout rootFrame;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootFrame, 1);
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Stays null if the layout has no view with id rootFrame.
        this.rootFrame = (FrameLayout) bindings[1];
        setRootTag(root);
    }
}
