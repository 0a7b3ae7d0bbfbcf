/*
 * Room migration that creates the release_alternate table, which links a source release to its
 * alternate releases.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class CreateReleaseAlternateTable extends Migration {
    public CreateReleaseAlternateTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The key covers both release ids but not type, so a pair can be stored only once,
        // whatever its type.
        database.execSQL("CREATE TABLE IF NOT EXISTS `release_alternate` (`alternate_release_id` TEXT NOT NULL, `type` TEXT NOT NULL, `source_release_id` TEXT NOT NULL, PRIMARY KEY(`alternate_release_id`, `source_release_id`))");
    }
}
