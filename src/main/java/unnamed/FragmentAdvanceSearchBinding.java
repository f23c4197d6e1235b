/*
 * Binds the advanced search screen's controls to its presenter and view model. The constructor
 * finds seven views by id and sends each click to the presenter if one is set. setViewModel
 * triggers a binding pass. That pass subscribes to the view model's content-type and sort-type
 * observables, so later changes to either rebind the content-type button text and the sort
 * checkbox. A sort type of 2 means the checkbox is checked in both directions.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.search.advance.AdvanceSearchPresenter;
import com.belroto.meb.search.advance.MebRangeSeekBar;

/**
 * Binding of layout/fragment_advance_search: the price range (slider and fields), the content type,
 * category and order choices and the search button, bound to the presenter and the view model.
 */
public class FragmentAdvanceSearchBinding extends ViewDataBinding {
    /**
     * Layout id to slot index; slots 6 and 7 (category group and search buttons) get listeners but
     * are kept in no field.
     */
    public static final SparseIntArray sViewsWithIds;
    public final EditText minText;
    public final EditText maxText;
    public final MebRangeSeekBar<Integer> rangeSeekBar;
    public final Button contentTypeButton;
    public final CheckBox sortCheck;
    private AdvanceSearchPresenter presenter;
    private AdvanceSearchViewModel viewModel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.minText, 1);
        sViewsWithIds.put(R.id.maxText, 2);
        sViewsWithIds.put(R.id.rangeSeekBar, 3);
        sViewsWithIds.put(R.id.contentTypeButton, 4);
        sViewsWithIds.put(R.id.sortCheck, 5);
        sViewsWithIds.put(R.id.categoryGroupButton, 6);
        sViewsWithIds.put(R.id.searchButton, 7);
    }

    public FragmentAdvanceSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    public FragmentAdvanceSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, matching the registrations at slots 0 and 1 in executeBindings.
        super(bindingComponent, root, 2);
        this.minText = (EditText) bindings[1];
        this.maxText = (EditText) bindings[2];
        this.rangeSeekBar = (MebRangeSeekBar<Integer>) bindings[3];
        this.contentTypeButton = (Button) bindings[4];
        this.sortCheck = (CheckBox) bindings[5];
        setRootTag(root);
        contentTypeButton.setOnClickListener(v -> { if (presenter != null) presenter.onClickContentType(); });
        ((View) bindings[6]).setOnClickListener(v -> { if (presenter != null) presenter.onClickCategoryGroups(); });
        // Sends the checkbox state after the click: checked gives 2, unchecked 1, the same values
        // executeBindings maps back.
        sortCheck.setOnClickListener(v -> { if (presenter != null) presenter.onClickSort(sortCheck.isChecked() ? 2 : 1); });
        ((View) bindings[7]).setOnClickListener(v -> { if (presenter != null) presenter.onClickSearch(); });
    }

    public AdvanceSearchPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(AdvanceSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public AdvanceSearchViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(AdvanceSearchViewModel viewModel) {
        this.viewModel = viewModel;
        // Schedules executeBindings so the new view model's values reach the views.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Until a view model is set, no observable is registered and the views keep their layout
        // values.
        if (viewModel == null) return;
        // Registering ties each observable to its slot, so a set on either field schedules another
        // pass.
        updateRegistration(0, viewModel.getContentType());
        updateRegistration(1, viewModel.getSortType());
        // BOOK and AUDIO pick their own labels; any other value, null included, shows the "all"
        // label.
        BookType type = viewModel.getContentType().get();
        int name = type == BookType.BOOK ? R.string.search_advance_content_type_book
                : type == BookType.AUDIO ? R.string.search_advance_content_type_audio : R.string.search_advance_content_type_all;
        // The chosen label is inserted into the button's format string.
        contentTypeButton.setText(getRoot().getContext().getString(R.string.search_advance_content_type, getRoot().getContext().getString(name)));
        sortCheck.setChecked(viewModel.getSortType().get() == 2);
    }
}
