/*
 * Holds the views of a promotion book cell layout and the two variables bound into it, for
 * subclasses that find the views and pass them in. Every view field is final and set once by the
 * constructor, so a subclass must supply all twenty-five views in the declared order. The
 * presenter and book fields are protected, so only subclasses and this package can read or write
 * them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter;
import com.belroto.meb.view.RoundRectButton;

/**
 * The views and variables of a promotion book cell's binding (StoreBookCellBinding2): the cover
 * and its badges, the prices and discount labels, the stamp, ranking and selection views and the
 * buy button; the presenter (30) and the cell (57).
 */
public abstract class AbstractBookCellBinding extends ViewDataBinding {
    public final ImageView coverImage;
    public final ImageView coverBadge;
    public final LinearLayout discountLabelGroup;
    public final ImageView rankingImage;
    public final LinearLayout layerPrice;
    public final TextView priceLabel;
    public final TextView promotionDiscountLabel;
    public final TextView discountLabelText;
    public final TextView originalPriceText;
    public final TextView promotionDiscountLabelSmall;
    public final TextView spannedText;
    public final TextView ratingStars;
    public final RelativeLayout rankingLayout;
    public final ImageView selectedIcon;
    public final TextView selectedText;
    public final ImageView stampView;
    public final LinearLayout stampLayout;
    public final ImageView discountBadge;
    public final ProgressBar loadingView;
    public final TextView subtitleText;
    public final TextView ratingText;
    public final RoundRectButton buyButton;
    public final TextView moreButton;
    public final RelativeLayout thumbnailFrame;
    public final RelativeLayout themedView;
    /**
     * The presenter the cell's bindings work with; the constructor leaves it unset, so it is null
     * until something assigns it.
     */
    protected IStoreBookCellPresenter presenter;
    /**
     * The book cell item the views show; also null until assigned, since no constructor argument
     * sets it.
     */
    protected BookCellItem book;

    protected AbstractBookCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView coverImage, ImageView coverBadge, LinearLayout discountLabelGroup, ImageView rankingImage,
            LinearLayout layerPrice, TextView priceLabel, TextView promotionDiscountLabel, TextView discountLabelText,
            TextView originalPriceText, TextView promotionDiscountLabelSmall, TextView spannedText, TextView ratingStars,
            RelativeLayout rankingLayout, ImageView selectedIcon, TextView selectedText, ImageView stampView,
            LinearLayout stampLayout, ImageView discountBadge, ProgressBar loadingView, TextView subtitleText,
            TextView ratingText, RoundRectButton buyButton, TextView moreButton, RelativeLayout thumbnailFrame,
            RelativeLayout themedView) {
        // localFieldCount goes to ViewDataBinding, which reserves that many slots for observable
        // values the bindings watch; the views passed in are not counted in it.
        super(bindingComponent, root, localFieldCount);
        // Each assignment takes the parameter of the same position, and many parameters share a
        // type (fourteen TextViews). Two swapped arguments of one type would still compile and
        // bind the wrong view.
        this.coverImage = coverImage;
        this.coverBadge = coverBadge;
        this.discountLabelGroup = discountLabelGroup;
        this.rankingImage = rankingImage;
        this.layerPrice = layerPrice;
        this.priceLabel = priceLabel;
        this.promotionDiscountLabel = promotionDiscountLabel;
        this.discountLabelText = discountLabelText;
        this.originalPriceText = originalPriceText;
        this.promotionDiscountLabelSmall = promotionDiscountLabelSmall;
        this.spannedText = spannedText;
        this.ratingStars = ratingStars;
        this.rankingLayout = rankingLayout;
        this.selectedIcon = selectedIcon;
        this.selectedText = selectedText;
        this.stampView = stampView;
        this.stampLayout = stampLayout;
        this.discountBadge = discountBadge;
        this.loadingView = loadingView;
        this.subtitleText = subtitleText;
        this.ratingText = ratingText;
        this.buyButton = buyButton;
        this.moreButton = moreButton;
        this.thumbnailFrame = thumbnailFrame;
        this.themedView = themedView;
    }
}
