// Stand-in for the text engine's book collection (see stubs/org/geometerplus/README.md): the links a reader followed.
package org.geometerplus.android.fbreader.libraryService

import org.geometerplus.fbreader.book.Book

class BookCollectionShadow {
    private val visited = HashSet<String>()
    /**
     * Kept in memory only, unlike FBReader's collection, which stores them in its database.
     */
    fun markHyperlinkAsVisited(book: Book?, linkId: String) { visited.add((book?.path ?: "") + "#" + linkId) }
}
