/*
 * Shows one book detail info item: its label and its description. setVariable stores either the
 * item, which invalidates the bindings, or the presenter. The contents button sends the item's
 * book id and file type to the presenter when tapped. The button's own text is not bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Binding of layout/bookdetail_detail_item: the book's description under its label, and the
 * button that shows the book's table of contents.
 */
public class BookdetailDetailItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView infoLabel;
    public final TextView bookDescription;
    public final Button tocButton;
    private BookDetailInfoItem item;
    private IBookDetailPresenter presenter;

    static {
        sViewsWithIds.put(R.id.infoLabel, 1);
        sViewsWithIds.put(R.id.bookDescription, 2);
        sViewsWithIds.put(R.id.tocButton, 3);
    }

    public BookdetailDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array, and slots 1 to 3 hold the views mapped in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BookdetailDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        infoLabel = (TextView) bindings[1];
        bookDescription = (TextView) bindings[2];
        tocButton = (Button) bindings[3];
        setRootTag(root);
        tocButton.setOnClickListener(v -> {
            // Both the presenter and the item must be set; a tap before either is dropped.
            if (presenter != null && item != null) {
                String fileType = item.getDetail().getFileType();
                // A null file type goes out as "", so onClickToc always receives a non-null
                // string; for example, a detail with no file type gives onClickToc(bookId, "").
                presenter.onClickToc(item.getDetail().getBookId(), fileType == null ? "" : fileType);
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            item = (BookDetailInfoItem) variable;
            // Only the item is shown in views, so only it invalidates; the presenter is read at
            // tap time.
            invalidateAll();
            return true;
        }
        if (variableId == 30) {
            presenter = (IBookDetailPresenter) variable;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Without an item, both text views keep their current text.
        if (item == null) return;
        infoLabel.setText(item.getInfoShowText());
        bookDescription.setText(item.getDetail().getDescription());
    }
}
