/*
 * Shared statement that sets reader_theme.font_scale_factor for one user; parameter 1 is the new
 * scale and parameter 2 the user id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReaderThemeScaleUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE reader_theme SET font_scale_factor = ? WHERE user_id = ?";
    }

    public ReaderThemeScaleUpdater(RoomDatabase database) {
        super(database);
    }
}
