/*
 * Binds the titled toolbar layout: setViewModel stores the item and requests a full rebind, and
 * executeBindings re-registers the item's title and back-button observables before copying their
 * values onto the views, so a later change to either runs the bindings again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/toolbar_title_with_action_button: the title and back button of the toolbar item
 * (57); the back button is a view click for the presenter (30). Local fields 0 and 1 observe the
 * title and whether the back button shows.
 */
public class ToolbarTitleWithActionButtonBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout toolbarBackground;
    public final ImageButton backButton;
    public final TextView titleTextView;
    private ToolbarButtonItem viewModel;
    private Object presenter;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarBackground, 1);
        // Indices 1 to 3 in the bindings array, which mapBindings sizes to 4 with index 0 for the
        // root.
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
    }

    public ToolbarTitleWithActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public ToolbarTitleWithActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed fields, matching registrations 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2);
        this.toolbarBackground = (FrameLayout) bindings[1];
        this.backButton = (ImageButton) bindings[2];
        this.titleTextView = (TextView) bindings[3];
        setRootTag(root);
        this.backButton.setOnClickListener(v -> {
            // A null presenter, or one that is not a BasePresenter, makes the tap do nothing.
            if (presenter instanceof BasePresenter) ((BasePresenter) presenter).onViewClicked(v);
        });
    }

    public ToolbarButtonItem getViewModel() {
        return viewModel;
    }

    public void setViewModel(ToolbarButtonItem viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    public Object getPresenter() {
        return presenter;
    }

    /**
     * No rebind is needed: no view shows the presenter, and the click listener reads this field on
     * each tap.
     */
    public void setPresenter(Object presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (57 == variableId) {
            setViewModel((ToolbarButtonItem) variable);
        } else if (30 == variableId) {
            setPresenter(variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Registering null when there is no item drops the previous item's observable, so its
        // changes stop rebinding this toolbar.
        updateRegistration(0, viewModel != null ? viewModel.getTitle() : null);
        updateRegistration(1, viewModel != null ? viewModel.getShowBackButton() : null);
        titleTextView.setText(viewModel != null ? viewModel.getTitle().get() : null);
        // With no item the title clears and the back button is GONE, taking no space.
        backButton.setVisibility(viewModel != null && viewModel.getShowBackButton().get() ? View.VISIBLE : View.GONE);
    }
}
