/*
 * Supplies Room with a reusable, parameterless DELETE that empties the entire download table.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAll extends SharedSQLiteStatement {
  public DeleteAll(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    var q = "DELETE FROM download";
    return q;
  }
}
