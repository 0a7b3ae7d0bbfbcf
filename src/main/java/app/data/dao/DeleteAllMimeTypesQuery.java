package app.data.dao;

/**
 * The statement has no parameters and removes every row of mime_type.
 */
public final class DeleteAllMimeTypesQuery extends y0.u_2 {
  @Override
  public final String b() {
    return "DELETE FROM mime_type";
  }

  public DeleteAllMimeTypesQuery(final y0.o_2 __db) {
    super(__db);
  }
}
