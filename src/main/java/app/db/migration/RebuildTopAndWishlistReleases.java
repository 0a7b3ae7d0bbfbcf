/*
 * Fixed 31-to-32 Room migration that drops two tables and rebuilds top_actor_release as
 * actor_top_release and wish_list_release as wishlist_release. Each rebuild creates a _new_ table,
 * copies reference_id and the two id columns, drops the old table, renames the new one and adds a
 * unique index on the id pair. The statements run in three execAll batches, and their order
 * matters across the batch boundaries.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import app.release.ReleaseMigrationSpec;
import app.screens.SqlStatementExecutor;
import androidx.room.migration.Migration;

public final class RebuildTopAndWishlistReleases extends Migration {

    public final ReleaseMigrationSpec rebuildHelper = new ReleaseMigrationSpec();

    public RebuildTopAndWishlistReleases() {
        super(31, 32);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Neither DROP TABLE has IF EXISTS, so the migration fails if either table is missing.
        SqlStatementExecutor.execAll(database, "DROP TABLE `featured_release_group`", "DROP TABLE `recommended_release`", "CREATE TABLE IF NOT EXISTS `_new_actor_top_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL)", "INSERT INTO `_new_actor_top_release` (`reference_id`,`release_id`,`actor_id`) SELECT `reference_id`,`release_id`,`actor_id` FROM `top_actor_release`");
        // The old table is dropped only after its rows were copied in the previous batch.
        SqlStatementExecutor.execAll(database, "DROP TABLE `top_actor_release`", "ALTER TABLE `_new_actor_top_release` RENAME TO `actor_top_release`", "CREATE UNIQUE INDEX IF NOT EXISTS `index_actor_top_release_release_id_actor_id` ON `actor_top_release` (`release_id`, `actor_id`)", "CREATE TABLE IF NOT EXISTS `_new_wishlist_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        // Each unique index fails to build if the copied rows contain a repeated id pair.
        SqlStatementExecutor.execAll(database, "INSERT INTO `_new_wishlist_release` (`reference_id`,`release_id`,`user_id`) SELECT `reference_id`,`release_id`,`user_id` FROM `wish_list_release`", "DROP TABLE `wish_list_release`", "ALTER TABLE `_new_wishlist_release` RENAME TO `wishlist_release`", "CREATE UNIQUE INDEX IF NOT EXISTS `index_wishlist_release_release_id_user_id` ON `wishlist_release` (`release_id`, `user_id`)");
        // Only checks that the spec is present.
        this.rebuildHelper.getClass();
    }
}
