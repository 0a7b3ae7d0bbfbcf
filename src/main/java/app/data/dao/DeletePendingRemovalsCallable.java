/*
 * Runs the shared pending-removal delete once per entry, binding the user id, the user release
 * group id and the release id to slots 1 to 3. Every entry is handled within a single transaction.
 * The one acquired statement is rebound for each entry and returned to the DAO at the end.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.PendingRemovalUserGroupReleaseEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes each given pending removal through DeletePendingRemovalQuery, all in one transaction.
 */
public final class DeletePendingRemovalsCallable implements Callable {
    public final ReleaseGroupDao_Impl dao;
    public final List entries;

    public DeletePendingRemovalsCallable(ReleaseGroupDao_Impl dao, List entries) {
        this.dao = dao;
        this.entries = entries;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement = this.dao.deletePendingRemovalQuery;
        RoomDatabase db = this.dao.database;
        SupportSQLiteStatement acquire = statement.acquire();
        try {
            db.beginTransaction();
            try {
                // Each pass rebinds all three slots, overwriting the previous entry. An empty list
                // runs no delete but still commits an empty transaction.
                for (PendingRemovalUserGroupReleaseEntity entry : (List<PendingRemovalUserGroupReleaseEntity>) this.entries) {
                    acquire.bindString(1, entry.getUserId());
                    acquire.bindString(2, entry.getUserReleaseGroupId());
                    acquire.bindString(3, entry.getReleaseId());
                    acquire.executeUpdateDelete();
                }
                // A failed delete skips this line, so endTransaction undoes the deletes already
                // done for earlier entries.
                db.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.release(acquire);
        }
    }
}
