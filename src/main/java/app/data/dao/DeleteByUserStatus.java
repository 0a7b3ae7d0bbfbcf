package app.data.dao;

/**
 * Removes one user's rows in one status across all releases.
 */
public final class DeleteByUserStatus extends y0.u_2 {
  public DeleteByUserStatus(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "\n        DELETE FROM download \n        WHERE user_id = ? AND status = ?\n        ";
    return q;
  }
}
