/*
 * Implements ReleaseTechnicalProtectionDao on Room. One insertion adapter and one shared delete
 * statement are built once per DAO. observeProtections binds its query once and returns a flow
 * that reruns it whenever release_technical_protection changes. Insert and delete run through
 * CoroutinesRoom.execute, each in its own explicit transaction. replaceReleaseProtections runs the
 * interface's default body inside withTransaction, so whatever that body writes commits or rolls
 * back as one unit.
 */
package app.database.entity;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO for release_technical_protection, keyed by release id and protection name.
 */
public final class ReleaseTechnicalProtectionDaoImpl implements ReleaseTechnicalProtectionDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ReleaseTechnicalProtectionEntity> insertAdapter;
    public final SharedSQLiteStatement deleteAdapter;

    public ReleaseTechnicalProtectionDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ReleaseTechnicalProtectionEntity>(database) {
            @Override
            public String createQuery() {
                // The table's primary key is (release_id, protection), so OR REPLACE overwrites
                // instead of failing. For example, a list holding ("r1", "drm") twice ends as one
                // row.
                return "INSERT OR REPLACE INTO `release_technical_protection` (`release_id`,`protection`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ReleaseTechnicalProtectionEntity entity) {
                statement.bindString(1, entity.getReleaseId());
                statement.bindString(2, entity.getProtection());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every protection row of the release at once, whatever the protection
                // names are.
                return "DELETE FROM release_technical_protection WHERE release_id = ?";
            }
        };
    }

    @Override
    public Flow<List<ReleaseTechnicalProtectionEntity>> observeProtections(final String releaseId) {
        // The query is acquired and bound once per observeProtections call. Each rerun of the flow
        // reuses this bound query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM release_technical_protection WHERE release_id = ?", 1);
        statement.bindString(1, releaseId);
        // Room watches the tables named in this array. Any write to release_technical_protection
        // reruns call and emits a fresh list.
        return CoroutinesRoom.createFlow(database, false, new String[]{"release_technical_protection"}, new Callable<List<ReleaseTechnicalProtectionEntity>>() {
            @Override
            public List<ReleaseTechnicalProtectionEntity> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // The indexes are resolved once per run, before the row loop.
                    final int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    final int protectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "protection");
                    // An unknown release id gives an empty list, not null.
                    final List<ReleaseTechnicalProtectionEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new ReleaseTechnicalProtectionEntity(cursor.getString(releaseIdIndex), cursor.getString(protectionIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when the callable is finalized, because releasing it
                // after call would leave the flow nothing to rerun.
                statement.release();
            }
        });
    }

    @Override
    public Object insertProtections(final List<ReleaseTechnicalProtectionEntity> protections, final Continuation<? super Unit> continuation) {
        // The true flag runs the block as a transaction on Room's side. The explicit begin and end
        // inside it make the whole list commit or fail together.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertAdapter.insert(protections);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteProtections(final String releaseId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // The shared statement is acquired before the transaction and released in the outer
            // finally, so it is returned even when the delete fails.
            final SupportSQLiteStatement statement = deleteAdapter.acquire();
            statement.bindString(1, releaseId);
            try {
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                deleteAdapter.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object replaceReleaseProtections(final String releaseId, final List<ReleaseTechnicalProtectionEntity> protections, final Continuation<? super Unit> continuation) {
        // DefaultImpls holds the body that the Kotlin interface declares. Calling it inside
        // withTransaction makes its delete and insert steps one atomic change.
        return RoomDatabaseKt.withTransaction(database, (Continuation<? super Unit> inner) ->
                ReleaseTechnicalProtectionDao.DefaultImpls.replaceReleaseProtections(this, releaseId, protections, inner), continuation);
    }
}
