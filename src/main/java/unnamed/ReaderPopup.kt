/*
 * Gives the reader's BindingDialog a light or dark window background and an optional edit button
 * above its content. A builder picks the theme and sets it on the popup it builds, and onStart
 * paints the window with that theme's colour. The edit button's text, visibility and listener are
 * kept in fields, so they can be set before the view exists. bindContent builds the button from
 * them, but only when a listener is already set. setRequestListener keeps the presenter and, when
 * the content is already bound, pushes it into the binding at once.
 */
package unnamed

import com.belroto.meb.R

/** The colours of a popup. */
enum class PopupTheme(val backgroundColorRes: Int) {
    Light(R.color.navigation_background_light),
    Dark(R.color.navigation_background_dark)
}

/**
 * The popup the reader and the store's dialogs build: a BindingDialog under the name they use, in a
 * light or dark theme, whose content's presenter can be set once it shows.
 */
open class ReaderPopup : BindingDialog() {
    /**
     * Written only by the builders as they build; onStart reads it.
     */
    private var theme = PopupTheme.Light
    /**
     * Null until bindContent builds the button, and it stays null when no listener was set by
     * then, so the setters only keep their values.
     */
    private var editButton: android.widget.Button? = null
    private var editText: String? = null
    private var editVisible = false
    private var editClickListener: android.view.View.OnClickListener? = null
    /** The page the reader is on and its brightness, for a content that shows them. */
    var currentPage = 0
    var brightnessLevel = -1

    /** The content's view model. */
    fun getContent(): Any? = contentModel

    /**
     * The field lets a button built later start with this text; the ?. call changes the live
     * button only when it exists.
     */
    fun setEditButtonText(text: String?) {
        editText = text
        editButton?.text = text
    }

    fun setEditButtonVisible(visible: Boolean) {
        editVisible = visible
        editButton?.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    /**
     * Must be set before the content is bound for a button to exist at all; the button's handler
     * reads this field at click time, so a later listener replaces the earlier one.
     */
    fun setOnEditClickListener(listener: android.view.View.OnClickListener?) { editClickListener = listener }

    /** Puts the edit button, when there is one, above the content. */
    override fun bindContent(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup) {
        if (editClickListener != null) {
            editButton = android.widget.Button(parent.context).apply {
                text = editText
                visibility = if (editVisible) android.view.View.VISIBLE else android.view.View.GONE
                setOnClickListener { editClickListener?.onClick(it) }
                parent.addView(this)
            }
        }
        super.bindContent(inflater, parent)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart; when the dialog or its window is null, the background stays as
        // it was.
        dialog?.window?.setBackgroundDrawableResource(theme.backgroundColorRes)
    }

    /** The content's presenter (variable 30), for a content shown before it was known. */
    fun setRequestListener(listener: Any) {
        presenter = listener
        contentBinding?.run {
            setVariable(30, listener)
            executePendingBindings()
        }
    }

    open class Builder : BindingDialog.Builder() {
        private var theme = PopupTheme.Light

        fun setCustomView(viewModel: Any?, layoutRes: Int, presenter: Any?) = setContent(viewModel, layoutRes, presenter)

        fun setTheme(theme: PopupTheme) = apply { this.theme = theme }

        /**
         * Only ThemeMode.Dark gives the dark popup; every other mode gives the light one.
         */
        fun setTheme(theme: ThemeMode) = setTheme(if (theme == ThemeMode.Dark) PopupTheme.Dark else PopupTheme.Light)

        fun setCancelable() = cancelable()

        /** The title's icon; the title bar shows the title text alone. */
        fun setTitleIcon(iconRes: Int) = this

        fun setIconGravity(gravity: Int) = this

        override fun build(): ReaderPopup = configure(ReaderPopup()).also { it.theme = theme }

        /** Gives [popup] the theme chosen on this builder. */
        protected fun <T : ReaderPopup> themed(popup: T): T = popup.also { it.theme = theme }
    }
}

/** A popup sheet, such as the loading one. */
open class ReaderSheet : ReaderPopup() {
    class Builder : ReaderPopup.Builder() {
        override fun build(): ReaderSheet = themed(configure(ReaderSheet()))
    }
}

/** The pay-with-coin popup, which tells [onDismissListener] when it closes. */
class PayWithMebCoinPopup : ReaderPopup() {
    var onDismissListener: PopupDismissListener? = null
        set(value) {
            field = value
            setDismissListener(value)
        }

    class Builder : ReaderPopup.Builder() {
        override fun build(): PayWithMebCoinPopup = themed(configure(PayWithMebCoinPopup()))
    }
}
