package app.release

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the schema step where the top-release and wishlist tables are rebuilt under new names (schema 31 to 32).
 */
class ReleaseMigrationSpec : AutoMigrationSpec
