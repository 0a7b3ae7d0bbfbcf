/*
 * Holds Room's reusable DELETE of one track row; deleteByTriple binds release_id, track_id and
 * user_id as placeholders 1, 2 and 3.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByTrack extends SharedSQLiteStatement {
  public DeleteByTrack(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "\n        DELETE FROM download \n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
