/*
 * Shows a PublisherStampPromotionItem's stamp drawable, amount label and summary. The constructor
 * finds the three views by id, setVariable stores the item, and executeBindings copies the item's
 * values into the views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/bookdetail_promotion_publisher_stamp_item: a publisher's stamp promotion
 * (PublisherStampPromotionItem): its stamp, how many stamps pay for the book, and its summary.
 */
public class BookdetailPromotionPublisherStampItemBinding extends ViewDataBinding {
    private final ImageView stamp;
    private final TextView amount;
    private final TextView summary;
    private PublisherStampPromotionItem item;

    public BookdetailPromotionPublisherStampItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null for an id the layout lacks, and executeBindings would then
        // throw, so all three ids must be in the layout.
        stamp = root.findViewById(R.id.stampIcon);
        amount = root.findViewById(R.id.stampAmount);
        summary = root.findViewById(R.id.stampSummary);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 30 is accepted without storing anything.
        if (variableId == 30) return true;
        if (variableId != 57) return false;
        item = (PublisherStampPromotionItem) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        // With no item, the views keep their current content.
        if (item == null) return;
        stamp.setImageDrawable(item.getStampDrawable());
        amount.setText(item.getAmountLabel());
        summary.setText(item.getSummary());
    }
}
