/*
 * Binds layout activity_create_user by id. The static table gives each view id a slot, and
 * mapBindings walks the root's view tree and fills a nine-slot array from it. The second
 * constructor then casts slots one to eight into the eight view fields and tags the root.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/activity_create_user: the account's fields and the register button, found by id.
 */
public class ActivityCreateUserBinding extends ViewDataBinding {
    /**
     * Maps view id to slot index; for example, mapBindings puts the view it finds with id
     * R.id.registerButton into bindings[8].
     */
    public static final SparseIntArray sViewsWithIds;
    public final EditText usernameEditText;
    public final EditText passwordEditText;
    public final TextView passwordStrengthTextView;
    public final EditText confirmPasswordEditText;
    public final RadioButton maleRadioButton;
    public final RadioButton femaleRadioButton;
    public final TextView birthdayTextView;
    public final Button registerButton;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.usernameEditText, 1);
        sViewsWithIds.put(R.id.passwordEditText, 2);
        sViewsWithIds.put(R.id.passwordStrengthTextView, 3);
        sViewsWithIds.put(R.id.confirmPasswordEditText, 4);
        sViewsWithIds.put(R.id.maleRadioButton, 5);
        sViewsWithIds.put(R.id.femaleRadioButton, 6);
        sViewsWithIds.put(R.id.birthdayTextView, 7);
        sViewsWithIds.put(R.id.registerButton, 8);
    }

    public ActivityCreateUserBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots because the highest index used is 8; slot 0 is not read by this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public ActivityCreateUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view's type in the layout, or a ClassCastException is thrown;
        // an id absent from the layout leaves its slot, and so its field, null.
        this.usernameEditText = (EditText) bindings[1];
        this.passwordEditText = (EditText) bindings[2];
        this.passwordStrengthTextView = (TextView) bindings[3];
        this.confirmPasswordEditText = (EditText) bindings[4];
        this.maleRadioButton = (RadioButton) bindings[5];
        this.femaleRadioButton = (RadioButton) bindings[6];
        this.birthdayTextView = (TextView) bindings[7];
        this.registerButton = (Button) bindings[8];
        // Tags the root with this binding so it can later be looked up from the view.
        setRootTag(root);
    }
}
