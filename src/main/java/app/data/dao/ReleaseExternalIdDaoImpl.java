/*
 * Room implementation of ReleaseExternalIdDao over the release_external_id table. Batch inserts go
 * through a reusable insertion adapter inside one transaction, so a list is written all or
 * nothing. observeByReleaseId binds a pooled query, and createFlow re-runs it through a
 * ReleaseListCallable2 whenever the table changes.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.ReleaseExternalIdEntity;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class ReleaseExternalIdDaoImpl implements ReleaseExternalIdDao {
    public final RoomDatabase database;

    public final ReleaseExternalIdInsertAdapter insertionAdapter;

    public ReleaseExternalIdDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new ReleaseExternalIdInsertAdapter(database);
    }

    @Override
    public Object insertReleaseExternalIds(final List<ReleaseExternalIdEntity> releaseExternalIds,
                                           final Continuation<? super Unit> $completion) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                ReleaseExternalIdDaoImpl.this.database.beginTransaction();
                
                try {
                    // The whole list is inserted in one transaction, so all rows commit together
                    // and a failure part-way rolls back the earlier ones. An empty list writes
                    // nothing.
                    ReleaseExternalIdDaoImpl.this.insertionAdapter.insert(releaseExternalIds);
                    ReleaseExternalIdDaoImpl.this.database.setTransactionSuccessful();
                    
                    return Unit.INSTANCE;
                } finally {
                    ReleaseExternalIdDaoImpl.this.database.endTransaction();
                }
            }
        };

        return CoroutinesRoom.execute(database, true, callable, $completion);
    }

    @Override
    public Flow observeByReleaseId(String releaseId) {
        final String _sql = "\n        SELECT *\n        FROM release_external_id\n        WHERE release_external_id.release_id = ?\n        ";
        // One slot, for the release id. The pooled query is handed to the callable, not released
        // here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, releaseId);

        // Built with this DAO as owner and kind 1.
        final ReleaseListCallable2 callable = new ReleaseListCallable2(this, _statement, 1);

        // Re-run on each change to release_external_id, with each read run outside a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"release_external_id"}, callable);
    }

    public static final class ReleaseExternalIdInsertAdapter
            extends EntityInsertionAdapter {
        @Override
        public final String createQuery() {
            // A row that conflicts with an existing one replaces it, so re-inserting the same ids
            // does not fail.
            return "INSERT OR REPLACE INTO `release_external_id` (`release_id`,`release_external_id`,`release_external_id_type`) VALUES (?,?,?)";
        }

        public ReleaseExternalIdInsertAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object o) {
            ReleaseExternalIdEntity releaseExternalId = (ReleaseExternalIdEntity) o;
            // All three columns are bound with bindString; there is no NULL branch.
            statement.bindString(1, releaseExternalId.getReleaseId());
            statement.bindString(2, releaseExternalId.getReleaseExternalId());
            statement.bindString(3, releaseExternalId.getReleaseExternalIdType());
        }
    }
}
