package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/reader_end_of_book_review_layout; no views or variables of it are bound yet.
 */
public class ReaderEndOfBookReviewLayoutBinding extends ViewDataBinding {
    public ReaderEndOfBookReviewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields and nothing bound; the root is only tagged with this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
