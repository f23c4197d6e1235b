/*
 * Callback-based access to a user's audiobooks: loading, saving, refreshing and reading series
 * details. Results come back through the lambdas rather than as return values. Detail loads
 * deliver a Triple of an AudioBook and two Ints. Several operations take only a success callback,
 * so they have no failure path.
 */
package unnamed

import com.belroto.meb.audiobook.business.AudioBook

interface AudioBookDataSource {
    fun loadBookList(user: User, status: Int, listener: (List<AudioBookItem>) -> Unit, onError: () -> Unit)
    fun updateBook(user: User, book: AudioBookItem, onSuccess: (List<AudioBookItem>) -> Unit)
    fun loadBooksSince(id: Int, user: User, limit: Int, since: Long, listener: (List<AudioBookItem>) -> Unit)
    fun saveBooks(lastPream: Int, user: User, books: List<AudioBookItem>, onSuccess: (List<AudioBookItem>) -> Unit)
    fun loadAudioBookDetail(seriesId: Int, user: User, listener: () -> Unit, onSuccess: (Triple<AudioBook, Int, Int>) -> Unit)
    fun refreshBooks(refresh: Boolean, user: User, id: Int, offset: Int, limit: Int, onSuccess: () -> Unit, onError: () -> Unit)
    fun loadAudioBookInfo(series_id: Int, user: User, error: () -> Unit, task: (Triple<AudioBook, Int, Int>) -> Unit)
}
