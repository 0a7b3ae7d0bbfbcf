/*
 * Binds a ReleaseGroupReleaseEntity's reference id, group id and release id to an INSERT OR
 * REPLACE into release_group_release, for Room's insertion adapter.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.ReleaseGroupReleaseEntity;

public final class ReleaseGroupReleaseInsertAdapter extends EntityInsertionAdapter {
    @Override
    public void bind(SupportSQLiteStatement supportStatement, Object obj) {
        ReleaseGroupReleaseEntity releaseGroupReleaseEntity = (ReleaseGroupReleaseEntity) obj;
        supportStatement.bindLong(1, releaseGroupReleaseEntity.getReferenceId());
        supportStatement.bindString(2, releaseGroupReleaseEntity.getReleaseGroupId());
        supportStatement.bindString(3, releaseGroupReleaseEntity.getReleaseId());
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns a reference id of 0 into NULL. OR REPLACE removes any row the new one
        // conflicts with before inserting it.
        return "INSERT OR REPLACE INTO `release_group_release` (`reference_id`,`release_group_id`,`release_id`) VALUES (nullif(?, 0),?,?)";
    }

    public ReleaseGroupReleaseInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
