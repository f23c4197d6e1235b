/*
 * Keeps the app's SQLite schema and hands out the database. DatabaseHelper builds every table on a
 * fresh install and brings older files up to version 3. Database opens one helper on first use,
 * stores it in AppHelper.dbHelper and gives each caller its writable database. storedSession
 * passes two empty holders to StoredUserTokenQuery, run through write, and reads back what the
 * query put into them.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.belroto.meb.login.presenter.StoredUserTokenQuery
import kotlin.jvm.internal.Ref

/**
 * The app's SQLite database, UserDatabaseAndroid.sql. Its users table keeps each user who logged in
 * here, with the token of their session (empty once it ended); mybooks holds each user's books on
 * the shelf (MyBookManager), reading_history when they read them.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "UserDatabaseAndroid.sql", null, 3) {
    /**
     * Creates only the version-1 users table here, then replays every upgrade step from version 1,
     * so a fresh install and an upgraded file end with the same tables and columns.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE users (user_name TEXT PRIMARY KEY, user_id TEXT, enc_token TEXT)")
        onUpgrade(db, 1, 3)
    }

    /**
     * Each block runs when the file is older than its version, in ascending order: from version 1
     * both run, from version 2 only the second. A new schema step needs a new block below these
     * and a version above 3 in the constructor, or existing files never reach it.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            // Columns added to an existing table without a default start out null in the rows
            // already there.
            db.execSQL("ALTER TABLE users ADD COLUMN public_ip_address TEXT")
            db.execSQL("ALTER TABLE users ADD COLUMN public_ip_capture_datetime TEXT")
            // Text columns hold '' rather than null: the shelf reads them as text.
            db.execSQL(
                "CREATE TABLE mybooks (user_name TEXT NOT NULL, book_id INTEGER NOT NULL, book_edition INTEGER DEFAULT 0, " +
                    "book_name TEXT DEFAULT '', author TEXT DEFAULT '', publisher_id INTEGER DEFAULT 0, publisher_name TEXT DEFAULT '', category_id INTEGER DEFAULT 0, " +
                    "category_name TEXT DEFAULT '', thumbnail_id INTEGER DEFAULT 0, is_sample INTEGER DEFAULT 0, enc_book_filename TEXT DEFAULT '', " +
                    "book_filesize INTEGER DEFAULT 0, sample_filesize INTEGER DEFAULT 0, buy_date TEXT DEFAULT '', local_buy_date TEXT DEFAULT '', " +
                    "page_count INTEGER DEFAULT 0, loaded_page_count INTEGER DEFAULT 0, enc_page_loaded TEXT DEFAULT '', enc_optkey TEXT DEFAULT '', " +
                    "alter_enc_optkey TEXT DEFAULT '', current_page INTEGER DEFAULT 0, current_chapter INTEGER DEFAULT 0, " +
                    "current_page_position TEXT DEFAULT '', is_active INTEGER DEFAULT 1, has_new_edition INTEGER DEFAULT 0, " +
                    "is_new INTEGER DEFAULT 0, download_date TEXT DEFAULT '', last_open_date TEXT DEFAULT '', last_open_date_alter TEXT DEFAULT '', " +
                    "pack_size INTEGER DEFAULT 0, has_struct INTEGER DEFAULT 0, file_type TEXT DEFAULT '', pdf_start INTEGER DEFAULT 0, " +
                    "pdf_end INTEGER DEFAULT 0, collection_id INTEGER DEFAULT 0, related_book TEXT DEFAULT '', related_score TEXT DEFAULT '', " +
                    "subs_id INTEGER DEFAULT 0, subs_name TEXT DEFAULT '', book_id_offset INTEGER DEFAULT 0, " +
                    "invert_read_direction INTEGER DEFAULT 0, alter_is_available INTEGER DEFAULT 0, is_use_alter INTEGER DEFAULT 0, " +
                    "alter_file_type TEXT DEFAULT '', alter_book_file_size INTEGER DEFAULT 0, alter_sample_file_size INTEGER DEFAULT 0, " +
                    "alter_book_edition INTEGER DEFAULT 0, alter_pack_size INTEGER DEFAULT 0, alter_page_count INTEGER DEFAULT 0, " +
                    "toc_ver INTEGER DEFAULT 0, toc TEXT DEFAULT '', series_id INTEGER DEFAULT 0, series_name TEXT DEFAULT '', " +
                    "series_issue_id INTEGER DEFAULT 0, expire_type TEXT DEFAULT '', parent_package_book_id_list TEXT DEFAULT '', " +
                    "allow_capture_code TEXT DEFAULT '', book_thumbnail_path TEXT DEFAULT '', valid_through_date TEXT DEFAULT '', valid_through_validation TEXT DEFAULT '', " +
                    "epub_chapter_count INTEGER DEFAULT 0, audio_chapter_list TEXT DEFAULT '', bookmark TEXT DEFAULT '', " +
                    "PRIMARY KEY (user_name, book_id))"
            )
            db.execSQL("CREATE TABLE reading_history (user_name TEXT, book_id INTEGER, reading_date TEXT)")
        }
        // Rows already in users take each column's default, e.g. fontSize 24 and colorMode
        // 'normal'.
        if (oldVersion < 3) {
            // The EPUB reader's settings of each user.
            listOf("useRightHand INTEGER DEFAULT 1", "orientation INTEGER DEFAULT 0", "show_page_number_epub INTEGER DEFAULT 1",
                "rate_app_shown INTEGER DEFAULT 0", "fontSize INTEGER DEFAULT 24", "fontFamily TEXT DEFAULT ''",
                "colorMode TEXT DEFAULT 'normal'", "epubAlignment INTEGER DEFAULT 0").forEach { db.execSQL("ALTER TABLE users ADD COLUMN $it") }
        }
    }
}

/**
 * Holds no state of its own; CollectionStore and storedSession reach the database only through
 * write.
 */
object Database {
    /** Runs [block] on the database, opening it (AppHelper.dbHelper) on first use. */
    fun <T> write(block: (SQLiteDatabase) -> T): T =
        block((AppHelper.dbHelper ?: DatabaseHelper(AppHelper.getContext()).also { AppHelper.dbHelper = it }).writableDatabase)

    /** The token and user name of the session kept here; no session when the token is null or empty. */
    fun storedSession(): Pair<String?, String?> {
        // Both holders start as null; the query fills them, and anything it leaves unset comes
        // back as null.
        val token = Ref.ObjectRef<String?>()
        val userName = Ref.ObjectRef<String?>()
        // Whatever write returns is dropped: the answer travels only through the two holders.
        write(StoredUserTokenQuery(token, userName))
        // Token first, user name second.
        return token.element to userName.element
    }
}
