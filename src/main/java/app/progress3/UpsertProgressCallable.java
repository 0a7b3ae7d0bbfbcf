/*
 * Inserts or replaces one ProgressEntity through the DAO's insertion adapter inside a transaction,
 * and returns Unit for CoroutinesRoom.
 */
package app.progress3;

import kotlin.Unit;

import data.ProgressEntity;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

final public class UpsertProgressCallable implements Callable<Unit>
{
    public final ProgressDao dao;

    public final ProgressEntity progress;

    public UpsertProgressCallable(ProgressDao dao, ProgressEntity progress)
    {
        this.dao = dao;
        this.progress = progress;
    }

    @Override
    public final Unit call() throws Exception
    {
        ProgressDao _this = dao;
        RoomDatabase database = dao.__db;

        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back. The transaction is always closed.
        database.beginTransaction();

        try
        {
            _this.insertAdapter.insert(progress);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally
        {
            database.endTransaction();
        }
    }
}
