package app.data.dao;

/**
 * Sets one status on every track of a release for one user.
 */
public final class UpdateStatusByReleaseUser extends y0.u_2 {
  public UpdateStatusByReleaseUser(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "\n        UPDATE download \n        SET status = ?\n        WHERE release_id = ? AND user_id = ?\n        ";
    return q;
  }
}
