/*
 * Finds the four views of the collection conflict dialog and exposes them as public fields. The
 * binding itself holds no variables and sets no content or listeners.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/dialog_select_conflicts_collection: the two options of a collection conflict, found by id
 * (the first a box around its description).
 */
public class DialogSelectConflictsCollectionBinding extends ViewDataBinding {
    /**
     * Resource id to slot: positionText 1, firstOption 2, firstDescription 3, secondOption 4.
     * mapBindings is asked for 5 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView positionText;
    public final View firstOption;
    public final TextView firstDescription;
    public final TextView secondOption;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.positionText, 1);
        sViewsWithIds.put(R.id.firstOption, 2);
        sViewsWithIds.put(R.id.firstDescription, 3);
        sViewsWithIds.put(R.id.secondOption, 4);
    }

    public DialogSelectConflictsCollectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public DialogSelectConflictsCollectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.positionText = (TextView) bindings[1];
        // firstOption is cast only to View, so it may be any view type. The other three must be
        // TextViews, or the cast throws.
        this.firstOption = (View) bindings[2];
        this.firstDescription = (TextView) bindings[3];
        this.secondOption = (TextView) bindings[4];
        setRootTag(root);
    }
}
