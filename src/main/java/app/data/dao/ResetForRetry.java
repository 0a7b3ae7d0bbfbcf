package app.data.dao;

/**
 * Clearing url drops the track from getTrackUrls, which skips NULL urls. The attempt count
 * restarts at 0.
 */
public final class ResetForRetry extends y0.u_2 {
  public ResetForRetry(y0.o_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    var q = "\n        UPDATE download \n        SET status = ?,\n            failure_reason = null,\n            download_attempt = 0,\n            url = null\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    return q;
  }
}
