/*
 * Results go back through the two refs rather than the return value, which is always true.
 */
package com.belroto.meb.login.presenter

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref

// Reads the stored users and stops at the first one that still has a saved token.
class StoredUserTokenQuery(private val encToken: Ref.ObjectRef<String?>, private val userName: Ref.ObjectRef<String?>):
    ((SQLiteDatabase) -> Boolean) {
    override fun invoke(db: SQLiteDatabase): Boolean {
            // Columns are looked up by name, so the users table must have enc_token and user_name
            // columns.
            val cursor: Cursor = db.rawQuery("SELECT * FROM users", null)
            if (cursor.moveToFirst()) {
                val rowCount: Int = cursor.getCount()
                for (`it` in 0 until rowCount) {
                    encToken.element = cursor.getString(cursor.getColumnIndex("enc_token"))
                    userName.element = cursor.getString(cursor.getColumnIndex("user_name"))
                    // If no row qualifies, the refs keep the last row's values, which may be null
                    // or empty, so callers must check them.
                    if (null != encToken.element && encToken.element!!.isNotEmpty()) {
                        break
                    }
                    cursor.moveToNext()
                }
            }
            cursor.close()
            return true

    }
}
