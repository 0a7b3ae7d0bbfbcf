/*
 * Shared statement that sets reader_theme.font for one user; parameter 1 is the new font and
 * parameter 2 the user id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReaderThemeFontUpdater extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "UPDATE reader_theme SET font = ? WHERE user_id = ?";
    }

    public ReaderThemeFontUpdater(RoomDatabase database) {
        super(database);
    }
}
