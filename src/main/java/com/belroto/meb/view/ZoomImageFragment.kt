/*
 * Keeps the picture's settings in fields that setters may change before or after the view exists;
 * each setter stores its value and calls show, which does nothing until onCreateView has made the
 * image view. onCreateView wraps a full-size image view in a frame, applies the stored padding,
 * sends taps on either to the listener's close call, and runs show to apply every setting. A given
 * drawable takes precedence over the URL.
 */
package com.belroto.meb.view

import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * A book's picture over the page, at the place it had on the page ([setInitialMatrix]) or fitted; a
 * pinch scales it and a tap closes it (the listener's closeZoomImageFragment).
 */
class ZoomImageFragment : Fragment() {
    interface ZoomImageFragmentListener {
        fun closeZoomImageFragment()
    }

    private var listener: ZoomImageFragmentListener? = null
    private var imageView: ImageView? = null
    private var drawable: Drawable? = null
    private var imageUrl: String? = null
    private var matrix: Matrix? = null
    private var scaleType = ImageView.ScaleType.CENTER_INSIDE
    private var background = 0
    /**
     * Left, top, right, bottom; kept so padding set before the view exists is applied in
     * onCreateView.
     */
    private val padding = IntArray(4)

    fun setListener(listener: ZoomImageFragmentListener?) { this.listener = listener }
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding[0] = left; padding[1] = top; padding[2] = right; padding[3] = bottom
        imageView?.setPadding(left, top, right, bottom)
    }
    fun setInitialMatrix(matrix: Matrix?) { this.matrix = matrix; show() }
    fun setScaleType(scaleType: ImageView.ScaleType) { this.scaleType = scaleType; show() }
    fun setDrawable(drawable: Drawable?, url: String?) { this.drawable = drawable; imageUrl = url; show() }
    fun setImageUrl(url: String?) { drawable = null; imageUrl = url; show() }
    /** The colour behind the picture; [fullScreen] the one used once it covers the page. */
    fun setBackgroundColor(color: Int, fullScreen: Boolean) { if (fullScreen) background = color; view?.setBackgroundColor(background) }
    fun getDrawable(): Drawable? = imageView?.drawable

    /** Scales the picture by [scale] around ([x], [y]). */
    fun setScale(scale: Float, x: Float, y: Float) {
        val view = imageView ?: return
        // Scales on top of the current matrix, so calls compound: 2 then 1.5 gives 3.
        val m = Matrix(view.imageMatrix)
        m.postScale(scale, scale, x, y)
        // The view uses imageMatrix only in MATRIX mode; the stored scaleType field is untouched,
        // so the next setter's show returns to it.
        view.scaleType = ImageView.ScaleType.MATRIX
        view.imageMatrix = m
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        imageView = ImageView(inflater.context).also {
            it.setPadding(padding[0], padding[1], padding[2], padding[3])
            frame.addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        frame.setOnClickListener { listener?.closeZoomImageFragment() }
        imageView?.setOnClickListener { listener?.closeZoomImageFragment() }
        show()
        return frame
    }

    private fun show() {
        val view = imageView ?: return
        view.scaleType = scaleType
        // The initial matrix applies only in MATRIX mode; other scale types let the view place the
        // picture.
        if (scaleType == ImageView.ScaleType.MATRIX) matrix?.let { view.imageMatrix = it }
        // A file URI yields its path; a string that parses to no path is used as it stands.
        val path = imageUrl?.let { Uri.parse(it).path ?: it }
        when {
            drawable != null -> view.setImageDrawable(drawable)
            // decodeFile gives null for an unreadable file, which leaves the view empty.
            path != null -> view.setImageBitmap(BitmapFactory.decodeFile(path))
        }
        // The fragment's root frame, null before onCreateView.
        this.view?.setBackgroundColor(background)
    }

    /**
     * An empty URL is stored as null, so show sets no picture from it.
     */
    companion object {
        @JvmStatic
        fun newInstance(url: String?) = ZoomImageFragment().also { it.imageUrl = url?.takeIf { u -> u.isNotEmpty() } }
    }
}
