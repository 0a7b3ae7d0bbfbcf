/*
 * Shared statement that sets reader_theme.line_interval for one user; parameter 1 is the new
 * interval and parameter 2 the user id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReaderThemeIntervalUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE reader_theme SET line_interval = ? WHERE user_id = ?";
    }

    public ReaderThemeIntervalUpdater(RoomDatabase database) {
        super(database);
    }
}
