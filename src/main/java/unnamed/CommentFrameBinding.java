/*
 * Data-binding class that holds the FrameLayout of a bound layout and passes the binding
 * component, root view and local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CommentFrameBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;

    public CommentFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }
}
