/*
 * The user name and password fields are bound both ways to a LoginViewModel. afterTextChanged
 * writes typed text into the view model's live data, and executeBindings writes that live data
 * back into the fields. Both directions skip text that is equal, which stops one direction from
 * feeding the other. Clicks reach the presenter only after setVariable or setPresenter has stored
 * one.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.belroto.meb.R;
import com.belroto.meb.login.meblogin.presenter.IMebLoginPresenter;

/**
 * Binding of layout/meb_login_panel: the user name and password fields, two-way bound to the view
 * model (57), and the buttons that call the presenter (30). Local fields 0 and 1 observe the user
 * name and the password.
 */
public class MebLoginPanelBinding extends ViewDataBinding {
    /**
     * Maps each view id to its index in the bindings array, from 1 to 5. Index 0 is not in the
     * table.
     */
    public static final SparseIntArray sViewsWithIds;
    public final EditText usernameEditText;
    public final EditText passwordEditText;
    public final Button loginButton;
    public final Button forgotPasswordButton;
    public final Button forgotUsernameButton;
    private LoginViewModel viewModel;
    private IMebLoginPresenter presenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.usernameEditText, 1);
        sViewsWithIds.put(R.id.passwordEditText, 2);
        sViewsWithIds.put(R.id.loginButton, 3);
        sViewsWithIds.put(R.id.forgotPasswordButton, 4);
        sViewsWithIds.put(R.id.forgotUsernameButton, 5);
    }

    public MebLoginPanelBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills an array of 6 slots with the views found at
        // the indexes in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public MebLoginPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots, which executeBindings registers for the user name and password live
        // data.
        super(bindingComponent, root, 2);
        this.usernameEditText = (EditText) bindings[1];
        this.passwordEditText = (EditText) bindings[2];
        this.loginButton = (Button) bindings[3];
        this.forgotPasswordButton = (Button) bindings[4];
        this.forgotUsernameButton = (Button) bindings[5];
        // setRootTag ties the root view to this binding, so the binding can be found again from
        // its root.
        setRootTag(root);
        // Typing writes into the view model, so the presenter reads what is on the screen.
        this.usernameEditText.addTextChangedListener(new ValueWriter(true));
        this.passwordEditText.addTextChangedListener(new ValueWriter(false));
        // A click before a presenter is set does nothing. The view model passed on can be null if
        // none was set.
        this.loginButton.setOnClickListener(v -> {
            if (presenter != null) presenter.onClickLogin(viewModel);
        });
        this.forgotPasswordButton.setOnClickListener(v -> {
            if (presenter != null) presenter.onClickForgotPassword();
        });
        this.forgotUsernameButton.setOnClickListener(v -> {
            if (presenter != null) presenter.onClickForgotUsername();
        });
    }

    private final class ValueWriter implements TextWatcher {
        private final boolean username;

        ValueWriter(boolean username) {
            this.username = username;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Without a view model, typed text stays only in the field.
            if (viewModel != null) {
                MutableLiveData<String> value = username ? viewModel.getUsename() : viewModel.getPassword();
                // Text that executeBindings puts into a field comes back through afterTextChanged.
                // With equal text, for example "bob" in both, setValue is skipped, so observers
                // are not notified and no rebind loop starts.
                if (!s.toString().equals(value.getValue())) value.setValue(s.toString());
            }
        }
    }

    public LoginViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        // invalidateAll schedules executeBindings, so the fields show the new view model's values
        // and its live data is observed.
        invalidateAll();
    }

    public IMebLoginPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(IMebLoginPresenter presenter) {
        // Nothing is rebound here, since the presenter is read only when a button is clicked.
        this.presenter = presenter;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (57 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else if (30 == variableId) {
            setPresenter((IMebLoginPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        MutableLiveData<String> username = viewModel != null ? viewModel.getUsename() : null;
        MutableLiveData<String> password = viewModel != null ? viewModel.getPassword() : null;
        // Moves observation in each slot to the current live data, or drops it when the view model
        // is null. Later changes to the user name or password then trigger executeBindings again.
        updateLiveDataRegistration(0, username);
        updateLiveDataRegistration(1, password);
        show(usernameEditText, username);
        show(passwordEditText, password);
    }

    private static void show(EditText field, MutableLiveData<String> value) {
        // A missing view model or a null value shows an empty field.
        String text = value != null && value.getValue() != null ? value.getValue() : "";
        // setText runs only when the text differs, so a field already showing the value keeps its
        // cursor and fires no new text change.
        if (!text.equals(field.getText().toString())) field.setText(text);
    }
}
