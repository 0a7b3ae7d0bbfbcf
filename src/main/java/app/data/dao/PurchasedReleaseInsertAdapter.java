/*
 * Writes PurchasedReleaseEntity rows into purchased_release with INSERT OR IGNORE, so a row that
 * breaks a uniqueness or key constraint is skipped without an error and the stored row stays.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.PurchasedReleaseEntity;

public final class PurchasedReleaseInsertAdapter extends EntityInsertionAdapter {

    public PurchasedReleaseInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // A reference id of 0 is bound through nullif and becomes NULL; every other id is kept.
        return "INSERT OR IGNORE"
            + " INTO `purchased_release` (`reference_id`,`release_id`,`user_id`,`is_purchased`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object item) {
        final PurchasedReleaseEntity entity = (PurchasedReleaseEntity) item;
        stmt.bindLong(1, entity.getReferenceId());
        stmt.bindString(2, entity.getReleaseId());
        stmt.bindString(3, entity.getUserId());
        // The flag is stored as 1 or 0, the values that the is_purchased = 1 count and list
        // queries match.
        long _tmp = entity.isPurchased() ? 1L : 0L;
        stmt.bindLong(4, _tmp);
    }
}
