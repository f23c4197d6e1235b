/*
 * Adapts a BookmarkPosition to BookmarkEntry, reading page data and progress from it and writing
 * titles straight back to it.
 */
package unnamed

class BookmarkItem(val mebBookmark: BookmarkPosition) : BookmarkEntry {
    override val displayText: String
        get() = mebBookmark.toString()
    override val pageNumber: Int
        get() = mebBookmark.pageNumber
    override val pageCount: Int
        get() = mebBookmark.pageCount
    override fun setTitle(title: String?) {
        mebBookmark.title = title
    }
    override val progress: Int
        get() = mebBookmark.progress
}
