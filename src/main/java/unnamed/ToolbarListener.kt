package unnamed

import android.view.View

/** The reader toolbar's buttons: back, bookmarks and the option menu. */
interface ToolbarListener {
    fun onBackClick()
    /**
     * It takes the tapped view, which a menu or popup can anchor to.
     */
    fun onBookmarkClick(v: View)
    fun onMenuClick()
}

/** The e-ink go-to-page dialog's answer. */
interface EinkPageListener {
    fun onPageSelected(page: Int)
}
