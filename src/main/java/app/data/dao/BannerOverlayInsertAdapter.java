/*
 * Room insertion adapter that writes BannerOverlayEntity rows into banner_overlay, binding one
 * statement per entity.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.BannerOverlayEntity;

public final class BannerOverlayInsertAdapter extends EntityInsertionAdapter {

    public BannerOverlayInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif stores a referenceId of 0 as NULL, while any other value such as 7 is stored as
        // is; OR IGNORE skips a row that breaks a constraint instead of failing the insert.
        return "INSERT OR IGNORE INTO `banner_overlay` (`reference_id`,`banner_id`,`overlay_type`,`overlay_value`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        BannerOverlayEntity value = (BannerOverlayEntity) obj;
        statement.bindLong(1, value.getReferenceId());
        statement.bindString(2, value.getBannerId());
        statement.bindString(3, value.getOverlayType());
        statement.bindString(4, value.getOverlayValue());
    }
}
