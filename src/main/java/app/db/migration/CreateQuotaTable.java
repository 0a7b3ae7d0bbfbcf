/*
 * Room migration that creates the quota table with one row per user_id, holding period bounds,
 * second counts and access flags.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class CreateQuotaTable extends Migration {
    public CreateQuotaTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The three access flags are NOT NULL integers, while the second counts may be null;
        // DropQuotaTable removes this table again.
        database.execSQL("CREATE TABLE IF NOT EXISTS `quota` (`user_id` TEXT NOT NULL, `quota_start` TEXT, `quota_end` TEXT, `used_seconds` INTEGER, `quota_seconds` INTEGER, `available_seconds` INTEGER, `unlimited_access` INTEGER NOT NULL, `streaming_access` INTEGER NOT NULL, `download` INTEGER NOT NULL, `source` TEXT, PRIMARY KEY(`user_id`))");
    }
}
