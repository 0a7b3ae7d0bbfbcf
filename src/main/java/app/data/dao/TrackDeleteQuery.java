package app.data.dao;

public final class TrackDeleteQuery extends y0.u_2 {
	@Override
	public final String b() {
		// Removes every track of the release. Because of '=', a NULL argument matches no row.
		return "DELETE FROM track WHERE release_id = ?";
	}
	
	public TrackDeleteQuery(y0.o_2 db) {
		super(db);
	}
}
