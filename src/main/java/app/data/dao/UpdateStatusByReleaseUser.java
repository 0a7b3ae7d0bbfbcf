/*
 * Holds Room's reusable UPDATE that sets one status on every track row of one release for one
 * user; status is placeholder 1, release 2 and user 3.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusByReleaseUser extends SharedSQLiteStatement {
  public UpdateStatusByReleaseUser(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "\n        UPDATE download \n        SET status = ?\n        WHERE release_id = ? AND user_id = ?\n        ";
    return q;
  }
}
