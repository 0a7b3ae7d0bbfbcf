/*
 * Supplies the fixed SQL that deletes every mime_type row, as a reusable shared statement.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllMimeTypesQuery extends SharedSQLiteStatement {
  @Override
  public String createQuery() {
    return "DELETE FROM mime_type";
  }

  public DeleteAllMimeTypesQuery(final RoomDatabase __db) {
    super(__db);
  }
}
