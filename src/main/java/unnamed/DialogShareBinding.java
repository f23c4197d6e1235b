/*
 * Connects the share dialog's link button to an IDialogSharePresenter and a ShareDialogModel. Once
 * both are set, a tap hands the model to the presenter's onClickShareLink. Nothing is ever written
 * to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.serie.IDialogSharePresenter;

/** Binding of layout/dialog_share: its button shares the link of the model's book through the presenter. */
public class DialogShareBinding extends ViewDataBinding {
    /**
     * Created at its declaration and filled in the static block that follows, so it already holds
     * its one entry when mapBindings runs.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View shareLinkButton;
    private ShareDialogModel model;
    private IDialogSharePresenter presenter;

    static {
        sViewsWithIds.put(R.id.shareLinkButton, 1);
    }

    public DialogShareBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the button sits at 1, and slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DialogShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        shareLinkButton = (View) bindings[1];
        setRootTag(root);
        shareLinkButton.setOnClickListener(v -> { if (presenter != null && model != null) presenter.onClickShareLink(model); });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Neither variable triggers a rebind, because both are used only at click time.
        if (variableId == 57) {
            model = (ShareDialogModel) variable;
            return true;
        }
        if (variableId == 30) {
            presenter = (IDialogSharePresenter) variable;
            return true;
        }
        return false;
    }
}
