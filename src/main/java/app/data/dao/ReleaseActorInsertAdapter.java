/*
 * Binds a ReleaseActorEntity into an INSERT OR IGNORE on release_actor, linking a release, an
 * actor and a role. A conflicting row is skipped.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.ReleaseActorEntity;

public final class ReleaseActorInsertAdapter extends EntityInsertionAdapter {
    public ReleaseActorInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `release_actor` (`reference_id`,`release_id`,`actor_id`,`role`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        ReleaseActorEntity entity = (ReleaseActorEntity) obj;
        // Through nullif, a reference id of 0 is inserted as NULL; the other three values are
        // always bound as strings.
        statement.bindLong(1, entity.getReferenceId());
        statement.bindString(2, entity.getReleaseId());
        statement.bindString(3, entity.getActorId());
        statement.bindString(4, entity.getRole());
    }
}
