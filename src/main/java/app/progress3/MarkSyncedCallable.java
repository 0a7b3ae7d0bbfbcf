/*
 * Runs the dao's shared markSynced statement with four bound arguments. Binding and running go
 * through ClearPendingCallable's helpers, which wrap the update in a transaction and release the
 * statement afterwards.
 */
package app.progress3;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs MarkSyncedQuery for one entity and user: progress_id first, then the three key columns.
 */
final public class MarkSyncedCallable implements Callable<Unit>
{
    public final ProgressDao dao;

    public final String progressId;

    public final String entityIdentifier;

    public final String entityType;

    public final String userId;

    public MarkSyncedCallable(ProgressDao dao, String progressId, String entityIdentifier, String entityType, String userId)
    {
        this.dao = dao;
        this.progressId = progressId;
        this.entityIdentifier = entityIdentifier;
        this.entityType = entityType;
        this.userId = userId;
    }

    @Override
    public final Unit call() throws Exception
    {
        // The statement is shared, so this acquire is matched by the release inside execute, and
        // that release happens even when the update throws.
        final SupportSQLiteStatement _stmt = dao.markSyncedAdapter.acquire();
        // A null progressId binds NULL into the first argument, not an empty string.
        ClearPendingCallable.bindText(_stmt, 1, progressId);
        ClearPendingCallable.bindText(_stmt, 2, entityIdentifier);
        ClearPendingCallable.bindText(_stmt, 3, entityType);
        ClearPendingCallable.bindText(_stmt, 4, userId);
        return ClearPendingCallable.execute(dao, dao.markSyncedAdapter, _stmt);
    }
}
