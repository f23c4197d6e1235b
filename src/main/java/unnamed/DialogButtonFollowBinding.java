/*
 * Ties the follow dialog's three boxes to a FollowViewModel set as variable 57 and its taps to an
 * IDialogFollowPresenter set as variable 30. executeBindings labels each box from the model's book
 * and checks it from the model's author, publisher and series observables, which it registers so
 * any change reruns it. A tap passes the model and a kind string, "author", "publisher" or
 * "series", to onClickFollow.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.serie.IDialogFollowPresenter;

/**
 * Binding of layout/dialog_button_follow: a box for each of the book's author, publisher and
 * series, by name, checked while the user follows it; a tap turns following over through the presenter.
 */
public class DialogButtonFollowBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox followAuthorButton;
    public final CheckBox followPublisherButton;
    public final CheckBox followSeriesButton;
    private FollowViewModel model;
    private IDialogFollowPresenter presenter;

    static {
        sViewsWithIds.put(R.id.followAuthorButton, 1);
        sViewsWithIds.put(R.id.followPublisherButton, 2);
        sViewsWithIds.put(R.id.followSeriesButton, 3);
    }

    public DialogButtonFollowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogButtonFollowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, 0 to 2, taken by the author, publisher and series observables in
        // executeBindings.
        super(bindingComponent, root, 3);
        followAuthorButton = (CheckBox) bindings[1];
        followPublisherButton = (CheckBox) bindings[2];
        followSeriesButton = (CheckBox) bindings[3];
        setRootTag(root);
        followAuthorButton.setOnClickListener(v -> follow("author"));
        followPublisherButton.setOnClickListener(v -> follow("publisher"));
        followSeriesButton.setOnClickListener(v -> follow("series"));
    }

    private void follow(String kind) {
        // Taps are dropped until both the presenter and the model are set.
        if (presenter != null && model != null) presenter.onClickFollow(model, kind);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            model = (FollowViewModel) variable;
            invalidateAll();
            return true;
        }
        if (variableId == 30) {
            presenter = (IDialogFollowPresenter) variable;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        if (model == null) return;
        // Registering on every run replaces whatever sat in each slot, so after a new model is set
        // the boxes follow that model's observables instead of the old ones.
        updateRegistration(0, model.getAuthor());
        updateRegistration(1, model.getPublisher());
        updateRegistration(2, model.getSeries());
        followAuthorButton.setText(model.getBook().getAuthor());
        followPublisherButton.setText(model.getBook().getPublisherName());
        followSeriesButton.setText(model.getBook().getSeriesName());
        // A book with a null series name hides the series box, so only author and publisher can be
        // followed from this dialog.
        followSeriesButton.setVisibility(model.getBook().getSeriesName() == null ? View.GONE : View.VISIBLE);
        followAuthorButton.setChecked(model.getAuthor().get());
        followPublisherButton.setChecked(model.getPublisher().get());
        followSeriesButton.setChecked(model.getSeries().get());
    }
}
