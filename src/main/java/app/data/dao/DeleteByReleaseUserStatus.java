/*
 * Holds Room's reusable DELETE for one release and user, limited to one status; saveEntry binds
 * release_id, user_id and status text as placeholders 1 to 3.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByReleaseUserStatus extends SharedSQLiteStatement {
  public DeleteByReleaseUserStatus(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "\n        DELETE FROM download \n        WHERE release_id = ? AND user_id = ? AND status = ?\n        ";
    return q;
  }
}
