/*
 * Resolves a book id from the starting intent and looks up the book and the signed-in user's name,
 * finishing at once when either is missing. Otherwise it copies that user's mybooks row for the
 * book into extras, adds the file path and the previous-issue flag, starts the reader and
 * finishes, so this activity never stays on screen.
 */
package com.belroto.meb

import android.content.Intent
import android.os.Bundle
import unnamed.AppHelper
import unnamed.BookFilePaths
import unnamed.Database
import unnamed.ReaderIntentFactory
import unnamed.Session

/**
 * Opens an EPUB book of the shelf: reads the book's `mybooks` row and its file and starts the reader,
 * MebEpubFBReaderActivity, with what it reads; the reader's result goes to whoever started this.
 */
class ASKEpubViewerActivity : ASKActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate sets the app context and the scale factors before the intent is read.
        super.onCreate(savedInstanceState)
        // The book: by the navigation URI of ReaderIntentFactory, or the "bookId" the reader's openBookById gives.
        val bookId = intent.getStringExtra("activity_navigation_uri")?.let { ReaderIntentFactory.parseReaderUri(it)?.pageIndex }
            ?: intent.getIntExtra("bookId", 0).takeIf { it > 0 }
        // A null bookId (no id in the URI and no positive "bookId" extra) skips the lookup, so
        // book is null and the activity closes.
        val book = bookId?.let { Session.bookManager().getBook(it) }
        val userName = AppHelper.currentUser()?.userName
        if (book == null || userName == null) {
            finish()
            return
        }
        // FORWARD_RESULT hands this activity's result target to the reader; that works only
        // because this activity finishes right after starting it.
        val reader = Intent(this, MebEpubFBReaderActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        // The row is matched on both the user name and the book id, so another user's copy of the
        // book is never read; when no row matches, the reader still starts, with only the source
        // path and the previous-issue flag.
        Database.write { db ->
            db.rawQuery("SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?", arrayOf(userName, "$bookId")).use { row ->
                if (row.moveToFirst()) {
                    // Null columns become empty strings, so each String extra read from the row is
                    // always present.
                    fun text(column: String) = row.getString(row.getColumnIndexOrThrow(column)) ?: ""
                    // For allowCaptureCode, the caller's own extra, when given, wins over the
                    // row's column.
                    reader.putExtra("bookName", text("book_name"))
                        .putExtra("authorName", text("author"))
                        .putExtra("categoryName", text("category_name"))
                        .putExtra("publisherName", text("publisher_name"))
                        .putExtra("bookIdStr", "$bookId")
                        .putExtra("bookIdOffset", row.getInt(row.getColumnIndexOrThrow("book_id_offset")))
                        .putExtra("categoryIdStr", text("category_id"))
                        .putExtra("publisherIdStr", text("publisher_id"))
                        .putExtra("valid_through_date", text("valid_through_date"))
                        .putExtra("isSample", row.getInt(row.getColumnIndexOrThrow("is_sample")) != 0)
                        .putExtra("buyDate", text("buy_date"))
                        .putExtra("localBuyDate", text("local_buy_date"))
                        .putExtra("downloadDate", text("download_date"))
                        .putExtra("lastOpenDate", text("last_open_date"))
                        .putExtra("series_id", row.getInt(row.getColumnIndexOrThrow("series_id")))
                        .putExtra("series_issue_id", row.getInt(row.getColumnIndexOrThrow("series_issue_id")))
                        .putExtra("preOptKey", text("alter_enc_optkey"))
                        .putExtra("optKey", text("enc_optkey"))
                        .putExtra("allowCaptureCode", intent.getStringExtra("allowCaptureCode") ?: text("allow_capture_code"))
                }
            }
        }
        // Set outside the query, so the file path is passed even when the row is missing.
        reader.putExtra("source", BookFilePaths.getFilePath(book))
            .putExtra("isOpenFromPreviousIssue", intent.getBooleanExtra("isOpenFromPreviousIssue", false))
        startActivity(reader)
        finish()
    }
}
