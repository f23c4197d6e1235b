package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/eink_dialog_reader_view_zoom; no views or variables of it are bound yet.
 */
public class EinkDialogReaderViewZoomBinding extends ViewDataBinding {
    /**
     * No variables are bound, so the 0 watched fields hold. The root is tagged so the binding can
     * be found from it.
     */
    public EinkDialogReaderViewZoomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
