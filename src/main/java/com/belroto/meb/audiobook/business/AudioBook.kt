package com.belroto.meb.audiobook.business

import unnamed.Book2
import unnamed.BookPaths
import unnamed.TrackItem
import java.io.File

/**
 * An audio book of the shelf: its chapters (tracks), from the book's chapter list, each played from its
 * file in the book's folder ("<chapter number>.mp3"), else from the book's one file.
 */
class AudioBook(val bookId: Int, val title: String, val tracks: List<TrackItem>) {
    fun trackFile(track: TrackItem): File {
        val folder = File(BookPaths.getBookFolderPath(bookId))
        // Without a chapter file, every track plays the same whole-book file.
        return File(folder, "${track.number}.mp3").takeIf { it.isFile } ?: File(folder, "$bookId.mp3")
    }

    companion object {
        /**
         * Chapters are sorted by sequence_no, and a null list gives none; duration is multiplied
         * by 1000 as a Long, e.g. 95 becomes 95000.
         */
        @JvmStatic
        fun of(book: Book2) = AudioBook(book.bookId, book.bookName.orEmpty(),
            book.audioBookChapters.orEmpty().sortedBy { it.sequence_no }.map { TrackItem(it.sequence_no, it.duration * 1000L, null) })
    }
}
