package app.data.dao;

/**
 * Binds release_id, user_id and status, in the order deleteByReleaseAndStatus uses.
 */
public final class DeleteByReleaseUserStatus extends y0.u_2 {
  public DeleteByReleaseUserStatus(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "\n        DELETE FROM download \n        WHERE release_id = ? AND user_id = ? AND status = ?\n        ";
    return q;
  }
}
