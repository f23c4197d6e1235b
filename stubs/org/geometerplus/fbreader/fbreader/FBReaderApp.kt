// Stand-in for the text engine's reader application (see stubs/org/geometerplus/README.md): opens one chapter
// (a Book) at a position, turns and finds pages, and tells its listeners.
package org.geometerplus.fbreader.fbreader

import android.graphics.Rect
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow
import org.geometerplus.fbreader.book.Book
import org.geometerplus.fbreader.fbreader.options.PageTurningOptions
import org.geometerplus.fbreader.util.AutoTextSnippet
import org.geometerplus.zlibrary.core.application.ZLApplication
import org.geometerplus.zlibrary.core.options.Config
import org.geometerplus.zlibrary.core.options.StringPair
import org.geometerplus.zlibrary.core.view.ZLViewEnums
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink
import org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul
import org.geometerplus.zlibrary.text.view.ZLTextView
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData
import unnamed.AnchorPosition
import unnamed.BookmarkPosition

/** The engine's calls back to the reader. */
interface IFBReaderAppListener {
    fun onHyperLinkPressed(hyperlink: ZLTextHyperlink)
    fun onImagePressed(soul: ZLTextImageRegionSoul)
    fun onImageScale(scaleFactor: Float, focusX: Float, focusY: Float)
    fun onImageScaleBegin(imageData: ZLAndroidImageData, rect: Rect, focusX: Float, focusY: Float)
    fun onImageScaleEnd()
    fun onOpenBookCompleted(i: Int)
    fun onPendingBookmark(position: BookmarkPosition)
    fun prepareChangeChapter(pageIndex: ZLViewEnums.PageIndex)
    fun pageChangeHideButtonGroup()
    fun refreshPage()
    fun showLoadingSpinner()
    fun hideLoadingSpinner()
    fun toggleMenuButton()
    fun updatePageNumber()
    fun handleCachedCharStorageException()
}

/**
 * FBView adds nothing here, while FBReader's FBView handles taps, scrolling and selection.
 */
class FBView : ZLTextView()

class FBReaderApp(@JvmField val Collection: BookCollectionShadow) : ZLApplication() {
    interface Notifier {
        fun showMissingBookNotification(message: String)
    }

    @JvmField val PageTurningOptions = PageTurningOptions()
    private val listeners = ArrayList<IFBReaderAppListener>()
    private val view = FBView()
    private var book: Book? = null
    private var pending: BookmarkPosition? = null
    private var width = 0
    private var height = 0
    @JvmField var leftHandMode = false

    fun addListener(listener: IFBReaderAppListener) { if (listener !in listeners) listeners.add(listener) }
    fun removeListener(listener: IFBReaderAppListener) { listeners.remove(listener) }
    fun listeners(): List<IFBReaderAppListener> = ArrayList(listeners)

    fun getCurrentBook(): Book? = book
    fun getTextView(): FBView = view
    fun setLeftHandModeEnable(enable: Boolean) { leftHandMode = enable }

    private fun textSize(): Float {
        val size = Config.Instance().getValue(StringPair("Style", "Base:fontSize"), "24")?.toFloatOrNull() ?: 24f
        val density = myWindow?.let { (it as? android.content.Context)?.resources?.displayMetrics?.density } ?: 1f
        return size * density * 0.75f
    }

    /**
     * Parses, lays out and calls the listeners on the calling thread before returning, while
     * FBReader's openBook hands the loading to an executor made by the window.
     */
    fun openBook(book: Book, position: BookmarkPosition?, postAction: Runnable?, notifier: Notifier?) {
        this.book = book
        view.paragraphs = ZLTextView.parse(book.getRawData(), book.path)
        view.current = 0
        view.pages = emptyList()
        pending = position
        if (view.paragraphs.isEmpty()) notifier?.showMissingBookNotification(book.title)
        relayout(0, 0)
        postAction?.run()
        listeners().forEach { it.onOpenBookCompleted(view.pagePosition().Total) }
    }

    /** Lays the chapter out again for the widget's size, keeping the page's first paragraph or the pending position. */
    fun setViewSize(w: Int, h: Int) {
        if (w <= 0 || h <= 0 || (w == width && h == height)) return
        width = w; height = h
        val start = view.getStartCursor()
        relayout(start?.getParagraphIndex() ?: 0, start?.getCharIndex() ?: 0)
        listeners().forEach { it.updatePageNumber() }
    }

    private fun relayout(paragraph: Int, char: Int) {
        if (width <= 0 || height <= 0 || book == null) return
        view.current = view.layout(width, height, textSize(), paragraph, char)
        pending?.let { pending = null; moveTo(it) }
        myWindow?.getViewWidget()?.repaint()
    }

    private fun moveTo(p: BookmarkPosition) {
        val total = view.pages.size
        view.current = when {
            p is AnchorPosition -> view.anchorParagraph(p.anchor).let { if (it < 0) 0 else view.pageOf(it, 0) }
            p.hasTextPosition() -> view.pageOf(p.paragraphIndex, p.charIndex)
            p.edge == BookmarkPosition.END -> total - 1
            p.progress >= 0 || p.page > 0 -> p.getPage(total) - 1
            else -> 0
        }.coerceIn(0, Math.max(0, total - 1))
    }

    fun onBookUpdated(book: Book?) {
        val start = view.getStartCursor()
        relayout(start?.getParagraphIndex() ?: 0, start?.getCharIndex() ?: 0)
        listeners().forEach { it.updatePageNumber() }
    }

    /** Turns a page; past the chapter's first or last page the reader is asked to change chapter. */
    fun turnPage(index: ZLViewEnums.PageIndex) {
        if (view.pages.isEmpty()) return
        when {
            index == ZLViewEnums.PageIndex.next && view.current < view.pages.size - 1 -> view.current++
            index == ZLViewEnums.PageIndex.previous && view.current > 0 -> view.current--
            index == ZLViewEnums.PageIndex.current -> {}
            else -> { listeners().forEach { it.prepareChangeChapter(index) }; return }
        }
        myWindow?.getViewWidget()?.repaint()
        listeners().forEach { it.pageChangeHideButtonGroup(); it.refreshPage(); it.updatePageNumber() }
    }

    /** Goes to a page of the chapter, counted from 1. */
    fun gotoPage(page: Int) {
        if (view.pages.isEmpty()) return
        view.current = (page - 1).coerceIn(0, view.pages.size - 1)
        myWindow?.getViewWidget()?.repaint()
        listeners().forEach { it.updatePageNumber() }
    }

    fun gotoAnchor(anchor: String) {
        val p = view.anchorParagraph(anchor.substringAfter('#'))
        if (p >= 0) gotoPage(view.pageOf(p, 0) + 1)
    }

    fun gotoBookMark(position: BookmarkPosition, exact: Boolean) {
        if (view.pages.isEmpty()) { pending = position; return }
        moveTo(position)
        myWindow?.getViewWidget()?.repaint()
        listeners().forEach { it.updatePageNumber() }
    }

    /** The text of the block that holds [id], e.g. a footnote. */
    fun getFootnoteData(id: String): AutoTextSnippet? {
        val p = view.anchorParagraph(id.substringAfter('#'))
        return if (p < 0) null else AutoTextSnippet(view.paragraphs[p].text)
    }

    companion object {
        private var handleException = true
        private var exceptionCount = 0
        @JvmStatic fun isHandleCachedCharStorageException() = handleException
        @JvmStatic fun setHandleCachedCharStorageException(value: Boolean) { handleException = value }
        @JvmStatic fun plusCountCachedCharStorageException() { exceptionCount++ }
        @JvmStatic fun isCountCachedCharStorageException() = exceptionCount
        @JvmStatic fun setCountCachedCharStorageException(value: Int) { exceptionCount = value }
    }
}
