/*
 * Holds Room's reusable UPDATE that sets one track row to a new status and clears its
 * failure_reason, download_attempt and url; status binds first, then release, track and user.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetForRetry extends SharedSQLiteStatement {
  public ResetForRetry(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "\n        UPDATE download \n        SET status = ?,\n            failure_reason = null,\n            download_attempt = 0,\n            url = null\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
