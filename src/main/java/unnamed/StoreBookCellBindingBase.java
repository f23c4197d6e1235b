/*
 * Holds the views of a store book cell and the presenter and cell data that concrete bindings bind
 * to them. This base only stores what a subclass constructor passes in, so each view reference is
 * fixed once construction ends. Subclasses find the views and pass them here together with their
 * own count of observed local fields.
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
 * The views and variables of a store book cell's binding: the cover, its icons, the book's name
 * and author, and the buy button (linkView); the presenter (30) and the cell (57).
 */
public abstract class StoreBookCellBindingBase extends ViewDataBinding {
    public final ImageView audioIcon;
    public final ImageView thumbnail;
    public final ImageView freeIcon;
    public final LinearLayout readableIcon;
    public final RelativeLayout flagIcon;
    public final ImageView iconView;
    public final TextView titleView;
    public final ImageView previewIcon;
    public final LinearLayout widthTarget;
    public final ImageView stateIcon;
    public final ProgressBar themeView;
    public final TextView authorView;
    public final TextView bookNameView;
    public final RoundRectButton linkView;
    public final RelativeLayout heightTarget;
    /**
     * Not set in this base: it stays null until a subclass assigns it, so code that reads it must
     * allow for null.
     */
    protected IStoreBookCellPresenter cellPresenter;
    /**
     * Like cellPresenter, this stays null until a subclass assigns the cell to show.
     */
    protected BookCellItem bookCellItem;

    protected StoreBookCellBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView audioIcon, ImageView thumbnail, ImageView freeIcon, LinearLayout readableIcon, RelativeLayout flagIcon,
            ImageView iconView, TextView titleView, ImageView previewIcon, LinearLayout widthTarget, ImageView stateIcon,
            ProgressBar themeView, TextView authorView, TextView bookNameView, RoundRectButton linkView, RelativeLayout heightTarget) {
        // ViewDataBinding sizes its table of local field observers from localFieldCount, so a
        // subclass must pass at least as many as it observes.
        super(bindingComponent, root, localFieldCount);
        this.audioIcon = audioIcon;
        this.thumbnail = thumbnail;
        this.freeIcon = freeIcon;
        this.readableIcon = readableIcon;
        this.flagIcon = flagIcon;
        this.iconView = iconView;
        this.titleView = titleView;
        this.previewIcon = previewIcon;
        this.widthTarget = widthTarget;
        this.stateIcon = stateIcon;
        this.themeView = themeView;
        this.authorView = authorView;
        this.bookNameView = bookNameView;
        this.linkView = linkView;
        this.heightTarget = heightTarget;
    }
}
