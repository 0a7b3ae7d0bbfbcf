package app.data.dao;

import app.database.entity.LayoutSectionEntity;

public final class LayoutSectionInsertAdapter extends y0.i_2 {

  public LayoutSectionInsertAdapter(y0.o_2 db) {
    super(db);
  }


  @Override
  public final String b() {
    // Rows that clash on a key are skipped and the stored row is kept. A referenceId of 0 becomes
    // NULL.
    return "INSERT OR IGNORE INTO `layout_section` (`reference_id`,`banner_group_id`,`link_value`,`link_type`,`style`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public final void d(C0.f_2 statement, Object entity) {
    LayoutSectionEntity value = (LayoutSectionEntity) entity;
    statement.D(1, value.referenceId);
    // norleRelId is bound without a null check, while the four later fields go through Z when
    // null.
    statement.n(2, value.norleRelId);
    String linkValue = value.linkValue;
    if (linkValue == null) {
      statement.Z(3);
    } else {
      statement.n(3, linkValue);
    }
    String linkType = value.linkType;
    if (linkType == null) {
      statement.Z(4);
    } else {
      statement.n(4, linkType);
    }
    String style = value.style;
    if (style == null) {
      statement.Z(5);
    } else {
      statement.n(5, style);
    }
    String userId = value.userId;
    if (userId == null) {
      statement.Z(6);
    } else {
      statement.n(6, userId);
    }
  }
}
