/*
 * Writes RelatedReleaseEntity links into related_release with INSERT OR IGNORE; each row ties a
 * release to one related release, and a row breaking a key constraint is dropped silently.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.RelatedReleaseEntity;

public final class RelatedReleaseInsertAdapter extends EntityInsertionAdapter {

    public RelatedReleaseInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif binds a reference id of 0 as NULL and keeps every other value unchanged.
        return "INSERT OR IGNORE"
            + " INTO `related_release` (`reference_id`,`release_id`,`related_release_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object item) {
        final RelatedReleaseEntity entity = (RelatedReleaseEntity) item;
        stmt.bindLong(1, entity.getReferenceId());
        stmt.bindString(2, entity.getReleaseId());
        // Slot 3 holds the linked release, the column that observeRelatedReleases joins back to
        // release.
        stmt.bindString(3, entity.getRelatedReleaseId());
    }
}
