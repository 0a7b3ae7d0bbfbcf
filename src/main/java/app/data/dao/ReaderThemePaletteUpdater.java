/*
 * Shared statement that sets reader_theme.palette for one user; parameter 1 is the new palette and
 * parameter 2 the user id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReaderThemePaletteUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE reader_theme SET palette = ? WHERE user_id = ?";
    }

    public ReaderThemePaletteUpdater(RoomDatabase database) {
        super(database);
    }
}
