package app.progress

import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the schema step where item_progress is renamed to media_progress (schema 8 to 9).
 */
@RenameTable(fromTableName = "item_progress", toTableName = "media_progress")
class ProgressMigrationSpec : AutoMigrationSpec
