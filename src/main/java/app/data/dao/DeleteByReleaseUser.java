/*
 * Holds Room's reusable DELETE for every download row of one release and one user, with release_id
 * at placeholder 1 and user_id at 2.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByReleaseUser extends SharedSQLiteStatement {
  public DeleteByReleaseUser(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "\n        DELETE FROM download \n        WHERE release_id = ? AND user_id = ?\n        ";
    return q;
  }
}
