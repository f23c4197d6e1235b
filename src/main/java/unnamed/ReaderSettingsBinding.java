/*
 * Styles a reader settings panel. The theme, alignment and scroll-mode buttons get the link color,
 * and some views are shown or hidden depending on the build. The binding holds no variables and
 * observes nothing, so its only dirty bit is the one invalidateAll sets, and each pass applies the
 * same fixed styling. Views come from a 19-slot bindings array that is filled partly from tagged
 * views and partly from the id map.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.view.BrightnessAdjustmentView;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

public class ReaderSettingsBinding extends BaseReaderSettingsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final RelativeLayout rootLayout;
    /**
     * Only bit 0x1 is ever tested. The constructor's invalidateAll replaces the starting all-ones
     * value with that bit.
     */
    public long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps untagged layout ids to slots 11 to 18 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.themeSelectorLayout, 11);
        sViewsWithIds.put(R.id.themeTextView, 12);
        sViewsWithIds.put(R.id.brightnessAdjustmentLayout, 13);
        sViewsWithIds.put(R.id.brightnessTextView, 14);
        sViewsWithIds.put(R.id.brightnessAdjustmentView, 15);
        sViewsWithIds.put(R.id.alignmentSelectorLayout, 16);
        sViewsWithIds.put(R.id.alignmentTextView, 17);
        sViewsWithIds.put(R.id.scrollModeTextView, 18);
    }

    public ReaderSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given zero observable fields, so nothing can mark this binding dirty
        // through this path.
        return
                false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as set and stores nothing, since executeBindings reads no variables.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags under the lock means a concurrent invalidateAll sets the bit
            // again and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every color and visibility applied here comes from static ThemeBindingHelper calls, not
        // from binding variables.
        if ((dirtyFlags & 0x1) != 0) {
            MyBindingAdapter.setRoundRectSelectedColor(this.thirdAlignmentButton, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.secondAlignmentButton, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.firstAlignmentButton, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.secondScrollModeButton, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            // The scroll-mode layout and the second and fourth theme buttons take their visibility
            // from notBuildForEInk() through goneUnless. The other buttons only get colors.
            MyBindingAdapter.goneUnless(this.scrollModeLayout, ThemeBindingHelper.notBuildForEInk());
            MyBindingAdapter.setRoundRectSelectedColor(this.firstScrollModeButton, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.goneUnless(this.fourthThemeButton, ThemeBindingHelper.notBuildForEInk());
            MyBindingAdapter.setRoundRectSelectedColor(this.fourthThemeButton, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.thirdThemeButton, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectSelectedColor(this.firstThemeButton, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
            MyBindingAdapter.goneUnless(this.secondThemeButton, ThemeBindingHelper.notBuildForEInk());
            MyBindingAdapter.setRoundRectSelectedColor(this.secondThemeButton, null, ThemeBindingHelper.linkColor(),
                    ThemeBindingHelper.linkColor());
        }
    }


    public ReaderSettingsBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The remaining arguments hand every view except the root to the superclass by slot index,
        // so this order must match that constructor's parameters.
        super(bindingComponent, root, 0
                , (RoundRectButton) bindings[7]
                , (RoundRectButton) bindings[6]
                , (RoundRectButton) bindings[5]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[13]
                , (BrightnessAdjustmentView) bindings[15]
                , (TextView) bindings[14]
                , (RoundRectButton) bindings[10]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[18]
                , (RoundRectButton) bindings[9]
                , (RoundRectButton) bindings[4]
                , (RoundRectButton) bindings[3]
                , (RoundRectButton) bindings[1]
                , (LinearLayout) bindings[11]
                , (RoundRectButton) bindings[2]
                , (TextView) bindings[12]
        );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.thirdAlignmentButton.setTag(null);
        this.secondAlignmentButton.setTag(null);
        this.firstAlignmentButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondScrollModeButton.setTag(null);
        this.scrollModeLayout.setTag(null);
        this.firstScrollModeButton.setTag(null);
        this.fourthThemeButton.setTag(null);
        this.thirdThemeButton.setTag(null);
        this.firstThemeButton.setTag(null);
        this.secondThemeButton.setTag(null);
        setRootTag(root);
        // Triggers the first styling pass.
        invalidateAll();
    }


}
