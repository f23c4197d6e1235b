/*
 * Holds the reader theme panel's views for a concrete binding, which hands each one in once
 * through the protected constructor. The class only stores them in public final fields and passes
 * the binding component, root and local field count up to ViewDataBinding; it adds no behaviour of
 * its own.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.BrightnessAdjustmentView;
import com.belroto.meb.view.RoundRectButton;

/**
 * The views of layout/reader_theme_selector_view, the reader's theme panel: four page themes, the
 * brightness, three paragraph alignments and the two reading modes (pages or scrolling).
 */
public abstract class BaseReaderSettingsBinding extends ViewDataBinding {
    /**
     * The fields keep the constructor's parameter order, which is not grouped by section: the
     * theme buttons, for instance, run fourth, third, first, second.
     */
    public final RoundRectButton firstAlignmentButton;
    public final RoundRectButton secondAlignmentButton;
    public final RoundRectButton thirdAlignmentButton;
    public final LinearLayout alignmentSelectorLayout;
    public final TextView alignmentTextView;
    public final LinearLayout brightnessAdjustmentLayout;
    public final BrightnessAdjustmentView brightnessAdjustmentView;
    public final TextView brightnessTextView;
    public final RoundRectButton firstScrollModeButton;
    public final LinearLayout scrollModeLayout;
    public final TextView scrollModeTextView;
    public final RoundRectButton secondScrollModeButton;
    public final RoundRectButton fourthThemeButton;
    public final RoundRectButton thirdThemeButton;
    public final RoundRectButton firstThemeButton;
    public final LinearLayout themeSelectorLayout;
    public final RoundRectButton secondThemeButton;
    public final TextView themeTextView;

    /**
     * Every button parameter has the type RoundRectButton, and the layouts and labels repeat the
     * types LinearLayout and TextView. A subclass that passes views in the wrong position
     * therefore still compiles, and the mistake only appears at run time as a field holding
     * another view, so match each argument to its parameter name.
     */
    protected BaseReaderSettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RoundRectButton firstAlignmentButton, RoundRectButton secondAlignmentButton, RoundRectButton thirdAlignmentButton,
            LinearLayout alignmentSelectorLayout, TextView alignmentTextView, LinearLayout brightnessAdjustmentLayout,
            BrightnessAdjustmentView brightnessAdjustmentView, TextView brightnessTextView, RoundRectButton firstScrollModeButton,
            LinearLayout scrollModeLayout, TextView scrollModeTextView, RoundRectButton secondScrollModeButton,
            RoundRectButton fourthThemeButton, RoundRectButton thirdThemeButton, RoundRectButton firstThemeButton,
            LinearLayout themeSelectorLayout, RoundRectButton secondThemeButton, TextView themeTextView) {
        // localFieldCount goes to ViewDataBinding unchanged; it is the subclass's count of
        // observed fields, and this class observes none itself.
        super(bindingComponent, root, localFieldCount);
        this.firstAlignmentButton = firstAlignmentButton;
        this.secondAlignmentButton = secondAlignmentButton;
        this.thirdAlignmentButton = thirdAlignmentButton;
        this.alignmentSelectorLayout = alignmentSelectorLayout;
        this.alignmentTextView = alignmentTextView;
        this.brightnessAdjustmentLayout = brightnessAdjustmentLayout;
        this.brightnessAdjustmentView = brightnessAdjustmentView;
        this.brightnessTextView = brightnessTextView;
        this.firstScrollModeButton = firstScrollModeButton;
        this.scrollModeLayout = scrollModeLayout;
        this.scrollModeTextView = scrollModeTextView;
        this.secondScrollModeButton = secondScrollModeButton;
        this.fourthThemeButton = fourthThemeButton;
        this.thirdThemeButton = thirdThemeButton;
        this.firstThemeButton = firstThemeButton;
        this.themeSelectorLayout = themeSelectorLayout;
        this.secondThemeButton = secondThemeButton;
        this.themeTextView = themeTextView;
    }
}
