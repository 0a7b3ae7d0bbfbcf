/*
 * Reusable delete that removes every actor_top_release row whose actor_id equals its one bound
 * parameter.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteActorTopReleaseStatement extends SharedSQLiteStatement {

    public DeleteActorTopReleaseStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM actor_top_release WHERE actor_id = ?";
    }
}
