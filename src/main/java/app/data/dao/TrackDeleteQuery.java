/*
 * Shared Room statement that deletes every track of one release. SharedSQLiteStatement compiles it
 * once and reuses it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TrackDeleteQuery extends SharedSQLiteStatement {
	@Override
	public String createQuery() {
		return "DELETE FROM track WHERE release_id = ?";
	}
	
	public TrackDeleteQuery(RoomDatabase db) {
		super(db);
	}
}
