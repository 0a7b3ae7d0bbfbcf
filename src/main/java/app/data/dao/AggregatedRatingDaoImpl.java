/*
 * Room data access for the aggregated_rating table, with one write path and two observing reads.
 * Inserts go through the insert adapter inside a transaction that CoroutinesRoom.execute runs off
 * the caller's coroutine. Both reads bind a pooled RoomSQLiteQuery and hand it to a callable,
 * which CoroutinesRoom.createFlow re-runs whenever aggregated_rating changes. The single-id read
 * uses AggregatedRatingQueryCallable and emits one entity or null. The multi-id read uses
 * AggregatedRatingListCallable and emits a list. Both callables are built with kind 0, which
 * selects their row-mapping branch and makes their finalizer release the pooled query.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.AggregatedRatingEntity;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class AggregatedRatingDaoImpl implements AggregatedRatingDao {
    /**
     * Read directly by the query callables, which run their cursors against this database.
     */
    public final RoomDatabase database;

    /**
     * Reused by every insert; its SQL comes from createQuery and its values from bind.
     */
    public final AggregatedRatingInsertAdapter insertionAdapter;

    public AggregatedRatingDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new AggregatedRatingInsertAdapter(database);
    }

    @Override
    public Object insertAggregatedRating(final AggregatedRatingEntity aggregatedRating,
                                         final Continuation<? super Unit> $completion) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction makes the insert commit or roll back as one unit. If
                // insert throws before setTransactionSuccessful, endTransaction in finally rolls
                // it back.
                AggregatedRatingDaoImpl.this.database.beginTransaction();
                try {
                    AggregatedRatingDaoImpl.this.insertionAdapter.insert(aggregatedRating);
                    AggregatedRatingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AggregatedRatingDaoImpl.this.database.endTransaction();
                }
            }
        };

        // The true flag asks Room to run the callable in a transaction context. The caller
        // suspends until the callable returns Unit.
        return CoroutinesRoom.execute(database, true, callable, $completion);
    }

    @Override
    public Flow observeByReleaseId(String releaseId) {
        final String _sql = "\n        SELECT *\n        FROM aggregated_rating\n        WHERE aggregated_rating.release_id = ?\n        ";
        // Acquires a pooled query with one argument slot. It is not released here, because the
        // flow may run it many times; the callable's finalizer returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, releaseId);
        // Kind 0 selects the single-row branch, which returns the first matching row or null.
        final AggregatedRatingQueryCallable callable = new AggregatedRatingQueryCallable(0, this,
                _statement);

        // The table list tells Room which invalidations re-run the callable. The false flag means
        // each read runs outside a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"aggregated_rating"}, callable);
    }

    @Override
    public Flow observeByReleaseIds(List releaseIds) {
        final StringBuilder _stringBuilder =
                new StringBuilder("\n        SELECT *\n        FROM aggregated_rating\n        WHERE aggregated_rating.release_id IN ("
        );
        final int _inputSize = releaseIds.size();
        // Writes one ? per id, separated by commas. For example, ids [a, b, c] give IN (?,?,?),
        // while an empty list gives IN () with nothing bound.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");

        final String _sql = _stringBuilder.toString();
        // The argument count must equal the placeholder count, so that every id gets a slot.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;

        // Binding starts at 1 because SQLite parameters are 1-based, so the k-th id goes to slot
        // k.
        for (String _item : (List<String>) releaseIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }

        final AggregatedRatingListCallable callable = new AggregatedRatingListCallable(0, this,
                _statement);

        return CoroutinesRoom.createFlow(database, false, new String[]{"aggregated_rating"}, callable);
    }

    /**
     * Maps one entity to the three columns. With INSERT OR REPLACE, a row that conflicts with an
     * existing one overwrites it instead of failing.
     */
    public static final class AggregatedRatingInsertAdapter extends EntityInsertionAdapter {
        public AggregatedRatingInsertAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            return "INSERT OR REPLACE INTO `aggregated_rating` (`release_id`,`aggregated_rating_value`,`aggregated_rating_total`) VALUES (?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object o) {
            AggregatedRatingEntity aggregatedRating = (AggregatedRatingEntity) o;
            statement.bindString(1, aggregatedRating.getReleaseId());
            statement.bindDouble(2, aggregatedRating.getValue());
            Integer total = aggregatedRating.getTotal();

            // A null total is stored as SQL NULL, and both readers turn it back into a null
            // Integer.
            if (total == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, total.intValue());
            }
        }
    }
}
