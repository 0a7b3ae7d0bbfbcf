/*
 * Holds a reusable UPDATE that sets an actor's name, bio summary and bio content, bound in that
 * order, with the actor id fourth.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ActorBioUpdateAdapter extends SharedSQLiteStatement {
    public ActorBioUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n        UPDATE actor \n        SET name = ?, bio_summary =?, bio_content =?   \n        WHERE actor_id = ?\n        ";
    }
}
