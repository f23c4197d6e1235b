package com.belroto.meb.epub

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.PageCallback

/** What the scroll mode's list asks of the reader: a jump, a footnote, a picture or a link tapped. */
interface EpubHandleCallback {
    fun scrollToPosition(position: Int)
    fun onFootnote(id: String)
    fun onClickImage(url: String)
    fun onClickUrl(url: String)
}

/**
 * The scroll mode's list layout: it tells [callback] when a scroll is pushed past the chapter's first
 * or last block (onReachStart, onReachEnd) and when it moves back inside (onChapterChanged).
 */
class EpubLayoutManager(context: Context, private val callback: PageCallback) : LinearLayoutManager(context) {
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        // A scroll shorter than asked has hit an end: short going down means the last block, short
        // going up the first. For example, dy 30 with 12 scrolled calls onReachEnd. Any other
        // nonzero scroll calls onChapterChanged, and dy 0 calls nothing.
        when {
            dy > 0 && scrolled < dy -> callback.onReachEnd()
            dy < 0 && scrolled > dy -> callback.onReachStart()
            dy != 0 -> callback.onChapterChanged()
        }
        return scrolled
    }
}
