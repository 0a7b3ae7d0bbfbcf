package app.data.dao;

/**
 * Like UpdateStatusAttempt but leaves download_attempt unchanged. Binds status, reason, then the
 * keys.
 */
public final class UpdateStatusReason extends y0.u_2 {
  public UpdateStatusReason(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "\n        UPDATE download \n        SET status = ?,\n            failure_reason = ?\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
