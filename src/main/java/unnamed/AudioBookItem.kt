package unnamed

/** A chapter (track) of an audio book: its number, its length in milliseconds and its title if it has one. */
class TrackItem(val number: Int, val duration: Long, val title: String?)

/** An audio book as a user's audio book list shows it. */
class AudioBookItem(val bookId: Int, val title: String)
