/*
 * Binds a themed link row. The title comes from an observable holder inside a ThemeLinkViewModel,
 * and clicks on the root layout go to a LinkClickHandler. The setters and the holder's change
 * callback each set a dirty bit and schedule a rebind. executeBindings then re-fetches the holder,
 * registers it as observed field 0 and writes its text. The click listener, image theme filter and
 * link colour are applied only on the initial pass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ThemedLinkBinding extends ThemedLinkBindingBase implements com.belroto.meb.generated.callback.OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views exist. All three slots (0 the layout, 1 the image, 2 the text) are
        // bound, matching the 3 given to mapBindings.
        sViewsWithIds = null;
    }
    // dirty bits: 0x1 title, 0x2 link handler, 0x4 text source, 0x8 initial binding
    public long mDirtyFlags = -1L;
    public final android.view.View.OnClickListener mCallback8;

    public ThemedLinkBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ThemedLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable fields watched: local field 0, the title holder.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        super.A.setTag(null);
        super.B.setTag(null);
        super.C.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for the first pass, since it lies in both the 0x8 setup mask
                // and the 0xd title mask.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is only ever registered with the title holder, which is what makes this
                // cast hold.
                return onChangeTitle((ObservableHolder<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitle(ObservableHolder<java.lang.String> Title, int fieldId) {
        // Only a whole-object change (BR._all) dirties the title. Any other field id returns false
        // and schedules nothing.
        if (fieldId == com.belroto.meb.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setLinkHandler((LinkClickHandler) variable);
        }
        else if (57 == variableId) {
            setTextSource((ThemeLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLinkHandler(LinkClickHandler LinkHandler) {
        this.E = LinkHandler;
        synchronized(this) {
            // 0x2 is outside every mask in executeBindings, because the handler is read only at
            // click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setTextSource(ThemeLinkViewModel TextSource) {
        this.D = TextSource;
        synchronized(this) {
            // 0x4 & 0xd is nonzero, so the next pass fetches the title holder again from the new
            // source.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeLinkViewModel textSource = D;
        ObservableHolder<java.lang.String> title = null;
        java.lang.String titleGet = null;

        // 0xd = 0x1 | 0x4 | 0x8, which covers a title change, a new text source or the first pass.
        // For example, a lone 0x2 from setLinkHandler gives 0x2 & 0xd = 0, so nothing is re-read.
        if ((dirtyFlags & 0xdL) != 0) {


                if (textSource != null) {
                    title = textSource.getTitle();
                }
                // This runs even when title is null, and it replaces whatever holder was
                // registered at slot 0, so only the current source's holder feeds onChangeTitle.
                updateRegistration(0, title);


                if (title != null) {
                    titleGet = title.get();
                }
        }
        // Setup that runs once: the click listener, the image theme filter and the link text
        // colour.
        if ((dirtyFlags & 0x8L) != 0) {
            this.A.setOnClickListener(mCallback8);
            com.belroto.meb.view.MyBindingAdapterKt.setEnableThemeFilter(this.B, true);
            this.C.setTextColor(com.belroto.meb.view.ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null source or holder writes null text.
            TextBindingAdapter.setText(this.C, titleGet);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        LinkClickHandler linkHandler = E;
        boolean linkHandlerJavaLangObjectNull = false;
        ThemeLinkViewModel textSource = D;

        // A click before a handler is set does nothing. A null text source is passed through
        // unchanged.
        linkHandlerJavaLangObjectNull = (linkHandler) != (null);
        if (linkHandlerJavaLangObjectNull) {
            linkHandler.onLinkClick(textSource);
        }
    }
}
