package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/meb_login_panel: the user name and password fields, found by id.
 */
public class MebLoginPanelBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final EditText usernameEditText;
    public final EditText passwordEditText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.usernameEditText, 1);
        sViewsWithIds.put(R.id.passwordEditText, 2);
    }

    public MebLoginPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public MebLoginPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.usernameEditText = (EditText) bindings[1];
        this.passwordEditText = (EditText) bindings[2];
        setRootTag(root);
    }
}
