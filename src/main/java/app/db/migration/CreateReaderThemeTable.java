/*
 * Room migration that creates the reader_theme table, which holds at most one theme row per
 * user_id.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class CreateReaderThemeTable extends Migration {
    public CreateReaderThemeTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Every settings column is NOT NULL, so each insert must supply the scale factor, line
        // interval, palette and font.
        database.execSQL("CREATE TABLE IF NOT EXISTS `reader_theme` (`user_id` TEXT NOT NULL, `font_scale_factor` REAL NOT NULL, `line_interval` TEXT NOT NULL, `palette` TEXT NOT NULL, `font` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
    }
}
