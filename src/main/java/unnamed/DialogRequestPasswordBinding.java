/*
 * Connects the password request dialog's field and confirm button to an
 * IRequestForgetUsernameAndPasswordPresenter. The presenter receives the EditText itself rather
 * than its text, so reading and checking the input happen there. The binding holds no model and
 * does not override executeBindings, so it pushes nothing to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.login.IRequestForgetUsernameAndPasswordPresenter;

/**
 * Binding of layout/dialog_request_password: the field and the confirm button, which hands the field
 * to the presenter (30).
 */
public class DialogRequestPasswordBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final EditText requestInput;
    public final Button confirmButton;
    private IRequestForgetUsernameAndPasswordPresenter presenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.requestInput, 1);
        sViewsWithIds.put(R.id.confirmButton, 2);
    }

    public DialogRequestPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: index 0 is unread, 1 is the field and 2 is the button, as sViewsWithIds maps
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public DialogRequestPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.requestInput = (EditText) bindings[1];
        this.confirmButton = (Button) bindings[2];
        setRootTag(root);
        // The presenter is read at click time; a tap before setVariable(30, ...) does nothing.
        this.confirmButton.setOnClickListener(v -> {
            if (presenter != null) presenter.onClickConfirm(requestInput);
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 30 returns false, so a model sent to this binding is refused.
        if (30 == variableId) {
            presenter = (IRequestForgetUsernameAndPasswordPresenter) variable;
            return true;
        }
        return false;
    }
}
