package app.data.dao;

/**
 * Status comes first, then the three key columns, as updateTrackStatus binds them.
 */
public final class UpdateStatusByTrack extends y0.u_2 {
  public UpdateStatusByTrack(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "\n        UPDATE download \n        SET status = ?\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
