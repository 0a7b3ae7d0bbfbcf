package app.data.dao;

public final class LayoutSectionDeleteQuery extends y0.u_2 {
  public LayoutSectionDeleteQuery(y0.o_2 __db) {
    super(__db);
  }

  @Override
  public final String b() {
    // IS rather than '=' means a null userId deletes the rows whose user_id is NULL.
    final String _query = "DELETE FROM layout_section WHERE user_id IS ?";
    return _query;
  }
}
