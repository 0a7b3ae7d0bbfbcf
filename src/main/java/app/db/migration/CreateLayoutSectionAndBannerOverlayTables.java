package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class CreateLayoutSectionAndBannerOverlayTables extends a_2 {
    public CreateLayoutSectionAndBannerOverlayTables(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(c_2 database) {
        // user_id is nullable, so a layout section can exist without a user.
        database.l("CREATE TABLE IF NOT EXISTS `layout_section` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `link_value` TEXT, `link_type` TEXT, `style` TEXT, `user_id` TEXT)");
        // Every overlay needs a banner_id, type and value, and nothing limits overlays per banner.
        database.l("CREATE TABLE IF NOT EXISTS `banner_overlay` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL, `overlay_type` TEXT NOT NULL, `overlay_value` TEXT NOT NULL)");
    }
}
