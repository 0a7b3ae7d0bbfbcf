/*
 * Holds Room's reusable UPDATE that sets status and failure_reason of one track row, which is
 * keyed by release_id, track_id and user_id at placeholders 3 to 5.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusReason extends SharedSQLiteStatement {
  public UpdateStatusReason(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "\n        UPDATE download \n        SET status = ?,\n            failure_reason = ?\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
