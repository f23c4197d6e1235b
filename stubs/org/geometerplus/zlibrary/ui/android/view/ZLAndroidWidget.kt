// Stand-in for the text engine's page widget (see stubs/org/geometerplus/README.md): draws the current page's lines
// and images; a tap on the outer thirds turns the page, on a link or image follows it, elsewhere toggles
// the reader's menu.
package org.geometerplus.zlibrary.ui.android.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import org.geometerplus.fbreader.fbreader.FBReaderApp
import org.geometerplus.zlibrary.core.application.ZLApplication
import org.geometerplus.zlibrary.core.view.ZLViewEnums
import org.geometerplus.zlibrary.core.view.ZLViewWidget
import org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul

class ZLAndroidWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), ZLViewWidget {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    init { isFocusable = true }

    private fun app() = ZLApplication.Instance() as? FBReaderApp

    override fun reset() = postInvalidate()
    override fun repaint() = postInvalidate()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        app()?.setViewSize(w, h)
    }

    /**
     * Direction and speed are ignored here and no animation runs: the page turns at once through
     * the app's turnPage, whereas the engine's widget animates the turn in the given direction at
     * the given speed.
     */
    fun startAnimatedScrolling(pageIndex: ZLViewEnums.PageIndex, direction: ZLViewEnums.Direction, speed: Int) {
        app()?.turnPage(pageIndex)
    }

    override fun onDraw(canvas: Canvas) {
        val view = app()?.getTextView() ?: return
        val page = view.pages.getOrNull(view.current) ?: return
        val lineHeight = height.toFloat() / view.linesPerPage
        paint.textSize = lineHeight / 1.4f
        var y = lineHeight
        for (p in page.paragraph until Math.min(page.endParagraph + 1, view.paragraphs.size)) {
            val para = view.paragraphs[p]
            val image = para.image
            if (image != null) {
                if (p == page.endParagraph) break
                BitmapFactory.decodeFile(image.URL.substring(12).substringBefore('\u0000'))?.let {
                    canvas.drawBitmap(it, null, Rect(0, y.toInt() - lineHeight.toInt(), width, (y + lineHeight * (view.linesPerPage / 2 - 1)).toInt()), paint)
                }
                y += lineHeight * (view.linesPerPage / 2); continue
            }
            var c = 0
            for (line in view.wrap(para.text)) {
                val inPage = (p > page.paragraph || c >= page.char) && (p < page.endParagraph || c < page.endChar)
                if (inPage) { canvas.drawText(line, 0f, y, paint); y += lineHeight }
                c += line.length + 1
            }
        }
    }

    /** The paragraph drawn at height [y] of the current page. */
    private fun paragraphAt(y: Float): Int {
        val view = app()?.getTextView() ?: return -1
        val page = view.pages.getOrNull(view.current) ?: return -1
        var line = (y / (height.toFloat() / view.linesPerPage)).toInt()
        for (p in page.paragraph until Math.min(page.endParagraph + 1, view.paragraphs.size)) {
            val para = view.paragraphs[p]
            val count = if (para.image != null) view.linesPerPage / 2 else view.wrap(para.text).size
            if (line < count) return p
            line -= count
        }
        return -1
    }

    /**
     * Only the release of a touch acts here, and the widget itself picks the action from where the
     * finger lifts; the engine's widget instead hands presses, moves and releases on to the
     * current view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return true
        val app = app() ?: return true
        val third = width / 3f
        val forward = if (app.leftHandMode) event.x < third else event.x > width - third
        val backward = if (app.leftHandMode) event.x > width - third else event.x < third
        when {
            forward -> app.turnPage(ZLViewEnums.PageIndex.next)
            backward -> app.turnPage(ZLViewEnums.PageIndex.previous)
            else -> {
                val para = app.getTextView().paragraphs.getOrNull(paragraphAt(event.y))
                when {
                    para?.links?.isNotEmpty() == true -> app.listeners().forEach { it.onHyperLinkPressed(para.links[0]) }
                    para?.image != null -> app.listeners().forEach { it.onImagePressed(ZLTextImageRegionSoul(para.image)) }
                    else -> app.listeners().forEach { it.toggleMenuButton() }
                }
            }
        }
        return true
    }
}
