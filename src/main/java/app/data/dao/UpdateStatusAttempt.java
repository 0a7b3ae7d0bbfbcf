/*
 * Holds Room's reusable UPDATE that writes status, failure_reason and download_attempt of one
 * track row, keyed by release_id, track_id and user_id at placeholders 4 to 6.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusAttempt extends SharedSQLiteStatement {
  public UpdateStatusAttempt(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "\n        UPDATE download \n        SET status = ?,\n            failure_reason = ?,\n            download_attempt = ?\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
