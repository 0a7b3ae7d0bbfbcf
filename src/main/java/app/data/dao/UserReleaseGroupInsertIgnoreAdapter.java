/*
 * Binds a UserReleaseGroupEntity the same way as UserReleaseGroupInsertAdapter but inserts with OR
 * IGNORE, so an existing conflicting user_release_group row is kept.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.UserReleaseGroupEntity;

public final class UserReleaseGroupInsertIgnoreAdapter extends EntityInsertionAdapter {
    @Override
    public void bind(SupportSQLiteStatement supportStatement, Object obj) {
        UserReleaseGroupEntity userReleaseGroupEntity = (UserReleaseGroupEntity) obj;
        supportStatement.bindLong(1, userReleaseGroupEntity.getReferenceId());
        supportStatement.bindString(2, userReleaseGroupEntity.getReleaseGroupId());
        supportStatement.bindString(3, userReleaseGroupEntity.getUserId());
    }

    @Override
    public String createQuery() {
        // As in the replacing adapter, nullif(?, 0) turns a reference id of 0 into NULL; a
        // conflicting row makes the insert a silent no-op.
        return "INSERT OR IGNORE INTO `user_release_group` (`reference_id`,`release_group_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    public UserReleaseGroupInsertIgnoreAdapter(RoomDatabase database) {
        super(database);
    }
}
