/*
 * Shows a profile being edited and sends the page's taps to a presenter. The constructor finds
 * eight views by id, attaches click listeners that look up the presenter at tap time, and asks for
 * a first rebind; setViewModel stores the model and asks again. executeBindings then registers the
 * model's five observable fields and two LiveData values as local fields 0 to 6 and copies their
 * values into the views. The presenter may be set or replaced at any time, since no view depends
 * on it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.setting.IEditProfilePresenter;

import java.util.Objects;

/**
 * Binding of layout/fragment_edit_profile: shows the model's profile and states (a spinner while
 * loading or saving, tap to retry when loading failed); the fields' clicks go to the presenter.
 */
public class FragmentEditProfileBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ProgressBar progressBar;
    public final TextView retryTextView;
    public final EditText editText;
    public final EditText lastNameEditText;
    public final RadioButton maleRadioButton;
    public final RadioButton femaleRadioButton;
    public final TextView birthdayTextView;
    public final Button saveButton;
    private SearchStateHolder mViewModel;
    private IEditProfilePresenter mPresenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.retryTextView, 2);
        sViewsWithIds.put(R.id.editText, 3);
        sViewsWithIds.put(R.id.lastNameEditText, 4);
        sViewsWithIds.put(R.id.maleRadioButton, 5);
        sViewsWithIds.put(R.id.femaleRadioButton, 6);
        sViewsWithIds.put(R.id.birthdayTextView, 7);
        sViewsWithIds.put(R.id.saveButton, 8);
    }

    public FragmentEditProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public FragmentEditProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, matching the registrations 0 to 6 in executeBindings.
        super(bindingComponent, root, 7);
        this.progressBar = (ProgressBar) bindings[1];
        this.retryTextView = (TextView) bindings[2];
        this.editText = (EditText) bindings[3];
        this.lastNameEditText = (EditText) bindings[4];
        this.maleRadioButton = (RadioButton) bindings[5];
        this.femaleRadioButton = (RadioButton) bindings[6];
        this.birthdayTextView = (TextView) bindings[7];
        this.saveButton = (Button) bindings[8];
        setRootTag(root);
        retryTextView.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickTapToRetry();
        });
        maleRadioButton.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickCheckBoxGender(Gender.MALE);
        });
        femaleRadioButton.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickCheckBoxGender(Gender.FEMALE);
        });
        birthdayTextView.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickSetBirthday();
        });
        saveButton.setOnClickListener(view -> {
            // The presenter gets the two name fields themselves, so it reads what the user typed
            // at save time rather than the model's values.
            if (mPresenter != null) mPresenter.onClickConfirm(editText, lastNameEditText);
        });
        invalidateAll();
    }

    public void setViewModel(SearchStateHolder viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    public void setPresenter(IEditProfilePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void executeBindings() {
        SearchStateHolder model = mViewModel;
        // With no model yet, the views keep whatever they already showed.
        if (model == null) return;
        updateRegistration(0, model.getFirstName());
        updateRegistration(1, model.getLastName());
        updateRegistration(2, model.getGender());
        updateRegistration(3, model.getBirthday());
        updateRegistration(4, model.getEmpty());
        updateLiveDataRegistration(5, model.isShowing());
        updateLiveDataRegistration(6, model.getRefreshing());
        // A null LiveData value counts as false. For example, isShowing false and refreshing null
        // give busy false, so the spinner is gone.
        boolean busy = Boolean.TRUE.equals(model.isShowing().getValue()) || Boolean.TRUE.equals(model.getRefreshing().getValue());
        progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        retryTextView.setVisibility(model.getEmpty().get() ? View.VISIBLE : View.GONE);
        setText(editText, model.getFirstName().get());
        setText(lastNameEditText, model.getLastName().get());
        // A gender that is null or neither value leaves both buttons unchecked.
        maleRadioButton.setChecked(model.getGender().get() == Gender.MALE);
        femaleRadioButton.setChecked(model.getGender().get() == Gender.FEMALE);
        setText(birthdayTextView, model.getBirthday().get());
    }

    /** Leaves a field that already shows [text] as it is, with the user's cursor. */
    private static void setText(TextView view, String text) {
        // Null text compares as empty, so an empty field and a null value count as equal. For
        // example, a field showing Ann and a model giving Ann cause no setText, while a model
        // giving null over Ann clears the field.
        if (!Objects.equals(view.getText().toString(), text == null ? "" : text)) view.setText(text);
    }
}
