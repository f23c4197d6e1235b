/*
 * Builds a popup from a data-bound layout whose buttons and brightness view report reader setting
 * changes through one listener, and whose setters mark the current theme, alignment and mode. The
 * click handlers are wired once at construction but read the listener field only when clicked. So
 * setListener may come before or after show, and a null listener silences every control. The
 * selection setters only change button state and never call the listener, and show places the
 * window at the bottom edge before showing it.
 */
package com.belroto.meb.dialog.popupdialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.belroto.meb.R
import com.belroto.meb.reader.model.ReaderTheme
import unnamed.ParagraphAlignment
import unnamed.ReaderSettingsBinding

/**
 * The reader's theme panel (layout reader_theme_selector_view): the page theme, the brightness, the
 * paragraph alignment and the reading mode (pages or scrolling); each choice goes to the listener.
 */
class ReaderThemeSelectorDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    interface OnSettingChangeListener {
        fun onThemeSelected(readerTheme: ReaderTheme)
        fun onLevelChanged(level: Int)
        fun onAlignmentSelected(alignment: ParagraphAlignment)
        fun onScrollModeChanged(scrollMode: Boolean)
    }

    /**
     * Inflated with no parent, so the dialog's content view takes the root. The binding is public,
     * so callers can reach its views directly.
     */
    val binding: ReaderSettingsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.reader_theme_selector_view, null, false)
    private var listener: OnSettingChangeListener? = null
    private var owner: Window? = null

    /**
     * A getter, so each use builds a fresh list of button-to-theme pairs. The same pairs drive
     * both the click wiring and setSelectedTheme, which keeps the two in step.
     */
    private val themes get() = listOf(binding.firstThemeButton to ReaderTheme.NORMAL, binding.secondThemeButton to ReaderTheme.SEPIA,
        binding.thirdThemeButton to ReaderTheme.NIGHT, binding.fourthThemeButton to ReaderTheme.DARK)
    private val alignments get() = listOf(binding.firstAlignmentButton to ParagraphAlignment.DEFAULT,
        binding.secondAlignmentButton to ParagraphAlignment.LEFT, binding.thirdAlignmentButton to ParagraphAlignment.JUSTIFY)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        themes.forEach { (button, theme) -> button.setOnClickListener { listener?.onThemeSelected(theme) } }
        alignments.forEach { (button, alignment) -> button.setOnClickListener { listener?.onAlignmentSelected(alignment) } }
        binding.firstScrollModeButton.setOnClickListener { listener?.onScrollModeChanged(false) }
        binding.secondScrollModeButton.setOnClickListener { listener?.onScrollModeChanged(true) }
        // Brightness reaches the listener through the view's own callback, with the level as the
        // view reports it.
        binding.brightnessAdjustmentView.onLevelChanged = { listener?.onLevelChanged(it) }
    }

    /** The window the panel shows over. */
    fun attachTo(window: Window) { owner = window }

    fun setListener(listener: OnSettingChangeListener?) { this.listener = listener }

    /**
     * Exactly one of the four buttons ends up selected when theme matches one of them; a theme
     * that matches none clears them all.
     */
    fun setSelectedTheme(theme: ReaderTheme) = themes.forEach { (button, t) -> button.isSelected = t == theme }

    fun setSelectedOption(alignment: ParagraphAlignment) = alignments.forEach { (button, a) -> button.isSelected = a == alignment }

    /** Marks the reading mode: [pages] true for pages, false for scrolling. */
    fun setPagedMode(pages: Boolean) {
        binding.firstScrollModeButton.isSelected = pages
        binding.secondScrollModeButton.isSelected = !pages
    }

    /** The alignment row works only for pages. */
    fun setOptionsEnabled(enabled: Boolean) = alignments.forEach { it.first.isEnabled = enabled }

    fun setOptionsVisible(visible: Boolean) { binding.alignmentSelectorLayout.visibility = if (visible) View.VISIBLE else View.GONE }

    /** Shows the panel by [anchor], moved by ([x], [y]). */
    fun show(anchor: View, x: Int, y: Int) {
        // With BOTTOM gravity, y is an offset up from the bottom edge. Because y is negated, a
        // positive argument moves the panel down: y = 20 sets attributes.y = -20.
        window?.let { it.setGravity(Gravity.BOTTOM); it.attributes = it.attributes.apply { this.x = x; this.y = -y } }
        // Re-evaluates every binding expression before showing, so the layout reflects the current
        // model state.
        binding.invalidateAll()
        show()
    }
}
