/*
 * Wraps one of two inserts as a Callable picked by an integer kind: kind 0 writes a single
 * ReaderThemeEntity through a ReaderThemeDaoImpl, and any other kind writes a list through a
 * UserProfileDaoImpl. Owner and argument are typed as Object and cast in call(), so the kind must
 * match the objects given to the constructor or the cast throws ClassCastException.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import app.database.entity.ReaderThemeEntity;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertCallable implements Callable<Object> {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public InsertCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    // Kind 0 inserts one reader theme, any other kind inserts a list of user profiles.
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ReaderThemeDaoImpl dao = (ReaderThemeDaoImpl) this.owner;
                RoomDatabase database = dao.__db;
                // setTransactionSuccessful() is reached only after the write returns, and endTransaction() runs in finally on every path.
                database.beginTransaction();
                try {
                    dao.__insertionAdapterOfReaderThemeEntity.insert((ReaderThemeEntity) this.argument);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                UserProfileDaoImpl dao = (UserProfileDaoImpl) this.owner;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // The list is passed as a raw List. An empty list inserts nothing but still
                    // opens and commits a transaction.
                    dao.insertAdapter.insert((List) this.argument);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
