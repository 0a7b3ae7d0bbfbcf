/*
 * Holds Room's reusable DELETE of every download row of one user in one status, with user_id at
 * placeholder 1 and status at 2.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByUserStatus extends SharedSQLiteStatement {
  public DeleteByUserStatus(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "\n        DELETE FROM download \n        WHERE user_id = ? AND status = ?\n        ";
    return q;
  }
}
