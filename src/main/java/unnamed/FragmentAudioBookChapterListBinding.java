package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_audio_book_chapter_list; no views or variables of it are bound yet.
 */
public class FragmentAudioBookChapterListBinding extends ViewDataBinding {
    public FragmentAudioBookChapterListBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing here is observed, so 0 local fields; the root tag links root to this binding.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }
}
