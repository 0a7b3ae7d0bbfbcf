/*
 * Room migration that creates the chapter table, keyed by release and offset, unless the table
 * already exists.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class CreateChapterTable extends Migration {
    public CreateChapterTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The composite key allows one row per offset within a release, and title and description
        // may be null.
        database.execSQL("CREATE TABLE IF NOT EXISTS `chapter` (`release_id` TEXT NOT NULL, `offset` INTEGER NOT NULL, `title` TEXT, `description` TEXT, PRIMARY KEY(`release_id`, `offset`))");
    }
}
