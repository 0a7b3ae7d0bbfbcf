/*
 * Fixed 34-to-35 Room migration that adds the user_base_change_id and user_action tables and
 * rebuilds bookmark storage by creating a table, copying rows, dropping the old table and
 * renaming. Rows from release_bookmark move into a new table that is renamed user_bookmark and
 * gets a unique index, and bookmark is rebuilt with the same columns. Statements run in order,
 * some batched through SqlStatementExecutor.execAll and the rest through execSQL.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import app.bookmark.BookmarkMigrationSpec;
import app.screens.SqlStatementExecutor;
import androidx.room.migration.Migration;

public final class MigrateBookmarksAndUserActions extends Migration {

    public final BookmarkMigrationSpec bookmarkHelper = new BookmarkMigrationSpec();

    public MigrateBookmarksAndUserActions() {
        super(34, 35);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The temporary table is created and filled before release_bookmark is dropped, so
        // reference_id, bookmark_id and user_id values survive.
        SqlStatementExecutor.execAll(database, "CREATE TABLE IF NOT EXISTS `user_base_change_id` (`user_id` TEXT NOT NULL, `change_id` INTEGER NOT NULL, PRIMARY KEY(`user_id`))", "CREATE TABLE IF NOT EXISTS `user_action` (`user_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `action_type` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`user_id`, `entity_id`, `action_type`))", "CREATE TABLE IF NOT EXISTS `_new_user_bookmark` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmark_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "INSERT INTO `_new_user_bookmark` (`reference_id`,`bookmark_id`,`user_id`) SELECT `reference_id`,`bookmark_id`,`user_id` FROM `release_bookmark`");
        // The unique index is built after the rename so it belongs to user_bookmark; a repeated
        // bookmark_id and user_id pair in the copied rows would make it fail.
        SqlStatementExecutor.execAll(database, "DROP TABLE `release_bookmark`", "ALTER TABLE `_new_user_bookmark` RENAME TO `user_bookmark`", "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_bookmark_bookmark_id_user_id` ON `user_bookmark` (`bookmark_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `_new_bookmark` (`bookmark_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `note` TEXT, `added` TEXT, `position_type` TEXT, `position` INTEGER, `reader_position_selector` TEXT, `reader_position_ratio` REAL, PRIMARY KEY(`bookmark_id`))");
        // Each column is named on both sides, so the copy does not depend on the column order of
        // the old table.
        database.execSQL("INSERT INTO `_new_bookmark` (`bookmark_id`,`entity_type`,`entity_id`,`note`,`added`,`position_type`,`position`,`reader_position_selector`,`reader_position_ratio`) SELECT `bookmark_id`,`entity_type`,`entity_id`,`note`,`added`,`position_type`,`position`,`reader_position_selector`,`reader_position_ratio` FROM `bookmark`");
        database.execSQL("DROP TABLE `bookmark`");
        // The rename must come after the drop, or the name bookmark would still be taken.
        database.execSQL("ALTER TABLE `_new_bookmark` RENAME TO `bookmark`");
        // Only checks that the spec is present.
        this.bookmarkHelper.getClass();
    }
}
