/*
 * Gives typed access to a web page screen's title text and WebView, found by id through
 * mapBindings into a three-slot array and cast from slots 1 and 2. Nothing is bound, so setting
 * the title and loading the page are up to the holder.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Binding of layout/fragment_webview: the page's title and its web view.
 */
public class FragmentWebviewBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TextView title;
    public final WebView webView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }

    public FragmentWebviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public FragmentWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 stays unread, since the ids map only to 1 and 2.
        this.title = (TextView) bindings[1];
        this.webView = (WebView) bindings[2];
        setRootTag(root);
    }
}
