package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's database (UserDatabaseAndroid.sql) as the shelf opens and closes it. */
class DatabaseManager private constructor() {
    /**
     * Hands back the handle that write gives its block, or null when there is none.
     */
    fun openDatabase(): SQLiteDatabase? = Database.write { it }

    fun getDatabase(): SQLiteDatabase? = openDatabase()

    fun release() = closeDatabase()

    /** The database stays open for the app's other users; closing is a no-op. */
    fun closeDatabase() {
    }

    companion object {
        private val instance = DatabaseManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

object Databases {
    fun open(): SQLiteDatabase? = DatabaseManager.getInstance().openDatabase()

    fun close() = DatabaseManager.getInstance().closeDatabase()

    /**
     * With no database the block is skipped without any error.
     */
    fun write(block: (SQLiteDatabase) -> Unit) {
        open()?.let(block)
    }

    /**
     * The default is also returned when the block itself returns null.
     */
    fun <T> read(default: T, block: (SQLiteDatabase) -> T): T = open()?.let(block) ?: default

    /**
     * Runs on the IO dispatcher. Returns null both when there is no database and when the block
     * returns null.
     */
    suspend fun readSuspend(block: (SQLiteDatabase) -> Any?): Any? = withContext(Dispatchers.IO) { open()?.let(block) }
}

class UpdateBookmarksAction(private val bookmarks: String, private val user: User, private val bookId: Int) : (SQLiteDatabase) -> Unit {
    /**
     * The values go in as bound arguments, not inside the SQL text.
     */
    override fun invoke(db: SQLiteDatabase) =
        db.execSQL("UPDATE mybooks SET bookmark = ? WHERE user_name = ? AND book_id = ?;", arrayOf<Any>(bookmarks, user.username, bookId))
}

/** Runs the delete statement [sql] (its ids built in) for [userName]. */
class DeleteBooksAction(private val sql: String, private val userName: String) : (SQLiteDatabase) -> Unit {
    /**
     * [sql] must hold exactly one "?", which is filled with the user name.
     */
    override fun invoke(db: SQLiteDatabase) = db.execSQL(sql, arrayOf(userName))
}

class ReadingHistoryLoader(private val user: User) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? = ArrayList<ReadingRecord>().apply {
        db.rawQuery("SELECT book_id, reading_date FROM reading_history WHERE user_name = ?", arrayOf(user.username)).use {
            // A missing reading date becomes an empty string.
            while (it.moveToNext()) add(ReadingRecord(it.getString(0), it.getString(1).orEmpty()))
        }
    }
}

/** Where a book's files are: <books folder><user name>/<book id>/, the file itself named after the book. */
object BookPaths {
    @JvmStatic
    fun getBookFolderPath(bookId: Int): String =
        "${AppHelper.getCurrentSdcardPath()}${Session.sessionHolder().user?.username.orEmpty()}${File.separator}$bookId"
}

object BookFilePaths {
    @JvmStatic
    fun getFilePath(book: Book2): String =
        BookPaths.getBookFolderPath(book.bookId) + File.separator + book.bookId + if (book.isEPUB()) ".epub" else if (book.isAudio()) ".mp3" else ".pdf"
}

/** A books folder shared by the apps of the store; this build keeps its books in its own folder only. */
object SharedStorage {
    @JvmStatic
    fun getLibraryPath(context: Context): String? = null

    @JvmStatic
    fun findBookFolder(bookId: String): File? = null
}

/** Where the user stopped in each audio book: its own table audio_positions. */
class BookInfoDbHandler(context: Context) {
    class AudioPosition(val chapter: Int, val second: Int, val timestamp: Long)

    /**
     * Throws if no database is open. The table is created on each use, so it exists before any
     * read or write.
     */
    private fun db() = DatabaseManager.getInstance().openDatabase()!!.apply {
        /**
         * The key on user and book keeps one position per book, which the replace below
         * overwrites.
         */
        execSQL("CREATE TABLE IF NOT EXISTS audio_positions (user_name TEXT, book_id INTEGER, chapter INTEGER, second INTEGER, timestamp INTEGER, PRIMARY KEY (user_name, book_id))")
    }

    fun getAudioPosition(userName: String, bookId: Int): AudioPosition? =
        db().rawQuery("SELECT chapter, second, timestamp FROM audio_positions WHERE user_name = ? AND book_id = ?", arrayOf(userName, "$bookId")).use {
            if (it.moveToFirst()) AudioPosition(it.getInt(0), it.getInt(1), it.getLong(2)) else null
        }

    fun saveAudioPosition(
        userName: String, token: String, bookId: Int, chapter: Int, second: Int, timestamp: Long,
        onSuccess: () -> Unit, onFail: (String) -> Unit
    ) {
        val values = ContentValues().apply {
            put("user_name", userName); put("book_id", bookId); put("chapter", chapter); put("second", second); put("timestamp", timestamp)
        }
        // insertWithOnConflict returns -1 on failure, which goes to onFail.
        if (db().insertWithOnConflict("audio_positions", null, values, SQLiteDatabase.CONFLICT_REPLACE) >= 0) onSuccess() else onFail("not saved")
    }

    /** Hands the local position (chapter, second, time) to [onFound], or calls [onMissing]. */
    fun syncAudioPosition(userName: String, token: String, bookId: Int, onFound: (Int, Int, Long) -> Unit, onMissing: () -> Unit) {
        getAudioPosition(userName, bookId)?.let { onFound(it.chapter, it.second, it.timestamp) } ?: onMissing()
    }
}

object DateFormats {
    @JvmStatic
    fun lastOpenDateFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    @JvmStatic
    fun expireDateFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
}

/** The server's clock, as the last sync told it (SessionHolder.setServerTime). */
object ServerTime {
    /** Milliseconds the server's clock is ahead of this device's. */
    @JvmStatic
    fun offset(): Long = DateTimeUtils.timeDiffMillis

    @JvmStatic
    fun now() = Date(System.currentTimeMillis() + offset())

    /** Milliseconds until [date] by the server's clock; 0 or less once it passed. */
    @JvmStatic
    fun timeUntil(date: Date): Long = date.time - now().time
}

object TextSplitter {
    @JvmStatic
    fun split(text: String?, separator: String): List<String> = if (text.isNullOrEmpty()) emptyList() else text.split(separator)
}

/** AES of the book keys with a passphrase (the device id): only this device reads them back. */
object OptKeyCrypto {
    private fun cipher(mode: Int, passphrase: String) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        // SHA-256 turns any passphrase into a 32-byte AES key. The IV comes from that key too, so
        // decrypting needs only the passphrase.
        val key = MessageDigest.getInstance("SHA-256").digest(passphrase.toByteArray())
        init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(key.copyOf(16)))
    }

    @JvmStatic
    fun encrypt(passphrase: String, text: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, passphrase).doFinal(text.toByteArray()), Base64.NO_WRAP)

    @JvmStatic
    fun decrypt(passphrase: String, text: String): String =
        String(cipher(Cipher.DECRYPT_MODE, passphrase).doFinal(Base64.decode(text, Base64.NO_WRAP)))
}

typealias AES = OptKeyCrypto

/** Books kept by an older version of the app without their keys; this build made none. */
object LegacyBookRecovery {
    /**
     * Always false in this build, and recover does nothing.
     */
    fun needsRecovery(userName: String) = false

    fun recover(userName: String) {
    }
}

object EventPublisher {
    @JvmStatic
    fun post(event: Any) = AppEventBus.post(event)
}

/** Work of the shelf off the main thread. */
typealias BackgroundScope = Background
