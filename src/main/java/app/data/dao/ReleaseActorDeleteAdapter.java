package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Holds a reusable DELETE that removes every release_actor row for one release id, the only bound
 * parameter.
 */
public final class ReleaseActorDeleteAdapter extends SharedSQLiteStatement {
    public ReleaseActorDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM release_actor WHERE release_id = ?";
    }
}
