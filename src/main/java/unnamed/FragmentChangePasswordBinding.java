/*
 * Finds the change-password page's three password fields and its confirm button in an inflated
 * view tree. The short constructor gathers the views by id through mapBindings into a five-slot
 * array and passes it on, and the long one casts slots 1 to 4 into the fields. No listener or
 * observed value is set, so reading the fields and handling the button are left to the code that
 * holds the binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/fragment_change_password: the three password fields and the confirm button,
 * found by id.
 */
public class FragmentChangePasswordBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final EditText etCurrentPassword;
    public final EditText etNewPasswordSetting;
    public final EditText etConfirmNewPasswordSetting;
    public final Button confirmButton;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_current_password, 1);
        sViewsWithIds.put(R.id.et_new_password_setting, 2);
        sViewsWithIds.put(R.id.et_confirm_new_password_setting, 3);
        sViewsWithIds.put(R.id.confirmButton, 4);
    }

    public FragmentChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public FragmentChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so nothing in this binding is watched for changes.
        super(bindingComponent, root, 0);
        this.etCurrentPassword = (EditText) bindings[1];
        this.etNewPasswordSetting = (EditText) bindings[2];
        this.etConfirmNewPasswordSetting = (EditText) bindings[3];
        this.confirmButton = (Button) bindings[4];
        setRootTag(root);
    }
}
