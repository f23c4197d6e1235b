package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/bookdetail_detail_item: the book's description under its label.
 */
public class BookdetailDetailItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView infoLabel;
    public final TextView bookDescription;
    private BookDetailInfoItem item;

    static {
        sViewsWithIds.put(R.id.infoLabel, 1);
        sViewsWithIds.put(R.id.bookDescription, 2);
    }

    public BookdetailDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BookdetailDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        infoLabel = (TextView) bindings[1];
        bookDescription = (TextView) bindings[2];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 57) {
            item = (BookDetailInfoItem) variable;
            invalidateAll();
            return true;
        }
        return variableId == 30;
    }

    @Override
    protected void executeBindings() {
        if (item == null) return;
        infoLabel.setText(item.getInfoShowText());
        bookDescription.setText(item.getDetail().getDescription());
    }
}
