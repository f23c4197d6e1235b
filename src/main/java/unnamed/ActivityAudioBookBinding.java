package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_audio_book; no views or variables of it are bound yet.
 */
public class ActivityAudioBookBinding extends ViewDataBinding {
    public ActivityAudioBookBinding(DataBindingComponent bindingComponent, View root) {
        // No fields to observe; the root is tagged so the binding can be found again from its
        // view.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
