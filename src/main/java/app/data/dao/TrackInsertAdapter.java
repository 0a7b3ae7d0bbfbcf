/*
 * Binds a TrackEntity into an INSERT OR REPLACE on track, so a row with a conflicting key is
 * deleted and replaced by the new one.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.TrackEntity;

public final class TrackInsertAdapter extends EntityInsertionAdapter {
	@Override
	public String createQuery() {
		// nullif(?, 0) stores a reference id of 0 as NULL, and any other id is written as given.
		return "INSERT OR REPLACE INTO `track` (`reference_id`,`release_id`,`track_id`,`duration`,`title`) VALUES (nullif(?, 0),?,?,?,?)";
	}
	
	@Override
	public void bind(SupportSQLiteStatement statement, Object entity) {
		TrackEntity track = (TrackEntity) entity;
		// Positions 1 to 5 follow the column list in createQuery().
		statement.bindLong(1, track.getReferenceId());
		// The release id, the track id and the title are bound with no null check.
		statement.bindString(2, track.getReleaseId());
		statement.bindString(3, track.getTrackId());
		statement.bindLong(4, track.getDuration());
		statement.bindString(5, track.getTitle());
	}
	
	public TrackInsertAdapter(RoomDatabase db) {
		super(db);
	}
}
