package app.bookmark

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the schema step where release_bookmark becomes user_bookmark and bookmark is rebuilt (schema 34 to 35).
 */
class BookmarkMigrationSpec : AutoMigrationSpec
