/*
 * Finds the password field, its confirm button and three sign-in network buttons by id; each
 * button calls its own presenter method, the confirm passing the field itself. Which network
 * buttons show depends on the model set as variable 57, whose searchStateListener says which
 * networks are linked. The presenter is variable 30 and only taps use it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.login.IRequestPasswordPresenter;

/**
 * Binding of layout/dialog_confirm_password: the password and its confirm button, and a button for
 * each network the account is linked to (from the edit-profile model); each calls the presenter.
 */
public class DialogConfirmPasswordBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final EditText requestPasswordEditText;
    public final Button confirmButton;
    public final Button facebookButton;
    public final Button lineButton;
    public final Button appleButton;
    private SearchStateHolder mViewModel;
    private IRequestPasswordPresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.requestPasswordEditText, 1);
        sViewsWithIds.put(R.id.confirmButton, 2);
        sViewsWithIds.put(R.id.facebookButton, 3);
        sViewsWithIds.put(R.id.lineButton, 4);
        sViewsWithIds.put(R.id.appleButton, 5);
    }

    public DialogConfirmPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public DialogConfirmPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.requestPasswordEditText = (EditText) bindings[1];
        this.confirmButton = (Button) bindings[2];
        this.facebookButton = (Button) bindings[3];
        this.lineButton = (Button) bindings[4];
        this.appleButton = (Button) bindings[5];
        setRootTag(root);
        confirmButton.setOnClickListener(view -> {
            // The EditText is passed rather than its text, so the presenter reads whatever the
            // field holds when it chooses to.
            if (mPresenter != null) mPresenter.onClickConfirmWithMeb(requestPasswordEditText);
        });
        facebookButton.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickConfirmWithFacbook();
        });
        lineButton.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickConfirmWithLine();
        });
        appleButton.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickConfirmWithApple();
        });
        // Runs bindings once at construction, which hides every network button until a model with
        // a listener arrives.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (IRequestPasswordPresenter) variable;
        } else if (variableId == 57) {
            mViewModel = (SearchStateHolder) variable;
            invalidateAll();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // No early return on a null model: with no model or no listener, all three network buttons
        // are hidden, leaving only the password confirm.
        SearchStateHolder.SearchStateListener linked = mViewModel != null ? mViewModel.searchStateListener() : null;
        // Each button shows only when its own network is linked; a listener reporting just one
        // linked network leaves the other two gone.
        facebookButton.setVisibility(linked != null && linked.isFacebookLinked() ? View.VISIBLE : View.GONE);
        lineButton.setVisibility(linked != null && linked.isLineLinked() ? View.VISIBLE : View.GONE);
        appleButton.setVisibility(linked != null && linked.isAppleLinked() ? View.VISIBLE : View.GONE);
    }
}
