package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * Runs StreamContextDao's deleteAllAdapter. Nothing is bound, so its SQL must take no parameters.
 */
public final class DeleteAllAlternatesTask implements Callable {
    public final StreamContextDao dao;

    public DeleteAllAlternatesTask(StreamContextDao dao) {
        this.dao = dao;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        StreamContextDao stream_context_dao = this.dao;
        SharedSQLiteStatement sharedStatement = stream_context_dao.deleteAllAdapter;
        RoomDatabase roomDatabase = stream_context_dao.database;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // This runs even if beginTransaction() or setTransactionSuccessful() throws, so the acquired statement is always handed
            // back.
            sharedStatement.release(acquire);
        }
    }
}
