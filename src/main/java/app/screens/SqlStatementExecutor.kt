package app.screens

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Runs schema statements in the order given.
 */
object SqlStatementExecutor {
    @JvmStatic
    fun execAll(db: SupportSQLiteDatabase, vararg statements: String) {
        for (sql in statements) db.execSQL(sql)
    }
}
