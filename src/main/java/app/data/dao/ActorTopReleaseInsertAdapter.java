/*
 * Writes ActorTopReleaseEntity rows into actor_top_release with INSERT OR REPLACE, so a new row
 * that clashes on a unique or primary key deletes the stored row and takes its place.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.ActorTopReleaseEntity;

public final class ActorTopReleaseInsertAdapter extends EntityInsertionAdapter {

    public ActorTopReleaseInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif turns a reference id of 0 into NULL, which SQLite fills itself when the column is
        // an INTEGER PRIMARY KEY; any other id is stored as given.
        return "INSERT OR REPLACE"
            + " INTO `actor_top_release` (`reference_id`,`release_id`,`actor_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object item) {
        final ActorTopReleaseEntity entity = (ActorTopReleaseEntity) item;
        stmt.bindLong(1, entity.getReferenceId());
        stmt.bindString(2, entity.getReleaseId());
        stmt.bindString(3, entity.getActorId());
    }
}
