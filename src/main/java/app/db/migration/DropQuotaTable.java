/*
 * Fixed 32-to-33 Room migration that drops the quota table and then touches the QuotaMigrationSpec
 * instance it holds.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class DropQuotaTable extends Migration {

    public final QuotaMigrationSpec quotaHelper = new QuotaMigrationSpec();

    public DropQuotaTable() {
        super(32, 33);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // DROP TABLE has no IF EXISTS here, so the migration fails if quota is missing at version
        // 32.
        database.execSQL("DROP TABLE `quota`");
        // Only checks that the spec is present.
        this.quotaHelper.getClass();
    }
}
