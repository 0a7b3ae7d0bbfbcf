package app.data.dao;

/**
 * Removes a single track row, and all three key columns must match.
 */
public final class DeleteByTrack extends y0.u_2 {
  public DeleteByTrack(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "\n        DELETE FROM download \n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
