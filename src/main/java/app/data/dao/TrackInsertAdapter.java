package app.data.dao;

import app.database.entity.TrackEntity;

public final class TrackInsertAdapter extends y0.i_2 {
	@Override
	public final String b() {
		// A referenceId of 0 is stored as NULL through nullif, and a row clashing on a key
		// replaces the stored one.
		return "INSERT OR REPLACE INTO `track` (`reference_id`,`release_id`,`track_id`,`duration`,`title`) VALUES (nullif(?, 0),?,?,?,?)";
	}
	
	@Override
	public final void d(C0.f_2 statement, Object entity) {
		TrackEntity track = (TrackEntity) entity;
		// Positions 1 to 5 follow the column list in b().
		statement.D(1, track.referenceId);
		statement.n(2, track.releaseId);
		statement.n(3, track.trackId);
		statement.D(4, track.duration);
		statement.n(5, track.title);
	}
	
	public TrackInsertAdapter(y0.o_2 db) {
		super(db);
	}
}
