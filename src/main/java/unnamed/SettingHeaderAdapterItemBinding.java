/*
 * Binds the settings header row. View ids map to slots 1 to 3 of the bindings array, setVariable
 * keeps the presenter or the item, and executeBindings copies the item into the views. Setting the
 * item invalidates the bindings so the views refresh. Setting the presenter does not, because the
 * click listener reads mPresenter only when tapped.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.setting.ISettingHeaderPresenter;
import com.belroto.meb.setting.ProfileImageKt;

/**
 * Binding of layout/setting_header_adapter_item: the user's picture, name and e-mail (when the item is
 * visible); a tap on the picture goes to the presenter.
 */
public class SettingHeaderAdapterItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ImageView profileImage;
    public final TextView userName;
    public final TextView userEmail;
    private SettingHeaderItem mItem;
    private ISettingHeaderPresenter mPresenter;

    static {
        // These slot numbers must match the casts in the second constructor; mapBindings is given
        // 4 slots, and slot 0 is not read here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileImage, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.userEmail, 3);
    }

    public SettingHeaderAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public SettingHeaderAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.profileImage = (ImageView) bindings[1];
        this.userName = (TextView) bindings[2];
        this.userEmail = (TextView) bindings[3];
        setRootTag(root);
        // A tap before any presenter is set does nothing.
        profileImage.setOnClickListener(view -> {
            if (mPresenter != null) mPresenter.onClickProfileImage(view);
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            mPresenter = (ISettingHeaderPresenter) variable;
        } else if (variableId == 57) {
            mItem = (SettingHeaderItem) variable;
            invalidateAll();
        } else {
            // Any other variable id returns false, telling the caller this binding has no such
            // variable.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        SettingHeaderItem item = mItem;
        // The constructor's invalidateAll runs this before any item arrives. With no item, or a
        // hidden one, the whole row is GONE and the texts are cleared to null.
        getRoot().setVisibility(item != null && item.getVisible() ? View.VISIBLE : View.GONE);
        userName.setText(item != null ? item.getUserName() : null);
        userEmail.setText(item != null ? item.getDisplayName() : null);
        ProfileImageKt.showProfileImage(profileImage, item != null ? item.getProfileImageUrl() : null);
    }
}
