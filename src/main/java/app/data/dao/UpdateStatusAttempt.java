package app.data.dao;

/**
 * Overwrites status, failure reason and attempt count together for one track row.
 */
public final class UpdateStatusAttempt extends y0.u_2 {
  public UpdateStatusAttempt(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "\n        UPDATE download \n        SET status = ?,\n            failure_reason = ?,\n            download_attempt = ?\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
