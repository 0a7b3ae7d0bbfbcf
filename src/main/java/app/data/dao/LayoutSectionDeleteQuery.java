/*
 * Shared Room statement that deletes the layout_section rows of one user. IS also matches a bound
 * NULL, which = would not.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LayoutSectionDeleteQuery extends SharedSQLiteStatement {
  public LayoutSectionDeleteQuery(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM layout_section WHERE user_id IS ?";
    return _query;
  }
}
