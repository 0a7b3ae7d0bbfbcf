/*
 * Writes WishlistReleaseEntity rows into wishlist_release with INSERT OR IGNORE, so a row that
 * would break a uniqueness or key constraint is dropped silently and the stored row kept.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.WishlistReleaseEntity;

public final class WishlistReleaseInsertAdapter extends EntityInsertionAdapter {

    public WishlistReleaseInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif binds a reference id of 0 as NULL and keeps every other value unchanged.
        return "INSERT OR IGNORE"
            + " INTO `wishlist_release` (`reference_id`,`release_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object item) {
        final WishlistReleaseEntity entity = (WishlistReleaseEntity) item;
        // Slots follow the column list: reference id, release id, user id.
        stmt.bindLong(1, entity.getReferenceId());
        stmt.bindString(2, entity.getReleaseId());
        stmt.bindString(3, entity.getUserId());
    }
}
