package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import app.database.entity.ActorEntity;

import java.util.concurrent.Callable;

/**
 * Two write bodies selected by classId. owner and argument must match the chosen branch, or the
 * casts fail.
 */
public final class ActorWriteCallable implements Callable {
    // 0: insert an actor through an ActorDaoImpl, otherwise run a ReleaseDao delete statement
    private final int classId;
    final Object owner;
    final Object argument;

    public ActorWriteCallable(int classId, Object owner, Object argument) {
        this.classId = classId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (this.classId) {
            case 0: {
                ActorDaoImpl actorDaoImpl = (ActorDaoImpl) this.owner;
                RoomDatabase database = actorDaoImpl.database;
                database.beginTransaction();
                Long rowId;
                try {
                    ActorInsertAdapter insertAdapter = actorDaoImpl.actorInsertAdapter;
                    ActorEntity actorEntity = (ActorEntity) this.argument;
                    // The statement goes back through release() in finally even when binding or executeInsert()
                    // throws.
                    SupportSQLiteStatement statement = insertAdapter.acquire();
                    long insertedId;
                    try {
                        insertAdapter.bind(statement, actorEntity);
                        insertedId = statement.executeInsert();
                    } finally {
                        insertAdapter.release(statement);
                    }
                    rowId = insertedId;
                    // setTransactionSuccessful() is reached only when the insert returns normally. endTransaction() runs on every
                    // path, including a failed insert.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return rowId;
            }
            default: {
                ReleaseDao releaseDao_Impl = (ReleaseDao) this.owner;
                SharedSQLiteStatement sharedStatement = releaseDao_Impl.deleteActorTopReleaseStatement;
                RoomDatabase database = releaseDao_Impl.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // The argument is bound before database.beginTransaction(). The shared statement goes back
                // through sharedStatement.release in the outer finally, so a throwing database.beginTransaction() does
                // not keep it.
                statement.bindString(1, (String) this.argument);
                Unit unit;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        unit = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return unit;
            }
        }
    }
}
