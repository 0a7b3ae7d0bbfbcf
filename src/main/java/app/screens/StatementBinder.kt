package app.screens

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery

/**
 * Binds the one string argument of a DAO query and gives the signal its suspend call cancels with.
 */
object StatementBinder {
    @JvmStatic
    fun bind(query: RoomSQLiteQuery, index: Int, value: String): CancellationSignal {
        query.bindString(index, value)
        return CancellationSignal()
    }
}
