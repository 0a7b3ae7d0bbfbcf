package app.data.dao;

/**
 * Removes every track of one release for one user only.
 */
public final class DeleteByReleaseUser extends y0.u_2 {
  public DeleteByReleaseUser(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "\n        DELETE FROM download \n        WHERE release_id = ? AND user_id = ?\n        ";
    return q;
  }
}
