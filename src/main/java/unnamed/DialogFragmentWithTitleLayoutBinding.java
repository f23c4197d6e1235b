/*
 * Finds the dialog frame's title bar, title text, close button and content container by id and
 * exposes them as fields for the dialog code to fill. It takes no variables and sets no listeners,
 * so the close button does nothing unless its user wires one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/dialog_fragment_with_title_layout, the frame of a BindingDialog: a title bar with
 * its close button over the content, found by id.
 */
public class DialogFragmentWithTitleLayoutBinding extends ViewDataBinding {
    /**
     * Slots 1 to 4 of the five-slot array mapBindings returns go to the four views, in the order
     * the constructor reads them back.
     */
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout titleBar;
    public final TextView title;
    public final Button closeButton;
    public final LinearLayout content;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.content, 4);
    }

    public DialogFragmentWithTitleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public DialogFragmentWithTitleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleBar = (LinearLayout) bindings[1];
        this.title = (TextView) bindings[2];
        this.closeButton = (Button) bindings[3];
        this.content = (LinearLayout) bindings[4];
        setRootTag(root);
    }
}
