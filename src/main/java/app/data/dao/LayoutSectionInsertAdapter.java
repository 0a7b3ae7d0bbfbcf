/*
 * Binds a LayoutSectionEntity into an INSERT OR IGNORE on layout_section. A row that conflicts
 * with an existing key is skipped rather than replaced.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.LayoutSectionEntity;

public final class LayoutSectionInsertAdapter extends EntityInsertionAdapter {

  public LayoutSectionInsertAdapter(RoomDatabase db) {
    super(db);
  }


  @Override
  public String createQuery() {
    // nullif(?, 0) stores a reference id of 0 as NULL. For example, 0 is written as NULL and 17 is
    // written as 17.
    return "INSERT OR IGNORE INTO `layout_section` (`reference_id`,`banner_group_id`,`link_value`,`link_type`,`style`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    LayoutSectionEntity value = (LayoutSectionEntity) entity;
    // Position 1 takes the raw long, and the nullif in the query is what turns 0 into NULL.
    statement.bindLong(1, value.getReferenceId());
    // norleRelId is bound without a null check, while the four later fields go through Z when
    // null.
    statement.bindString(2, value.getNorleRelId());
    // Nullable strings at positions 3 to 6 are bound with bindNull instead of passing null to
    // bindString.
    String linkValue = value.getLinkValue();
    if (linkValue == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, linkValue);
    }
    String linkType = value.getLinkType();
    if (linkType == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, linkType);
    }
    String style = value.getStyle();
    if (style == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, style);
    }
    String userId = value.getUserId();
    if (userId == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, userId);
    }
  }
}
