/*
 * Room migration that creates two unrelated tables, layout_section and banner_overlay, each with
 * an autoincrementing reference_id key, and skips either one that already exists.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class CreateLayoutSectionAndBannerOverlayTables extends Migration {
    public CreateLayoutSectionAndBannerOverlayTables(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Only banner_group_id is required; the link, style and user columns stay nullable.
        database.execSQL("CREATE TABLE IF NOT EXISTS `layout_section` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `link_value` TEXT, `link_type` TEXT, `style` TEXT, `user_id` TEXT)");
        // No foreign key ties banner_id to another table, so the database does not check that the
        // banner exists.
        database.execSQL("CREATE TABLE IF NOT EXISTS `banner_overlay` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL, `overlay_type` TEXT NOT NULL, `overlay_value` TEXT NOT NULL)");
    }
}
