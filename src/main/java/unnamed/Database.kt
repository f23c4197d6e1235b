package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.belroto.meb.login.presenter.StoredUserTokenQuery
import kotlin.jvm.internal.Ref

/**
 * The app's SQLite database, UserDatabaseAndroid.sql. Its users table keeps each user who logged in
 * here, with the token of their session (empty once it ended).
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "UserDatabaseAndroid.sql", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE users (user_name TEXT PRIMARY KEY, user_id TEXT, enc_token TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

object Database {
    /** Runs [block] on the database, opening it (AppHelper.dbHelper) on first use. */
    fun <T> write(block: (SQLiteDatabase) -> T): T =
        block((AppHelper.dbHelper ?: DatabaseHelper(AppHelper.getContext()).also { AppHelper.dbHelper = it }).writableDatabase)

    /** The token and user name of the session kept here; no session when the token is null or empty. */
    fun storedSession(): Pair<String?, String?> {
        val token = Ref.ObjectRef<String?>()
        val userName = Ref.ObjectRef<String?>()
        write(StoredUserTokenQuery(token, userName))
        return token.element to userName.element
    }
}
