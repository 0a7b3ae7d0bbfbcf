/*
 * Holds Room's reusable UPDATE that sets the status of a single track row; updateEntry binds
 * status at 1, then release_id, track_id and user_id at 2 to 4.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusByTrack extends SharedSQLiteStatement {
  public UpdateStatusByTrack(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "\n        UPDATE download \n        SET status = ?\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
