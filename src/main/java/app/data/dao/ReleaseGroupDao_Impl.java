/*
 * Implements ReleaseGroupDao on Room. Each write wraps a shared statement or insertion adapter in
 * a Callable that runs its own transaction and passes it to CoroutinesRoom.execute with true.
 * One-shot reads run a bound query through execute together with a CancellationSignal. The observe
 * methods return Flows from CoroutinesRoom.createFlow, which rerun their query when a listed table
 * changes. Every statement and adapter is built once in the constructor and shared by all calls,
 * and several multi-step operations are delegated to ReleaseGroupDao.DefaultImpls.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.database.entity.ReleaseGroupEntity;
import app.database.entity.ReleaseGroupReleaseEntity;
import app.database.entity.UserReleaseGroupEntity;
import app.database.entity.PendingRemovalUserGroupReleaseEntity;
import app.screens.StatementBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Covers release groups, their releases, user links and pending removals. Writes pass a Callable
 * to CoroutinesRoom.c. One-shot reads pass a CancellationSignal to CoroutinesRoom.b. The observe methods pass
 * CoroutinesRoom.a the names of every table their SQL reads.
 */
public final class ReleaseGroupDao_Impl implements ReleaseGroupDao {
    /**
     * Shared by every Callable here; each write begins and ends its own transaction on it.
     */
    public final RoomDatabase database;
    public final DeleteAllPendingRemovalQuery deleteAllPendingRemovalQuery;
    public final DeletePendingRemovalQuery deletePendingRemovalQuery;
    public final DeleteReleaseGroupQuery deleteReleaseGroupQuery;
    public final DeleteReleaseGroupReleasesQuery deleteReleaseGroupReleasesQuery;
    public final DeleteUserReleaseGroupQuery deleteUserReleaseGroupQuery;
    public final DeleteUserReleaseGroupsByUserQuery deleteUserReleaseGroupsByUserQuery;
    public final PendingRemovalInsertAdapter pendingRemovalInsertAdapter;
    public final ReleaseGroupReleaseInsertAdapter releaseGroupReleaseInsertAdapter;
    public final ReleaseGroupInsertAdapter releaseGroupInsertAdapter;
    public final UpdateReleaseGroupNameQuery updateReleaseGroupNameQuery;
    /**
     * Two adapters write user_release_group: this one replaces a conflicting row, and the next one
     * skips the insert instead.
     */
    public final UserReleaseGroupInsertAdapter userReleaseGroupInsertAdapter;
    public final UserReleaseGroupInsertIgnoreAdapter userReleaseGroupInsertIgnoreAdapter;

    /**
     * Each statement and adapter is built once so its compiled SQL can be reused; the acquire and
     * release pairs in the Callables depend on this sharing.
     */
    public ReleaseGroupDao_Impl(RoomDatabase database) {
        this.database = database;
        this.releaseGroupReleaseInsertAdapter = new ReleaseGroupReleaseInsertAdapter(database);
        this.releaseGroupInsertAdapter = new ReleaseGroupInsertAdapter(database);
        this.userReleaseGroupInsertAdapter = new UserReleaseGroupInsertAdapter(database);
        this.userReleaseGroupInsertIgnoreAdapter = new UserReleaseGroupInsertIgnoreAdapter(database);
        this.pendingRemovalInsertAdapter = new PendingRemovalInsertAdapter(database);
        this.deleteUserReleaseGroupQuery = new DeleteUserReleaseGroupQuery(database);
        this.deleteReleaseGroupQuery = new DeleteReleaseGroupQuery(database);
        this.deleteUserReleaseGroupsByUserQuery = new DeleteUserReleaseGroupsByUserQuery(database);
        this.deleteReleaseGroupReleasesQuery = new DeleteReleaseGroupReleasesQuery(database);
        this.updateReleaseGroupNameQuery = new UpdateReleaseGroupNameQuery(database);
        this.deletePendingRemovalQuery = new DeletePendingRemovalQuery(database);
        this.deleteAllPendingRemovalQuery = new DeleteAllPendingRemovalQuery(database);
    }

    @Override
    public final Object clearLocalReleaseGroups(Continuation<? super Unit> continuation) {
        // The statement used empties only pending_removal_user_group_release; release_group and
        // the link tables are not touched by it.
        Callable deleteAllCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseGroupDao_Impl dao = ReleaseGroupDao_Impl.this;
                SharedSQLiteStatement statement = dao.deleteAllPendingRemovalQuery;
                RoomDatabase db = dao.database;
                // The statement is acquired before the transaction starts, so the outer finally
                // can return it to the shared pool even if beginTransaction throws.
                SupportSQLiteStatement acquire = statement.acquire();
                Unit unit;
                try {
                    db.beginTransaction();
                    try {
                        // If this throws, setTransactionSuccessful is skipped and endTransaction
                        // rolls the delete back before the exception propagates.
                        acquire.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        unit = kotlin.Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
                return unit;
            }
        };
        // true has Room run the Callable in a transaction on its transaction dispatcher.
        return CoroutinesRoom.execute(this.database, true, deleteAllCallable, continuation);
    }

    public final Object deletePendingRemovals(List list, Continuation continuation) {
        DeletePendingRemovalsCallable deletePendingRemovalsCallable = new DeletePendingRemovalsCallable(this, list);
        return CoroutinesRoom.execute(this.database, true, deletePendingRemovalsCallable, continuation);
    }

    @Override
    public final Object insertLocalReleaseGroupReleases(List entries, Continuation continuation) {
        ImageListCallable deleteReleaseGroupReleasesCall = new ImageListCallable(1, this, entries);
        return CoroutinesRoom.execute(this.database, true, deleteReleaseGroupReleasesCall, continuation);
    }

    @Override
    public final Object deleteUserReleaseGroup(String releaseGroupId, String str, Continuation<? super Unit> continuation) {
        Callable deleteUserReleaseGroupCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseGroupDao_Impl dao = ReleaseGroupDao_Impl.this;
                SharedSQLiteStatement statement = dao.deleteUserReleaseGroupQuery;
                RoomDatabase db = dao.database;
                SupportSQLiteStatement acquire = statement.acquire();
                // Argument order follows the SQL: releaseGroupId fills release_group_id and str
                // fills user_id. deleteLocalUserReleaseGroup forwards groupId then userId into
                // this same order.
                acquire.bindString(1, releaseGroupId);
                acquire.bindString(2, str);
                Unit unit;
                try {
                    db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        unit = kotlin.Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
                return unit;
            }
        };
        return CoroutinesRoom.execute(this.database, true, deleteUserReleaseGroupCallable, continuation);
    }

    @Override
    public final Object replaceReleaseGroupReleases(String groupId, List<String> collection, Continuation<? super Unit> continuation) {
        // groupId and collection are passed unchanged.
        return ReleaseGroupDao.DefaultImpls.replaceReleaseGroupReleases(this, groupId, collection, continuation);
    }

    @Override
    public final Object deleteLocalReleaseGroup(String releaseGroupId, Continuation<? super Unit> continuation) {
        // The statement deletes only from release_group; the group's release_group_release and
        // user_release_group rows are removed by other statements.
        Callable deleteReleaseGroupCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseGroupDao_Impl dao = ReleaseGroupDao_Impl.this;
                SharedSQLiteStatement statement = dao.deleteReleaseGroupQuery;
                RoomDatabase db = dao.database;
                SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindString(1, releaseGroupId);
                Unit unit;
                try {
                    db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        unit = kotlin.Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
                return unit;
            }
        };
        return CoroutinesRoom.execute(this.database, true, deleteReleaseGroupCallable, continuation);
    }

    @Override
    public final Object hasLocalReleaseGroup(String releaseGroupId, Continuation<? super Boolean> continuation) {
        // EXISTS always returns exactly one row holding 0 or 1; the Boolean.FALSE branch covers a
        // cursor with no rows.
        RoomSQLiteQuery supportQuery = RoomSQLiteQuery.acquire("\n        SELECT \n        EXISTS(\n            SELECT 1 \n            FROM release_group \n            WHERE release_group.release_group_id = ?\n        )\n        ", 1);
        CancellationSignal bindWithSignal = StatementBinder.bind(supportQuery, 1, releaseGroupId);
        Callable existsCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                RoomDatabase db = ReleaseGroupDao_Impl.this.database;
                Cursor cursor = DBUtil.query(db, supportQuery, false);
                try {
                    // getInt(0) reads the EXISTS result, and any nonzero value maps to true.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                    // This read releases its own query in the finally. The observe methods never
                    // call release() on theirs.
                    supportQuery.release();
                }
            }
        };
        // The CancellationSignal from bindWithSignal goes to CoroutinesRoom.b along with the query.
        return CoroutinesRoom.execute(this.database, false, bindWithSignal, existsCallable, continuation);
    }

    @Override
    public final Object deleteUserReleaseGroups(String str, Continuation continuation) {
        // ImageListTask receives this DAO and str, and runs with true, like the other writes.
        return CoroutinesRoom.execute(this.database, true, new ImageListTask(1, this, str), continuation);
    }

    public final Object getReleaseGroupName(String str, Continuation continuation) {
        // StatementBinder.bind returns the CancellationSignal that execute uses to cancel the read
        // together with the coroutine. ReleaseReadTask receives the same query object.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT release_group.name FROM release_group WHERE release_group_id = ?", 1);
        return CoroutinesRoom.execute(this.database, false, StatementBinder.bind(acquire, 1, str), new ReleaseReadTask(this, acquire, 1), continuation);
    }

    @Override
    public final Object clearReleaseGroupReleases(String str, Continuation continuation) {
        ImageTask clearReleaseGroupReleases = new ImageTask(1, this, str);
        return CoroutinesRoom.execute(this.database, true, clearReleaseGroupReleases, continuation);
    }

    @Override
    public final Object deleteReleaseGroupReleases(String str, Continuation continuation) {
        // This builds the same ImageTask as clearReleaseGroupReleases, so the two methods do
        // identical work for the same str.
        return CoroutinesRoom.execute(this.database, true, new ImageTask(1, this, str), continuation);
    }

    @Override
    public final Object insertReleaseGroupRating(PendingRemovalUserGroupReleaseEntity entity,
            Continuation continuation) {
        // The PendingRemovalUserGroupReleaseEntity is passed to ImageCallable2 unchanged and
        // written with true.
        ImageCallable2 imageCallable2 = new ImageCallable2(1, this, entity);
        return CoroutinesRoom.execute(this.database, true, imageCallable2, continuation);
    }

    @Override
    public final Object insertLocalUserReleaseGroup(ReleaseGroupEntity releaseGroup, Continuation<? super Unit> continuation) {
        // A ReleaseGroupEntity is written through releaseGroupInsertAdapter. Its OR REPLACE
        // overwrites a conflicting release_group row, and nullif turns a reference id of 0 into
        // NULL.
        Callable insertReleaseGroupCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseGroupDao_Impl dao = ReleaseGroupDao_Impl.this;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                try {
                    dao.releaseGroupInsertAdapter.insert(releaseGroup);
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, insertReleaseGroupCallable, continuation);
    }

    @Override
    public final Object insertReleaseGroupRelease(ReleaseGroupReleaseEntity entity,
            Continuation continuation) {
        ImageCallable imageCallable = new ImageCallable(1, this, entity);
        return CoroutinesRoom.execute(this.database, true, imageCallable, continuation);
    }

    @Override
    public final Object insertLocalReleaseGroup(UserReleaseGroupEntity userReleaseGroup, Continuation<? super Unit> continuation) {
        // A UserReleaseGroupEntity is written through the OR IGNORE adapter, so if a conflicting
        // user_release_group row exists, that row is kept and this insert is dropped.
        Callable insertUserReleaseGroupCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseGroupDao_Impl dao = ReleaseGroupDao_Impl.this;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                try {
                    dao.userReleaseGroupInsertIgnoreAdapter.insert(userReleaseGroup);
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, insertUserReleaseGroupCallable, continuation);
    }

    public final Flow observePendingRemovals(String userId, String userReleaseGroupId) {
        // Both arguments are bound once here. The Flow reruns this same bound query, so the user
        // and group stay fixed for the Flow's lifetime.
        RoomSQLiteQuery supportQuery = RoomSQLiteQuery.acquire("\n        SELECT * \n        FROM pending_removal_user_group_release \n        WHERE user_id = ? AND user_release_group_id = ?\n        ", 2);
        supportQuery.bindString(1, userId);
        supportQuery.bindString(2, userReleaseGroupId);
        PositionReadTask pendingRemovalsQueryCallable = new PositionReadTask(this, supportQuery, 1);
        // Only pending_removal_user_group_release is watched, which is the one table this SQL
        // reads.
        return CoroutinesRoom.createFlow(this.database, false, new String[] { "pending_removal_user_group_release" }, pendingRemovalsQueryCallable);
    }

    public final Flow observeReleaseCounts(String userId) {
        // user_id comes from user_release_group, so release rows with no matching link fail the
        // WHERE and drop out. Results are grouped by the link's reference_id. For example, one
        // link of the user to group G plus three release_group_release rows for G yields (G, 3).
        RoomSQLiteQuery releaseCounts = RoomSQLiteQuery.acquire("\n        SELECT \n            user_release_group.release_group_id, \n            count(release_group_release.release_group_id) AS release_count \n        FROM release_group_release\n        LEFT JOIN user_release_group \n            ON user_release_group.release_group_id = release_group_release.release_group_id \n        WHERE user_id = ?    \n        GROUP BY user_release_group.reference_id\n        ", 1);
        releaseCounts.bindString(1, userId);
        ReleaseCountsCallable releaseCountsCallable = new ReleaseCountsCallable(this, releaseCounts, 1);
        // Both joined tables are watched, so a change to either one triggers a fresh count.
        return CoroutinesRoom.createFlow(this.database, false, new String[] { "release_group_release", "user_release_group" }, releaseCountsCallable);
    }

    @Override
    public final Flow observeReleaseGroup(String releaseGroupId) {
        RoomSQLiteQuery releaseGroupById = RoomSQLiteQuery.acquire("\n        SELECT release_group.*\n        FROM release_group\n        WHERE release_group.release_group_id = ?\n        ", 1);
        releaseGroupById.bindString(1, releaseGroupId);
        // The Flow reruns the query whenever release_group changes and emits whatever
        // LayoutSectionDeleteCall returns.
        LayoutSectionDeleteCall releaseGroupQueryCallable = new LayoutSectionDeleteCall(1, this, releaseGroupById);
        return CoroutinesRoom.createFlow(this.database, false, new String[] { "release_group" }, releaseGroupQueryCallable);
    }

    @Override
    public final Flow observeUserReleaseGroups(String userId) {
        // The INNER JOIN keeps only links whose group exists in release_group, and the rows are
        // ordered by the link's reference_id.
        RoomSQLiteQuery userReleaseGroups = RoomSQLiteQuery.acquire("\n        SELECT release_group.* \n        FROM user_release_group \n        INNER JOIN release_group\n            ON release_group.release_group_id = user_release_group.release_group_id\n        WHERE user_id = ?\n        ORDER BY user_release_group.reference_id\n        ", 1);
        userReleaseGroups.bindString(1, userId);
        ReleaseGroupQueryCall releaseGroupQueryCall = new ReleaseGroupQueryCall(1, this, userReleaseGroups);
        return CoroutinesRoom.createFlow(this.database, false, new String[] { "user_release_group", "release_group" }, releaseGroupQueryCall);
    }

    @Override
    public final Object replaceLocalUserReleaseGroup(String userId, ReleaseGroupEntity releaseGroup, String userReleaseGroupId,
            List releaseGroupReleases, Continuation continuation) {
        // The multi-step replace lives in DefaultImpls; its state across suspensions is held in
        // ReplaceLocalUserReleaseGroupContinuation.
        return ReleaseGroupDao.DefaultImpls.replaceLocalUserReleaseGroup(this, userId, releaseGroup, userReleaseGroupId, releaseGroupReleases, continuation);
    }

    @Override
    public final Object deleteLocalReleaseGroupReleases(String groupId, List releaseGroupReleases, Continuation continuation) {
        // The constructor takes the list before groupId, the reverse of this method's parameter
        // order.
        ReleaseGroupReleaseDeleteCallable releaseGroupReleaseDeleteCall = new ReleaseGroupReleaseDeleteCallable(this, releaseGroupReleases, groupId);
        return CoroutinesRoom.execute(this.database, true, releaseGroupReleaseDeleteCall, continuation);
    }

    @Override
    public final Object persistLocalUserReleaseGroup(String str, String str2, String str3, List<String> list, Continuation<? super Unit> continuation) {
        return ReleaseGroupDao.DefaultImpls.persistLocalUserReleaseGroup(this, str, str2, str3, list, continuation);
    }

    @Override
    public final Object replaceUserReleaseGroups(String userId, List<UserReleaseGroupEntity> userReleaseGroupEntities, Continuation<? super Unit> continuation) {
        return ReleaseGroupDao.DefaultImpls.replaceUserReleaseGroups(this, userId, userReleaseGroupEntities, continuation);
    }

    public final Object updateReleaseGroupName(String str, String str2, Continuation<? super Unit> continuation) {
        Callable updateNameCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseGroupDao_Impl dao = ReleaseGroupDao_Impl.this;
                SharedSQLiteStatement statement = dao.updateReleaseGroupNameQuery;
                RoomDatabase db = dao.database;
                SupportSQLiteStatement acquire = statement.acquire();
                // str2 fills SET name (argument 1) and str fills WHERE release_group_id (argument
                // 2), so str is the group id and str2 is the new name.
                acquire.bindString(1, str2);
                acquire.bindString(2, str);
                Unit unit;
                try {
                    db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        unit = kotlin.Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    statement.release(acquire);
                }
                return unit;
            }
        };
        return CoroutinesRoom.execute(this.database, true, updateNameCallable, continuation);
    }

    @Override
    public final Object updateReleaseGroupRelease(String releaseId, String groupId, String userId, Continuation updateUserReleaseGroupRatingContinuation) {
        // userId, groupId and releaseId reach RatingUpdateCallable in the order of its placeholders.
        RatingUpdateCallable updateUserReleaseGroupRatingCall = new RatingUpdateCallable(this, userId, groupId, releaseId);
        return CoroutinesRoom.execute(this.database, true, updateUserReleaseGroupRatingCall, updateUserReleaseGroupRatingContinuation);
    }

    @Override
    public final Flow observeLocalReleaseGroup(String releaseGroupId) {
        // This returns the same Flow as observeReleaseGroup, including its watch on release_group.
        return observeReleaseGroup(releaseGroupId);
    }

    @Override
    public final Flow observeReleaseGroupReleases(String releaseGroupId, String userId) {
        // Only releases of a group linked to userId come back.
        RoomSQLiteQuery groupReleases = RoomSQLiteQuery.acquire("SELECT release_group_release.* FROM release_group_release INNER JOIN user_release_group ON user_release_group.release_group_id = release_group_release.release_group_id WHERE release_group_release.release_group_id = ? AND user_release_group.user_id = ?", 2);
        groupReleases.bindString(1, releaseGroupId);
        groupReleases.bindString(2, userId);
        // Because both joined tables are watched, linking or unlinking the user also triggers a
        // new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[] { "release_group_release", "user_release_group" }, new ReleaseGroupReleaseRowsCallable(this, groupReleases));
    }

    @Override
    public final Object deleteLocalUserReleaseGroup(String groupId, String userId, Continuation<? super Unit> continuation) {
        return deleteUserReleaseGroup(groupId, userId, continuation);
    }

    @Override
    public final Object insertReleaseGroupReleases(List<UserReleaseGroupEntity> userReleaseGroups, Continuation<? super Unit> continuation) {
        // With OR REPLACE, conflicting user_release_group rows are replaced.
        Callable insertCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                RoomDatabase db = ReleaseGroupDao_Impl.this.database;
                db.beginTransaction();
                try {
                    // The list overload of insert runs the adapter once per element inside this
                    // single transaction, so a failure partway through rolls back every element.
                    ReleaseGroupDao_Impl.this.userReleaseGroupInsertAdapter.insert(userReleaseGroups);
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
    }
}
