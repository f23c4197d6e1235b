// Stand-in for the text engine's view types (see stubs/org/geometerplus/README.md).
package org.geometerplus.zlibrary.core.view

class ZLViewEnums {
    enum class PageIndex { previous, current, next }
    enum class Direction { leftToRight, rightToLeft, up, down }
    enum class Animation { none, curl, slide, shift }
}

/**
 * No drawing methods here, unlike FBReader's ZLPaintContext.
 */
class ZLPaintContext {
    class Size(@JvmField val Width: Int, @JvmField val Height: Int)
    enum class ScalingType { OriginalSize, IntegerCoefficient, FitMaximum }
}

interface ZLViewWidget {
    fun reset()
    fun repaint()
}
