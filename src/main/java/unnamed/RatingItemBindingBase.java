package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables of a picked-comment row (recycler_item_see_all_picked_comment): the
 * comment (A), the book's image (B), the book's name (C), the tappable row (D), the stars (E), the
 * star icon and the separator; the item (H) and the controller (I) that the row's tap calls.
 */
public abstract class RatingItemBindingBase extends ViewDataBinding {
    public final TextView A;
    public final ImageView B;
    public final TextView C;
    public final View D;
    public final TextView E;
    public final ImageView rattingIcon;
    public final View separator;
    protected RatingItemViewModel H;
    protected PickedCommentTapToRetryContract I;

    protected RatingItemBindingBase(DataBindingComponent component, View root, int localFieldCount, TextView comment, ImageView image,
                                    TextView placeName, View row, TextView rating, ImageView rattingIcon, View separator) {
        // The subclass's count of observed fields is passed through as given.
        super(component, root, localFieldCount);
        // The view fields are final, so a binding keeps the same views for its whole life.
        this.A = comment;
        this.B = image;
        this.C = placeName;
        this.D = row;
        this.E = rating;
        this.rattingIcon = rattingIcon;
        this.separator = separator;
    }

    public abstract void setController(PickedCommentTapToRetryContract controller);

    public abstract void setItem(RatingItemViewModel item);
}
