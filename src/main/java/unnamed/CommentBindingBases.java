package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.bookdetail.CommentHeaderPresenter;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/** The variables of a comment's text row (CommentItemBinding): the page's presenter and the comment. */
abstract class BaseCommentItemBinding extends ViewDataBinding {
    /**
     * presenter and item are not set by this constructor. They stay null until a subclass assigns
     * them.
     */
    protected IBookDetailPresenter presenter;
    protected CommentItem item;

    protected BaseCommentItemBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}

/** The variables of a comment row with its spoiler switch (CommentSpoilerBinding). */
abstract class CommentSpoilerBindingBase extends ViewDataBinding {
    /**
     * headerPresenter and comment are not set by this constructor. They stay null until a subclass
     * assigns them.
     */
    protected CommentHeaderPresenter headerPresenter;
    protected CommentItem comment;

    protected CommentSpoilerBindingBase(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}

/** A link text row (LinkTextBinding), which binds no variable of its own. */
abstract class LinkTextBindingBase extends ViewDataBinding {
    /**
     * localFieldCount is passed on unchanged. The subclass decides how many fields it observes.
     */
    protected LinkTextBindingBase(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}

/** A themed link row (ThemedLinkBinding): the row (A), its picture (B) and title (C); the link (D) and its handler (E). */
abstract class ThemedLinkBindingBase extends ViewDataBinding {
    /**
     * A, B and C are final and set once here, from the views the subclass passes in.
     */
    public final LinearLayout A;
    public final ImageView B;
    public final android.widget.TextView C;
    /**
     * D and E are not set by this constructor. They stay null until a subclass assigns them.
     */
    protected ThemeLinkViewModel D;
    protected LinkClickHandler E;

    protected ThemedLinkBindingBase(DataBindingComponent component, View root, int localFieldCount,
                                    LinearLayout row, ImageView image, android.widget.TextView title) {
        super(component, root, localFieldCount);
        this.A = row;
        this.B = image;
        this.C = title;
    }
}
