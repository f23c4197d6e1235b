/*
 * Pairs a book id with the date it was read, both as strings.
 */
package unnamed

class ReadingRecord(val bookId: String, val readingDate: String)
