/*
 * Deletes every mime_type row by running MimeTypeDaoImpl's shared delete statement inside a
 * transaction, then returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class DeleteMimeTypesCallable implements Callable {
    public final MimeTypeDaoImpl dao;

    public DeleteMimeTypesCallable(MimeTypeDaoImpl mimeTypeDaoImpl) {
        this.dao = mimeTypeDaoImpl;
    }

    @Override
    public final Object call() throws Exception {
        MimeTypeDaoImpl this_MimeTypeDaoImpl = this.dao;
        SharedSQLiteStatement _sharedSQLiteStatement = this_MimeTypeDaoImpl.deleteAdapter;
        RoomDatabase _db = this_MimeTypeDaoImpl.database;
        // acquire() sits outside both try blocks, so only a statement that was actually acquired
        // reaches release().
        SupportSQLiteStatement _stmt = _sharedSQLiteStatement.acquire();
        // endTransaction() runs in the inner finally. The statement is handed back with release(_stmt) in the outer
        // finally, even when execution throws.
        try {
            _db.beginTransaction();
            try {
                // The count of deleted rows is discarded. An already empty table deletes nothing
                // and the transaction still commits.
                _stmt.executeUpdateDelete();
                _db.setTransactionSuccessful();
                // Unit is the value the suspended deleteAll caller resumes with.
                return kotlin.Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            _sharedSQLiteStatement.release(_stmt);
        }
    }
}
