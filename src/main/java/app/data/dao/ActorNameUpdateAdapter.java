/*
 * Holds a reusable UPDATE that sets an actor's name and sort_name, bound in that order, with the
 * actor id third.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ActorNameUpdateAdapter extends SharedSQLiteStatement {
    public ActorNameUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE actor SET name = ?, sort_name = ? WHERE actor_id = ?";
    }
}
