/*
 * Room implementation of SeriesDao. insert hands Room a callable that writes the entity through
 * SeriesInsertAdapter inside a transaction. Both observe methods bind one String parameter and
 * return a Flow whose SeriesCallable re-runs when a watched table changes.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.SeriesEntity;

import java.util.concurrent.Callable;

public final class SeriesDaoImpl implements SeriesDao {
    public final RoomDatabase database;
    public final SeriesInsertAdapter insertionAdapter;

    public SeriesDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new SeriesInsertAdapter(database);
    }

    @Override
    public final Object insert(SeriesEntity series, Continuation<? super Unit> $completion) {
        // true asks Room to run the callable in a transaction, and insertInTransaction opens its
        // own bracket inside that one.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                return insertInTransaction(SeriesDaoImpl.this, series);
            }
        }, $completion);
    }

    @Override
    public final Flow observeSeries(String seriesId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM series\n        WHERE series.series_id = ?\n        ", 1);
        statement.bindString(1, seriesId);
        // Only series is watched here, since only that table is read.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"series"}, new SeriesCallable(this, statement));
    }

    @Override
    public final Flow observeSeriesForRelease(String releaseId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT series.*\n        FROM series\n        INNER JOIN `release` ON series.series_id = `release`.series_id\n        WHERE `release`.release_id = ?\n        LIMIT 1\n        ", 1);
        statement.bindString(1, releaseId);
        // Both tables are watched because the join reads both, so a change to a release's
        // series_id re-emits just as a change to series does.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"series", "release"}, new SeriesCallable(this, statement));
    }

    /**
     * endTransaction() is in the finally block, so it follows insert() whether or not insert() throws. setTransactionSuccessful() runs only
     * after insert() returns normally.
     */
    private static Unit insertInTransaction(SeriesDaoImpl seriesDaoImpl, SeriesEntity seriesEntity) {
        seriesDaoImpl.database.beginTransaction();
        try {
            seriesDaoImpl.insertionAdapter.insert(seriesEntity);
            seriesDaoImpl.database.setTransactionSuccessful();
            // Unit is returned because the Callable handed to Room must produce a value for this
            // suspend insert.
            return kotlin.Unit.INSTANCE;
        } finally {
            seriesDaoImpl.database.endTransaction();
        }
    }
}
