/*
 * Reads and writes price rows keyed by release id. The two observe methods build a bound query and
 * hand it to CoroutinesRoom.createFlow, which re-runs it on every change to the price table. Both
 * map rows to PriceEntity, through DaoQueryCallable or QueryResultCallable with id 0.
 * insertTrackPositions writes a list of prices in one transaction, using the insert adapter made
 * in the constructor.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.PriceEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PriceDaoImpl implements TrackPositionDao {
    public final RoomDatabase database;
    
    public final PriceInsertAdapter insertAdapter;

    public PriceDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PriceInsertAdapter(database);
    }

    @Override
    public Flow observeByReleaseIds(final List releaseIds) {
        // The IN list is built on each call; three ids give "IN (?,?,?)", bound at 1, 2 and 3.
        final StringBuilder builder = new StringBuilder("\n        SELECT *\n        FROM price\n        WHERE price.release_id IN (");
        final int _inputSize = releaseIds.size();
        StringUtil.appendPlaceholders(builder, _inputSize);
        builder.append(")");
        builder.append("\n");
        builder.append("        ");
        final String _sql = builder.toString();
        // No fixed parameters come before the list, so the count is just the list size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : (List<String>) releaseIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        final String[] _tables = new String[] {"price"};
        // Id 0 is DaoQueryCallable's price-reading branch; the statement lives with it until
        // finalize.
        final DaoQueryCallable _callable = new DaoQueryCallable(0, this, _statement);
        return CoroutinesRoom.createFlow(database, false, _tables, _callable);
    }

    @Override
    public Flow observeByReleaseId(final String releaseId) {
        final String _sql = "\n        SELECT *\n        FROM price\n        WHERE price.release_id = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, releaseId);
        final String[] _tables = new String[] {"price"};
        // Id 0 is QueryResultCallable's price branch, which maps rows the same way as the list
        // query.
        final QueryResultCallable _callable = new QueryResultCallable(this, _statement, 0);
        return CoroutinesRoom.createFlow(database, false, _tables, _callable);
    }

    @Override
    public Object insertTrackPositions(final List<PriceEntity> entities,
            final Continuation<? super Unit> puid) {
        final Callable _callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                // Rows are written with OR REPLACE, so a price whose key already exists is
                // overwritten. Any throw leaves setTransactionSuccessful unreached and rolls back
                // the batch.
                PriceDaoImpl.this.database.beginTransaction();
                try {
                    PriceDaoImpl.this.insertAdapter.insert(entities);
                    PriceDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PriceDaoImpl.this.database.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(database, true, _callable, puid);
    }

    public static final class PriceInsertAdapter extends EntityInsertionAdapter {
        public PriceInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `price` (`release_id`,`currency`,`price`) VALUES (?,?,?)";
        }

        @Override
        public void bind(final SupportSQLiteStatement statement, final Object o) {
            final PriceEntity entity = (PriceEntity) o;
            statement.bindString(1, entity.getReleaseId());
            statement.bindString(2, entity.getCurrency());
            // The float price widens to a double for binding.
            statement.bindDouble(3, entity.getPrice());
        }
    }
}
