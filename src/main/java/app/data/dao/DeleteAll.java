package app.data.dao;

/**
 * With no WHERE clause, this empties the table for every user at once.
 */
public final class DeleteAll extends y0.u_2 {
  public DeleteAll(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "DELETE FROM download";
    return q;
  }
}
