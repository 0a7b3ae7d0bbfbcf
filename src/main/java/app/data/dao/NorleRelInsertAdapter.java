/*
 * Maps a NorleRelEntity onto an insert-or-replace into banner_group, one execution per entity.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.NorleRelEntity;

public final class NorleRelInsertAdapter extends EntityInsertionAdapter {
    public NorleRelInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores a reference id of 0 as NULL and keeps any other value, such as 7,
        // unchanged.
        return "INSERT OR REPLACE INTO `banner_group` (`reference_id`,`banner_group_id`,`name`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        NorleRelEntity group = (NorleRelEntity) entity;
        // Placeholders are bound in column order: reference id, group id, name. Both strings are
        // bound with no null branch.
        statement.bindLong(1, group.getReferenceId());
        statement.bindString(2, group.getNorleRelId());
        statement.bindString(3, group.getName());
    }
}
