/*
 * Writes BorrowedReleaseEntity rows into borrowed_release with INSERT OR IGNORE, so a row that
 * breaks a uniqueness or key constraint is skipped without an error and the stored row stays.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.BorrowedReleaseEntity;

public final class BorrowedReleaseInsertAdapter extends EntityInsertionAdapter {

    public BorrowedReleaseInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // A reference id of 0 is bound through nullif and becomes NULL; every other id is kept.
        return "INSERT OR IGNORE"
            + " INTO `borrowed_release` (`reference_id`,`release_id`,`user_id`,`is_borrowed`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object item) {
        final BorrowedReleaseEntity entity = (BorrowedReleaseEntity) item;
        stmt.bindLong(1, entity.getReferenceId());
        stmt.bindString(2, entity.getReleaseId());
        stmt.bindString(3, entity.getUserId());
        // SQLite has no boolean type, so the flag is stored as 1 or 0, the values that the
        // is_borrowed = 1 queries match.
        long _tmp = entity.isBorrowed() ? 1L : 0L;
        stmt.bindLong(4, _tmp);
    }
}
