/*
 * Writes PendingRemovalUserGroupReleaseEntity rows into pending_removal_user_group_release through
 * Room's insertion adapter. createQuery supplies the SQL, and bind fills its three placeholders
 * from one entity.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.PendingRemovalUserGroupReleaseEntity;

public final class PendingRemovalInsertAdapter extends EntityInsertionAdapter {
    @Override
    public void bind(SupportSQLiteStatement supportStatement, Object obj) {
        // The cast throws ClassCastException for any other type. Indexes 1 to 3 must follow the
        // column order written in createQuery.
        PendingRemovalUserGroupReleaseEntity pendingRemovalUserGroupReleaseEntity = (PendingRemovalUserGroupReleaseEntity) obj;
        supportStatement.bindString(1, pendingRemovalUserGroupReleaseEntity.getUserId());
        supportStatement.bindString(2, pendingRemovalUserGroupReleaseEntity.getUserReleaseGroupId());
        supportStatement.bindString(3, pendingRemovalUserGroupReleaseEntity.getReleaseId());
    }

    @Override
    public String createQuery() {
        // With OR IGNORE, a row that breaks a uniqueness constraint is skipped instead of failing,
        // so re-adding an existing pending removal leaves the table as it was.
        return "INSERT OR IGNORE INTO `pending_removal_user_group_release` (`user_id`,`user_release_group_id`,`release_id`) VALUES (?,?,?)";
    }

    public PendingRemovalInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
