/*
 * onCreate turns the intent's navigation URI into a book id, wraps the book in an AudioBook and
 * lists its tracks' titles, with a text shown in place of an empty list. Tapping a row calls play,
 * which keeps at most one MediaPlayer alive: it releases the previous one before making the next,
 * and onDestroy releases the last. createIntent writes the URI the same way onCreate reads it.
 */
package com.belroto.meb.audiobook.ui

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.audiobook.business.AudioBook
import unnamed.ReaderIntentFactory
import unnamed.ReaderNavigation
import unnamed.Session
import unnamed.toUiModels

/** An audio book of the shelf: its chapters listed with their lengths; a tap plays one with MediaPlayer. */
class AudioBookActivity : ASKActivity() {
    var player: MediaPlayer? = null
        private set
    lateinit var trackList: ListView
    private var audioBook: AudioBook? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing URI gives id 0; when getBook finds nothing, book is null and the list is
        // empty.
        val bookId = intent.getStringExtra("activity_navigation_uri")?.let { ReaderIntentFactory.parseReaderUri(it)?.pageIndex } ?: 0
        val book = Session.bookManager().getBook(bookId)?.let { AudioBook.of(it) }
        audioBook = book
        val title = TextView(this).apply { text = book?.title; textSize = 20f }
        // Null titles show as empty rows.
        val rows = book?.tracks.orEmpty().toUiModels().map { it.title.get().orEmpty() }
        trackList = ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows)
            setOnItemClickListener { _, _, position, _ -> play(position) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(if (rows.isEmpty()) TextView(context).apply { setText(R.string.audio_book_no_track_text) } else trackList)
        })
    }

    /** Plays chapter [index] of the list. */
    fun play(index: Int) {
        val book = audioBook ?: return
        // Released first, so two chapters never play at once.
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(book.trackFile(book.tracks[index]).path)
            // prepare() is synchronous, so it blocks the main thread while the file is opened.
            prepare()
            start()
        }
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        /**
         * The book id travels as the ReaderNavigation's page index, which onCreate reads back.
         */
        @JvmStatic
        fun createIntent(context: Context, pageIndex: Int): Intent =
            Intent(context, AudioBookActivity::class.java).putExtra("activity_navigation_uri", ReaderIntentFactory.buildReaderUri(ReaderNavigation(pageIndex)))
    }
}
