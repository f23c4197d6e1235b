/*
 * Holds two option lists. ObservableList is a plain Dialog that builds one TextView row per item
 * at construction, tags each row with its item's value, and marks the chosen value with a check
 * mark when setSelectedOption is called. showAt places it under an anchor view. PopupListDialog is
 * a fragment that rebuilds its rows from its labels each time its dialog is created, shows the
 * current chapter in bold and reports taps by index. Its Builder copies the title, labels, current
 * index, listener and theme into the fragment.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * The reader's option popup (font, size, orientation, alignment): a list of [Item]s shown by a button,
 * the chosen one marked; a tap tells the [OnItemSelectedListener].
 */
class ObservableList<T>(context: Context, themeResId: Int, private val items: List<Item<T>>) : Dialog(context, themeResId) {
    fun interface OnItemSelectedListener<T> {
        fun onItemSelected(index: Int, item: T)
    }

    /**
     * fontFamily and textSize are read only while the rows are built, so set them before the
     * Builder's build.
     */
    class Item<T>(@JvmField val value: T, @JvmField val label: String, @JvmField val icon: Drawable?, @JvmField val enabled: Boolean, @JvmField val themeResId: Int) {
        @JvmField var fontFamily: String? = null
        @JvmField var textSize = 0f
        fun setFontFamily(name: String?) { fontFamily = name }
        fun setTextSize(size: Float) { textSize = size }
    }

    class Builder<T>(private val context: Context) {
        private val items = ArrayList<Item<T>>()
        /**
         * Light is the theme used when setTheme is never called.
         */
        private var theme = ThemeMode.Light
        fun addItem(item: Item<T>) = apply { items.add(item) }
        fun setTheme(theme: ThemeMode) = apply { this.theme = theme }
        fun build() = ObservableList(context, theme.dialogThemeResId, items)
    }

    private var listener: OnItemSelectedListener<T>? = null
    private var selected: T? = null
    private var maxHeight = 0
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        setCanceledOnTouchOutside(true)
        setContentView(ScrollView(context).apply { addView(rows) })
        items.forEachIndexed { index, item ->
            rows.addView(TextView(context).apply {
                // The tag lets setSelectedOption find a row by value. Matching uses equals, since
                // Kotlin's == does.
                tag = item.value
                text = item.label
                isEnabled = item.enabled
                textSize = 18f
                setPadding(40, 24, 40, 24)
                // textSize is in pixels, and 0 keeps the 18sp default.
                if (item.textSize > 0) setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, item.textSize)
                item.fontFamily?.let { typeface = Typeface.create(it, Typeface.NORMAL) }
                // index is captured per row, so a tap selects that row's own item.
                setOnClickListener { select(index) }
            })
        }
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener<T>?) { this.listener = listener }

    /** Taps the item at [index], as the user does. */
    fun select(index: Int) {
        val item = items[index]
        selected = item.value
        listener?.onItemSelected(index, item.value)
    }

    /**
     * Does not notify the listener. For items A and B, setSelectedOption(B) gives rows "A" and "✓
     * B". Rows and items share indexes because one row was added per item, in order.
     */
    fun setSelectedOption(value: T) {
        selected = value
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i) as TextView
            row.text = (if (row.tag == value) "\u2713 " else "") + items[i].label
        }
    }

    fun getSelected(): T? = selected

    /**
     * 0 leaves the height to the content, and any positive value caps it in showAt.
     */
    fun setMaxHeight(height: Int) { maxHeight = height }

    /** Shows the popup by [anchor], moved by ([x], [y]). */
    fun showAt(anchor: View, x: Int, y: Int) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        window?.let {
            it.setGravity(Gravity.TOP or Gravity.START)
            // TOP and START gravity make x and y offsets from the screen's top-left corner. For an
            // anchor at (100, 200) that is 50 tall, with x 0 and y 10, the popup lands at (100,
            // 260).
            it.attributes = it.attributes.apply { this.x = location[0] + x; this.y = location[1] + anchor.height + y }
            // Only the height changes, and the window keeps its current width.
            if (maxHeight > 0) it.setLayout(it.attributes.width, maxHeight)
        }
        show()
    }

    companion object {
        /** A popup of [options], each under its label. */
        @JvmStatic
        fun create(context: Context, theme: ThemeMode, options: Array<ScreenOrientation>): ObservableList<ScreenOrientation> =
            Builder<ScreenOrientation>(context).setTheme(theme).apply {
                // Every option is enabled, has no icon, and shows its own label.
                options.forEach { addItem(Item(it, it.label, null, true, theme.dialogThemeResId)) }
            }.build()
    }
}

/**
 * The table of contents: a dialog listing [Builder.setItems]' labels with the current chapter's marked;
 * a tap tells the select listener the row's index.
 */
class PopupListDialog : BaseFragment() {
    fun interface OnSelectListener {
        fun onSelect(index: Int)
    }

    private var title: String? = null
    private var labels: List<String> = emptyList()
    /**
     * -1 marks no row in bold.
     */
    private var current = -1
    private var theme = ThemeMode.Light
    private var listener: OnSelectListener? = null
    private var brightness = -1

    fun setCurrentChapter(index: Int) { current = index }
    fun getCurrentChapter() = current
    fun setBrightnessLevel(level: Int) { brightness = level }
    fun getLabels() = labels

    /** Taps the row at [index], as the user does. */
    fun select(index: Int) = listener?.onSelect(index)

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): Dialog {
        val context = requireContext()
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        labels.forEachIndexed { index, label ->
            rows.addView(TextView(context).apply {
                text = label
                textSize = 18f
                setPadding(40, 24, 40, 24)
                // Only the row whose index equals current turns bold. An index outside the labels
                // bolds nothing.
                if (index == current) setTypeface(typeface, Typeface.BOLD)
                setOnClickListener { select(index) }
            })
        }
        // The rows sit in a ScrollView, so a long chapter list scrolls inside the dialog.
        return android.app.AlertDialog.Builder(context, theme.dialogThemeResId).setTitle(title).setView(ScrollView(context).apply { addView(rows) }).create()
    }

    class Builder(private val theme: ThemeMode) {
        private var title: String? = null
        private var labels: List<String> = emptyList()
        private var current = -1
        private var listener: OnSelectListener? = null
        /**
         * Resets everything except the theme, which is fixed when the Builder is created.
         */
        fun clear() = apply { title = null; labels = emptyList(); current = -1; listener = null }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setItems(labels: List<String>, current: Int) = apply { this.labels = labels; this.current = current }
        /** The row layout of the first commit's list; rows here are plain text views. */
        fun setLayoutResId(layoutResId: Int) = this
        fun setOnSelectListener(listener: OnSelectListener) = apply { this.listener = listener }
        /**
         * Copies the Builder's fields straight into a new fragment, so later Builder changes do
         * not reach a fragment that is already built.
         */
        fun build() = PopupListDialog().also {
            it.title = title; it.labels = labels; it.current = current; it.listener = listener; it.theme = theme
        }
    }
}
