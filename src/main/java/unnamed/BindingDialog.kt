/*
 * Builds a DialogFragment whose view is a title frame with a data-binding content layout inside.
 * The Builder records each setting as a lambda, and build replays them in call order on a fresh
 * dialog. onCreateView then inflates the frame and content, and onStart applies the window
 * settings. The content model can be swapped at any time through setViewModel, which reaches the
 * views once the content binding exists.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.belroto.meb.R

/**
 * A dialog whose content is a data-binding layout with its model (variable 57) and presenter
 * (variable 30) bound in, under a title bar with a close button. Made by its Builder.
 */
open class BindingDialog : DialogFragment() {
    private var title: String? = null
    private var titleColor: Int? = null
    private var showTitle = true
    private var showCloseButton = true
    /**
     * Defaults used when the Builder sets nothing: centred, full width, and as tall as the
     * content.
     */
    private var gravity = Gravity.CENTER
    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var dismissOnTouchOutside = false
    private var dimBackground = false
    /**
     * 0 means no content layout: bind then inflates nothing and contentBinding stays null.
     */
    private var contentLayoutId = 0
    private var dismissListener: DialogDismissListener? = null
    protected var presenter: Any? = null
    protected var contentBinding: ViewDataBinding? = null

    var contentModel: Any? = null
        private set

    private var transparent = false

    /** The close icon of a popup's corner, whether it shows, and the popup's header text. */
    val closeIcon = ObservableField<Drawable>()
    val showCloseIcon = ObservableBoolean(false)
    val headerText = ObservableField<String>()
    private var closeClickListener: View.OnClickListener? = null

    fun setOnCloseClickListener(listener: View.OnClickListener?) {
        closeClickListener = listener
    }

    /**
     * Dismisses without consulting closeClickListener, unlike the frame's close button.
     */
    fun onCloseClick(view: View) = dismiss()

    fun updateContent(model: Any?) = setViewModel(model)

    /** The binding of the content, once the dialog shows. */
    val binding: ViewDataBinding? get() = contentBinding

    /** Shows [model] in the content, now or when the dialog shows. */
    fun setViewModel(model: Any?) {
        // Kept so that bind uses it if the content is not inflated yet; an existing binding is
        // updated at once.
        contentModel = model
        contentBinding?.setVariable(57, model)
    }

    fun setDismissListener(listener: DialogDismissListener?) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = BindingInflater.inflate(inflater, R.layout.dialog_fragment_with_title_layout, container, false)
                as DialogFragmentWithTitleLayoutBinding
        frame.titleBar.visibility = if (showTitle) View.VISIBLE else View.GONE
        frame.title.text = title
        titleColor?.let { frame.title.setTextColor(it) }
        frame.closeButton.visibility = if (showCloseButton) View.VISIBLE else View.GONE
        // A set listener replaces dismissal: its onClick returns Unit, which is not null, so
        // dismiss runs only when no listener is set.
        frame.closeButton.setOnClickListener { closeClickListener?.onClick(it) ?: dismiss() }
        bindContent(inflater, frame.content)
        return frame.root
    }

    /**
     * Binds the content model into the content layout; subclasses may bind other models into it.
     */
    protected open fun bindContent(inflater: LayoutInflater, parent: ViewGroup) {
        bind(inflater, parent, contentModel)
    }

    protected fun bind(inflater: LayoutInflater, parent: ViewGroup, model: Any?) {
        if (contentLayoutId == 0) return
        // Attached to parent straight away. executePendingBindings fills the views before the
        // frame is returned, rather than at the next scheduled binding pass.
        contentBinding = BindingInflater.inflate(inflater, contentLayoutId, parent, true).apply {
            setVariable(57, model)
            setVariable(30, presenter)
            executePendingBindings()
        }
    }

    override fun onStart() {
        super.onStart()
        // Done here rather than in onCreateView because the dialog and its window exist by now.
        // setLayout replaces the window's default size with width and height.
        dialog?.setCanceledOnTouchOutside(dismissOnTouchOutside)
        dialog?.window?.let {
            it.setGravity(gravity)
            it.setLayout(width, height)
            if (dimBackground) it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (transparent) it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the fragment's own dismiss handling.
        dismissListener?.onDismiss()
    }

    open class Builder {
        private val settings = mutableListOf<BindingDialog.() -> Unit>()

        /**
         * Returns the Builder, so calls chain; nothing touches a dialog until build.
         */
        private fun set(setting: BindingDialog.() -> Unit) = apply { settings.add(setting) }

        fun setTitle(title: String?) = set { this.title = title }

        fun setTitleColor(color: Int) = set { titleColor = color }

        fun setNoTitle() = set { showTitle = false }

        fun hideCloseButton() = set { showCloseButton = false }

        fun setGravity(gravity: Int) = set { this.gravity = gravity }

        fun setSize(width: Int, height: Int) = set { this.width = width; this.height = height }

        fun setDismissOnTouchOutside() = set { dismissOnTouchOutside = true }

        fun setDimBackground() = set { dimBackground = true }

        fun noTitle() = setNoTitle()

        fun cancelable() = setDismissOnTouchOutside()

        fun transparentBackground() = set { transparent = true }

        fun setContent(viewModel: Any? = null, layoutRes: Int, presenter: Any? = null) = set {
            contentModel = viewModel
            contentLayoutId = layoutRes
            this.presenter = presenter
        }

        /**
         * Leaves the model null; the content still gets the presenter, and setViewModel can supply
         * a model later.
         */
        fun setContent(layoutId: Int, presenter: Any? = null) = setContent(null, layoutId, presenter)

        fun setViewModel(viewModel: Any?, layoutRes: Int, presenter: Any?) = setContent(viewModel, layoutRes, presenter)

        fun setBinding(viewModel: Any?, layoutResId: Int, presenter: Any?) = setContent(viewModel, layoutResId, presenter)

        /** A centred dialog, before what the caller sets next. */
        open fun setDefaults(): Builder = setGravity(Gravity.CENTER)

        /**
         * Applies settings in the order they were added, so a later call wins: setDefaults
         * followed by setGravity(Gravity.TOP) leaves TOP. It is generic so that a subclass Builder
         * can configure its own dialog type.
         */
        protected fun <T : BindingDialog> configure(dialog: T): T = dialog.apply { settings.forEach { it() } }

        open fun build(): BindingDialog = configure(BindingDialog())
    }
}
