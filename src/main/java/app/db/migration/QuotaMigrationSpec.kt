package app.db.migration

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the schema step where the quota table is dropped (schema 32 to 33).
 */
class QuotaMigrationSpec : AutoMigrationSpec
