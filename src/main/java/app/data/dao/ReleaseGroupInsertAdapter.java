/*
 * Binds a ReleaseGroupEntity to an INSERT OR REPLACE into release_group for Room's insertion
 * adapter. A reference id of 0 is stored as NULL, and a null description is bound as NULL.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.ReleaseGroupEntity;

public final class ReleaseGroupInsertAdapter extends EntityInsertionAdapter {
    @Override
    public void bind(SupportSQLiteStatement supportStatement, Object obj) {
        ReleaseGroupEntity releaseGroupEntity = (ReleaseGroupEntity) obj;
        // Binding 0 here meets nullif(?, 0) in createQuery, so 0 is stored as NULL, while a
        // reference id of 7, for example, stays 7.
        supportStatement.bindLong(1, releaseGroupEntity.getReferenceId());
        supportStatement.bindString(2, releaseGroupEntity.getReleaseGroupId());
        supportStatement.bindString(3, releaseGroupEntity.getName());
        // description is the only nullable value; bindString rejects null, so bindNull is used for
        // it.
        String str = releaseGroupEntity.getDescription();
        if (str == null) {
            supportStatement.bindNull(4);
        } else {
            supportStatement.bindString(4, str);
        }
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `release_group` (`reference_id`,`release_group_id`,`name`,`description`) VALUES (nullif(?, 0),?,?,?)";
    }

    public ReleaseGroupInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
