package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

/**
 * Runs StreamContextDao's deleteAdapter for one source and alternate pair.
 */
public final class DeleteAlternateTask implements Callable {
    public final StreamContextDao dao;
    public final String sourceId;
    public final String alternateId;

    public DeleteAlternateTask(StreamContextDao dao, String sourceId, String alternateId) {
        this.dao = dao;
        this.sourceId = sourceId;
        this.alternateId = alternateId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        StreamContextDao stream_context_dao = this.dao;
        SharedSQLiteStatement sharedStatement = stream_context_dao.deleteAdapter;
        RoomDatabase roomDatabase = stream_context_dao.database;
        SupportSQLiteStatement acquire = sharedStatement.acquire();
        // Position 1 takes sourceId and position 2 takes alternateId. This order must match the
        // placeholders in deleteAdapter's SQL.
        acquire.bindString(1, this.sourceId);
        acquire.bindString(2, this.alternateId);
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
            // This runs even when beginTransaction() or setTransactionSuccessful() throws, so the acquired statement is always handed
            // back.
            sharedStatement.release(acquire);
        }
    }
}
