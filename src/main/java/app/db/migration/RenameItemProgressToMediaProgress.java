package app.db.migration;

import D0.c_2;
import app.progress.ProgressMigrationSpec;
import z0.a_2;

public final class RenameItemProgressToMediaProgress extends a_2 {

    public final ProgressMigrationSpec progressHelper = new ProgressMigrationSpec();

    public RenameItemProgressToMediaProgress() {
        super(8, 9);
    }

    @Override
    public final void a(c_2 database) {
        // The lowercase migration from 10 to 11 updates media_progress, so this rename must run
        // before it.
        database.l("ALTER TABLE `item_progress` RENAME TO `media_progress`");
        // Only checks that the spec is present.
        this.progressHelper.getClass();
    }
}
