package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * The two write bodies the generated DAO callables repeat: a shared statement bound with string
 * arguments in slot order, and an insert through an adapter, each in its own transaction that
 * rolls back when the write throws.
 */
final class DaoWrites {
    private DaoWrites() {
    }

    /** Binds args to slots 1..n, runs the update or delete, and gives the statement back for reuse. */
    static Unit execute(RoomDatabase database, SharedSQLiteStatement shared, String... args) {
        final SupportSQLiteStatement _stmt = shared.acquire();
        for (int i = 0; i < args.length; i++) {
            _stmt.bindString(i + 1, args[i]);
        }
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            shared.release(_stmt);
        }
    }

    /** Inserts one entity, or every entity of an Iterable. */
    static Unit insert(RoomDatabase database, EntityInsertionAdapter adapter, Object entities) {
        database.beginTransaction();
        try {
            if (entities instanceof Iterable) {
                adapter.insert((Iterable) entities);
            } else {
                adapter.insert(entities);
            }
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
