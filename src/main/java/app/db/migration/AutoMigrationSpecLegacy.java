package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

/** Step 12 -> 13, registered without arguments between Migration11To12 and Migration13To14. */
public final class AutoMigrationSpecLegacy extends Migration {
    public AutoMigrationSpecLegacy() {
        super(12, 13);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // No schema change of this step is recorded; it only moves the version on.
    }
}
