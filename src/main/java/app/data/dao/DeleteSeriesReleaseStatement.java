/*
 * Reusable delete that removes every series_release row whose series_id equals its one bound
 * parameter.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSeriesReleaseStatement extends SharedSQLiteStatement {

    public DeleteSeriesReleaseStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM series_release WHERE series_release.series_id = ?";
    }
}
