/*
 * Binds a UserReleaseGroupEntity to an INSERT OR REPLACE into user_release_group for Room's
 * insertion adapter, so a conflicting link row is replaced.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.UserReleaseGroupEntity;

public final class UserReleaseGroupInsertAdapter extends EntityInsertionAdapter {
    @Override
    public void bind(SupportSQLiteStatement supportStatement, Object obj) {
        UserReleaseGroupEntity userReleaseGroupEntity = (UserReleaseGroupEntity) obj;
        supportStatement.bindLong(1, userReleaseGroupEntity.getReferenceId());
        supportStatement.bindString(2, userReleaseGroupEntity.getReleaseGroupId());
        supportStatement.bindString(3, userReleaseGroupEntity.getUserId());
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores a reference id of 0 as NULL; any other id is kept as given.
        return "INSERT OR REPLACE INTO `user_release_group` (`reference_id`,`release_group_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    public UserReleaseGroupInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
