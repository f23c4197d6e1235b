package unnamed

/**
 * A place in an EPUB book: its chapter (spine index) and, when known, the page and page count there,
 * the progress through the chapter (0..10000), the text position (paragraph, element, character) or an
 * anchor. `toString()` writes it as "chapter;page;total;progress;paragraph;element;char[;title]" and the String
 * constructor reads that back; the reader keeps bookmarks as those strings joined with ','.
 */
open class BookmarkPosition(
    @JvmField val chapter: Int,
    @JvmField var page: Int = 0,
    @JvmField var totalPages: Int = 0,
    @JvmField var progress: Int = -1,
    @JvmField val paragraphIndex: Int = -1,
    @JvmField val elementIndex: Int = -1,
    @JvmField val charIndex: Int = -1,
) {
    /**
     * Not in the text's seven number fields: it comes from an optional eighth field.
     */
    @JvmField var title: String? = null
    /** Where a chapter is opened when no page is known: START, or END (the last page). */
    @JvmField var edge: Int = START

    constructor(chapter: Int, progress: Int) : this(chapter, 0, 0, progress)
    constructor(chapter: Int, page: Int, totalPages: Int) : this(chapter, page, totalPages, -1)
    /**
     * Argument order differs from the primary constructor: page and total come before the chapter.
     */
    constructor(page: Int, totalPages: Int, chapter: Int, paragraph: Int, element: Int, char: Int) :
        this(chapter, page, totalPages, -1, paragraph, element, char)
    /**
     * Missing or non-numeric fields read as 0 for chapter, page and total and -1 for the rest:
     * "3;5" gives chapter 3, page 5, total 0, progress -1.
     */
    constructor(text: String) : this(parse(text, 0), parse(text, 1), parse(text, 2), parse(text, 3), parse(text, 4), parse(text, 5), parse(text, 6)) {
        // Decoded to match the encoding in toString, so a ';' or ',' in a title cannot break the
        // fields or the bookmark list.
        title = text.split(';').getOrNull(7)?.let { java.net.URLDecoder.decode(it, "UTF-8") }
    }

    fun getChapter() = chapter
    fun getPage() = page
    fun getTotalPages() = totalPages
    val pageNumber get() = page
    val pageCount get() = totalPages
    fun getTitle() = title
    fun setTitle(value: String?) { title = value }

    /**
     * The page (from 1) of this place in a chapter of [total] pages; from a progress (page * 10000 / total,
     * as the reader saves it) the page it was saved on.
     */
    fun getPage(total: Int): Int = when {
        // Progress 2500 in a chapter of 8 pages gives ceil(2500 * 8 / 10000.0) = 2; the result
        // never exceeds total.
        progress >= 0 -> Math.min(total, Math.ceil(progress * total / 10000.0).toInt())
        // Rescales a page saved under another page count: page 3 of 10 in a 20-page chapter gives
        // 6. The Long product avoids overflow, and the result is at least 1.
        page > 0 && totalPages > 0 && totalPages != total -> Math.max(1, (page.toLong() * total / totalPages).toInt())
        // END applies only when neither a progress nor a page is known.
        edge == END -> total
        page > 0 -> page
        else -> 1
    }

    /**
     * A text position counts as known only when the paragraph index is 0 or more.
     */
    fun hasTextPosition() = paragraphIndex >= 0
    fun getParagraphIndex() = paragraphIndex
    fun getElementIndex() = elementIndex
    fun getCharIndex() = charIndex

    /** Orders places in one chapter that have no text position. */
    fun getSortPosition(): Int = if (progress >= 0) progress else if (totalPages > 0) page * 10000 / totalPages else page

    /**
     * Chapter 2, page 3 of 10 with nothing else set gives "2;3;10;-1;-1;-1;-1"; a title adds a
     * URL-encoded eighth field.
     */
    override fun toString() = "$chapter;$page;$totalPages;$progress;$paragraphIndex;$elementIndex;$charIndex" +
        (title?.let { ";" + java.net.URLEncoder.encode(it, "UTF-8") } ?: "")

    /** The same place, whatever its title. */
    fun isSamePosition(other: BookmarkPosition?): Boolean = other != null && other.place() == place()

    /**
     * Leaves out title and edge, so two places differing only in those compare as the same.
     */
    private fun place() = listOf(chapter, page, totalPages, progress, paragraphIndex, elementIndex, charIndex)

    companion object {
        const val START = 0
        const val END = 1

        private fun parse(text: String, index: Int): Int =
            text.split(';').getOrNull(index)?.trim()?.toIntOrNull() ?: if (index in 3..6) -1 else 0

        /** The first page of a chapter. */
        @JvmStatic fun start() = BookmarkPosition(-1)
        /** The first page of the next chapter. */
        @JvmStatic fun next() = start()
        /** The last page of the previous chapter. */
        @JvmStatic fun previous() = BookmarkPosition(-1).apply { edge = END }
    }
}

/** A position read back from `mybooks.current_page_position`. */
class PagePosition(text: String) : BookmarkPosition(text)

/** The start of the visible page as the engine's text cursor gives it. */
class ParagraphPosition(chapter: Int, paragraph: Int, element: Int, char: Int) :
    BookmarkPosition(0, 0, chapter, paragraph, element, char)

/** An anchor (an element id) in a chapter, as a table-of-contents entry names it. */
class AnchorPosition(chapter: Int, @JvmField val anchor: String) : BookmarkPosition(chapter)
